// Stand-in for the Facebook SDK's LoginManager: starts the login screen (action "com.facebook.LOGIN") for result and turns its answer into the signed-in user.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static LoginManager _m_cInstance = new LoginManager();

    public static LoginManager getInstance() {
        return _m_cInstance;
    }

    public void registerCallback(CallbackManager _callbackManager, final FacebookCallback<LoginResult> _callback) {
        ((CallbackManager.Impl) _callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int _resultCode, Intent _data) {
                _onLoginResult(_resultCode, _data, _callback);
                return true;
            }
        });
    }

    /** The login screen answers RESULT_OK with extras "id", "name" and "email", or RESULT_CANCELED. */
    public void logInWithReadPermissions(Activity _activity, Collection<String> _permissions) {
        _activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<String>(_permissions)), REQUEST_CODE);
    }

    /**
     * Only clears the current token here, while the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void _onLoginResult(int _resultCode, Intent _data, FacebookCallback<LoginResult> _callback) {
        if (_resultCode == Activity.RESULT_CANCELED) {
            _callback.onCancel();
            return;
        }
        if (_resultCode != Activity.RESULT_OK || _data == null || _data.getStringExtra("id") == null) {
            _callback.onError(new FacebookException("login failed, resultCode " + _resultCode));
            return;
        }
        JSONObject user = new JSONObject();
        try {
            for (String key : new String[]{"id", "name", "email"}) {
                if (_data.getStringExtra(key) != null) {
                    user.put(key, _data.getStringExtra(key));
                }
            }
        } catch (JSONException e) {
            _callback.onError(new FacebookException(e.toString()));
            return;
        }
        // The token is built from the user's id, name and email here, while the SDK's AccessToken
        // carries a token string, permissions and expiry instead.
        AccessToken token = new AccessToken(user);
        AccessToken.setCurrentAccessToken(token);
        _callback.onSuccess(new LoginResult(token));
    }
}
