/*
 * Two-outcome login-init callback; UnityToSDK 1/2 counts its results.
 */
package com.sdk.login;

public interface _ISDKLoginInitCallBack
{
	void onSuc();

	void onFail();
}
