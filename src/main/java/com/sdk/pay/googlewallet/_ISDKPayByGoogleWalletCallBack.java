/*
 * Success carries purchase data, signature and order id; failure a string.
 */
package com.sdk.pay.googlewallet;

public interface _ISDKPayByGoogleWalletCallBack {
    void onSuc(String _purchaseData, String _signature, String _gameOrderID);

    void onFail(String _result);
}
