// Stand-in for Google Play services' Plus: the signed-in account's Person and the clearing/revoking of that account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api<PlusOptions> API = new Api<PlusOptions>();
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();
    public static final Scope SCOPE_PLUS_PROFILE = new Scope();

    public static final class PlusOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    public static final class PeopleApi {
        /** The connected client's signed-in account as a Person; null when not connected. */
        public static Person getCurrentPerson(GoogleApiClient _client) {
            String account = GoogleApiClient.getSignedInAccount();
            return _client.isConnected() && account != null ? new Person(account) : null;
        }
    }

    public static final class AccountApi {
        /** Forgets the app's account: the next connect() needs the account picker again. */
        public static void clearDefaultAccount(GoogleApiClient _client) {
            GoogleApiClient.setSignedInAccount(null);
        }

        public static PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient _client) {
            clearDefaultAccount(_client);
            _client.disconnect();
            return new PendingResult<Status>(new Status());
        }
    }
}
