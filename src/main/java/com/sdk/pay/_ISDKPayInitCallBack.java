/*
 * Success-only callback; there is no failure method to implement.
 */
package com.sdk.pay;

public interface _ISDKPayInitCallBack {
	void onSuc();
}
