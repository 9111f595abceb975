/*
 * Success reports whether the guest uid is bound; failure carries nothing.
 */
package com.sdk.login;

public interface _IGuestUidIsBindCallBack
{
	void onSuc(boolean _isBind);

	void onFail();
}
