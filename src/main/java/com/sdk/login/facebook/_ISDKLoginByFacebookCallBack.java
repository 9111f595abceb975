package com.sdk.login.facebook;

import org.json.JSONObject;

public interface _ISDKLoginByFacebookCallBack
{
	/***
	 * 登录成功回调函数
	 * @param facebookSDKAppId facebook SDK中的AppId
	 * @param facebookUserInfo Facebook SDK 登录成功后返回的用户信息，包括用来验证的数据
	 */
	void onSuc(String facebookSDKAppId,JSONObject facebookUserInfo);
	
	/***
	 * 登录失败回调函数
	 * @param _bIsCancelLogin 是否是取消登录
	 */
	void onFail(boolean _bIsCancelLogin);
}
