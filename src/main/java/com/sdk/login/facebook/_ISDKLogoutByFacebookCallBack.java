/*
 * Two-outcome callback with no payload, for Facebook logout.
 */
package com.sdk.login.facebook;

public interface _ISDKLogoutByFacebookCallBack
{
	void onSuc();

	void onFail();
}
