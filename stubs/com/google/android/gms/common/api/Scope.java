// Stand-in for Google Play services' Scope: an OAuth scope a GoogleApiClient asks for.
package com.google.android.gms.common.api;

public final class Scope {
    private final String _m_uri;

    public Scope(String _uri) {
        _m_uri = _uri;
    }

    public String getScopeUri() {
        return _m_uri;
    }
}
