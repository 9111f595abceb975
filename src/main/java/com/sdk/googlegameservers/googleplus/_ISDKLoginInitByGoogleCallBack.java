/*
 * Two-outcome callback with no payload, used for Google sign-in initialisation.
 */
package com.sdk.googlegameservers.googleplus;

public interface _ISDKLoginInitByGoogleCallBack {
    void onSuc();

    void onFail();
}
