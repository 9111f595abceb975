package com.sdk.googlegameservers.googleplus;

import org.json.JSONObject;

public interface _ISDKLoginByGoogleCallBack
{
	/**
	 * 登录成功回调函数
	 * @param googleSDKAppId google SDK中的AppId
	 * @param googleUserInfo Google SDK登录成功后返回的用户信息，包括用来验证的数据
	 */
	void onSuc(String googleSDKAppId,JSONObject googleUserInfo);

	/**
	 * 登录失败回调函数
	 * @param _bIsCancelLogin 是否是取消登录
	 */
	void onFail(boolean _bIsCancelLogin);
}
