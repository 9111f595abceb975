/*
 * Called when an ad SDK finishes initializing; it has no failure path.
 */
package com.sdk.ad;

public interface _ISDKADInitCallBack
{
	void onSuc();
}
