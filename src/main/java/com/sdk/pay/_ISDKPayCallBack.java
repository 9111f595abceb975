/*
 * Payment result callback; both outcomes carry a result string.
 */
package com.sdk.pay;

public interface _ISDKPayCallBack {
	void onSuc(String _result);

	void onFail(String _result);
}
