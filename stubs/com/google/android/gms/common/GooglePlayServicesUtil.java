// Stand-in for Google Play services' GooglePlayServicesUtil: the dialog telling the player about an unresolvable error.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    public static Dialog getErrorDialog(int _errorCode, Activity _activity, int _requestCode) {
        return new AlertDialog.Builder(_activity)
                .setMessage("Google Play services error " + _errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
