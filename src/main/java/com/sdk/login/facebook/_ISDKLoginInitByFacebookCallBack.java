/*
 * Two-outcome callback with no payload, for Facebook login initialisation.
 */
package com.sdk.login.facebook;

public interface _ISDKLoginInitByFacebookCallBack
{
	void onSuc();

	void onFail();
}
