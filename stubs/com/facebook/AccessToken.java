// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token, holding that user's profile (id, name, email).
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken _m_current = null;

    private final JSONObject _m_user;

    /** _user: {"id","name"[,"email"]} of the account the login screen signed in. */
    public AccessToken(JSONObject _user) {
        _m_user = _user;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return _m_current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken _token) {
        _m_current = _token;
    }

    JSONObject getUser() {
        return _m_user;
    }
}
