// Stand-in for Google Play services' ConnectionResult: why a GoogleApiClient did not connect; SIGN_IN_REQUIRED is resolved by the account picker.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;
    public static final String ACTION_CHOOSE_ACCOUNT = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    private final int _m_errorCode;

    public ConnectionResult(int _errorCode) {
        _m_errorCode = _errorCode;
    }

    public int getErrorCode() {
        return _m_errorCode;
    }

    public boolean hasResolution() {
        return _m_errorCode == SIGN_IN_REQUIRED;
    }

    /** Starts the account picker; its RESULT_OK comes after the host signed an account in (GoogleApiClient.setSignedInAccount). */
    public void startResolutionForResult(Activity _activity, int _requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            _activity.startActivityForResult(new Intent(ACTION_CHOOSE_ACCOUNT), _requestCode);
        }
    }
}
