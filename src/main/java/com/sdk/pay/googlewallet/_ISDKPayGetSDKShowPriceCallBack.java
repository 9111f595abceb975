/*
 * Success passes the display price string; failure passes nothing.
 */
package com.sdk.pay.googlewallet;

public interface _ISDKPayGetSDKShowPriceCallBack {
    void onSuc(String _sdkShowPrice);

    void onFail();
}
