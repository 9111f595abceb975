// Stand-in for Google Play services' Api: names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String _m_name;

    public Api(String _name) {
        _m_name = _name;
    }

    public String getName() {
        return _m_name;
    }
}
