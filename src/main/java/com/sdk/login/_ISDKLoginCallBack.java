/*
 * Login outcome: success carries type and result, failure a cancel flag.
 */
package com.sdk.login;

import com.sdk.loginenum.SDKEnumLoginType;

public interface _ISDKLoginCallBack
{
	void onSuc(SDKEnumLoginType _loginType, String _result);

	void onFail(boolean _isCancelLogin);

	void onBindFail(SDKEnumLoginType _loginType);
}
