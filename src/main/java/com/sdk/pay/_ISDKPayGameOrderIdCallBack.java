/*
 * Success returns a game order id plus an SDK value; failure is empty.
 */
package com.sdk.pay;

public interface _ISDKPayGameOrderIdCallBack {
	void onSuc(String _gameOrderId, String _sdkValue);

	void onFail();
}
