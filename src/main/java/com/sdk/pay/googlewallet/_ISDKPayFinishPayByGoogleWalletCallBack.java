/*
 * Success reports the finished product id; failure carries no data.
 */
package com.sdk.pay.googlewallet;

public interface _ISDKPayFinishPayByGoogleWalletCallBack {
    void onSuc(String _productId);

    void onFail();
}
