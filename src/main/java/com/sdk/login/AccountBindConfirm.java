/*
 * Holds the data gathered at login until the player confirms an account bind, then hands it to
 * PHPLoginVerifyMgr and maps the verifier's answers back onto the login callback. The constructor
 * only stores its arguments, and BindConfirmOK does the work. A bind success sends a PHP sign
 * event and then calls onSuc with the login type and the server result. A bind failure, forced or
 * ordinary, ends in onBindFail.
 */
package com.sdk.login;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_001_ReqADTalvilinPHP;
import com.obronix.loginverify.PHPLoginVerifyMgr;
import com.obronix.loginverify.PHPLoginVerifyType;
import com.obronix.loginverify._IPHPLoginVerifyCallBack;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONObject;

/**
 * 账户绑定的二次确认，确认后向PHP发起绑定验证
 */
public final class AccountBindConfirm
{
	private JSONObject _m_loginJson = null;
	private Activity _m_activity = null;
	private String _m_sdkAppId = null;
	private CKPHPLoginPostData _m_loginPostData = null;
	private PHPLoginVerifyType _m_phpLoginVerifyType;
	private PHPEnumLoginOperationType _m_phpOperationType;// 登录之前的操作对PHP的影响
	private SDKEnumLoginType _m_loginType;
	private _ISDKLoginCallBack _m_loginCallBack = null;
	
	/**
	 * Stores references only and validates nothing, so a null callback or login type shows up only
	 * when a bind answer arrives.
	 */
	public AccountBindConfirm(Activity _activity, PHPLoginVerifyType _phpLoginVerifyType, SDKEnumLoginType _loginType, String _sdkAppId, PHPEnumLoginOperationType _phpOperationType, CKPHPLoginPostData _loginPostData, JSONObject _loginJson, _ISDKLoginCallBack _callBack)
	{
		_m_activity = _activity;
		_m_phpLoginVerifyType = _phpLoginVerifyType;
		_m_loginType = _loginType;
		_m_sdkAppId = _sdkAppId;
		_m_phpOperationType = _phpOperationType;
		_m_loginPostData = _loginPostData;
		_m_loginJson = _loginJson;
		_m_loginCallBack = _callBack;
	}
	
	public void BindConfirmOK()
	{
		// Arguments are passed through unchanged in this order: verify type, operation type, app
		// id, post data, then login JSON.
		PHPLoginVerifyMgr.getInstance().verify(_m_activity, _m_phpLoginVerifyType,// 登录标识
		_m_phpOperationType,// 登录操作
		_m_sdkAppId,// SDK AppId
		_m_loginPostData, _m_loginJson, new _IPHPLoginVerifyCallBack()
		{
			
			// The post-data and plain-login answers produce no callback here, so only the three
			// bind answers below reach _m_loginCallBack.
			@Override
			public void onPostDataFail()
			{
				
			}
			
			@Override
			public void onLoginSuc(String _result)
			{
				
			}
			
			@Override
			public void onLoginFail()
			{
				
			}
			
			/**
			 * 3环确认失败 账户绑定失败
			 */
			@Override
			public void onForcedBindFail()
			{
				_m_loginCallBack.onBindFail(_m_loginType);
			}
			
			/**
			 * 3环确认成功 账户绑定成功
			 */
			@Override
			public void onBindSuc(String _result)
			{
				// The event is sent before onSuc and tagged with the login type's text, for
				// example "Bind " followed by the enum's toString value.
				SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.PHPLOGIN_SIGN_SUC, "Bind " + _m_loginType.toString());
				_m_loginCallBack.onSuc(_m_loginType, _result);
			}
			
			@Override
			public void onBindFail()
			{
				_m_loginCallBack.onBindFail(_m_loginType);
			}
		});
	}
}
