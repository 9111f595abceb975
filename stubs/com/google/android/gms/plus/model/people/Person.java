// Stand-in for Google Play services' Person: the profile of a signed-in account (a stable id and names taken from the account name).
package com.google.android.gms.plus.model.people;

import java.nio.charset.Charset;
import java.util.UUID;

public class Person {
    public static class Name {
        private final String _m_givenName;

        Name(String _givenName) {
            _m_givenName = _givenName;
        }

        public String getGivenName() {
            return _m_givenName;
        }
    }

    private final String _m_accountName;

    public Person(String _accountName) {
        _m_accountName = _accountName;
    }

    /** Numeric like Google's ids, and the same for the same account. */
    public String getId() {
        return Long.toString(UUID.nameUUIDFromBytes(_m_accountName.getBytes(Charset.forName("UTF-8")))
                .getMostSignificantBits() & Long.MAX_VALUE);
    }

    public String getDisplayName() {
        int at = _m_accountName.indexOf('@');
        return at > 0 ? _m_accountName.substring(0, at) : _m_accountName;
    }

    public Name getName() {
        return new Name(getDisplayName());
    }

    @Override
    public String toString() {
        return "Person{id=" + getId() + ", displayName=" + getDisplayName() + ", account=" + _m_accountName + "}";
    }
}
