/*
 * Two-outcome callback with no payload, used for Google logout.
 */
package com.sdk.googlegameservers.googleplus;

public interface _ISDKLogoutByGoogleCallBack {
    void onSuc();

    void onFail();
}
