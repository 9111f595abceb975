/*
 * Two-outcome callback with no payload, for Google Wallet initialisation.
 */
package com.sdk.pay.googlewallet;

public interface _ISDKPayInitByGoogleWalletCallBack {
    void onSuc();

    void onFail();
}
