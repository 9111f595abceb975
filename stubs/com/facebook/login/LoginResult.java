// Stand-in for the Facebook SDK's LoginResult: the token a successful login gave.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken _m_accessToken;

    public LoginResult(AccessToken _accessToken) {
        _m_accessToken = _accessToken;
    }

    public AccessToken getAccessToken() {
        return _m_accessToken;
    }
}
