/*
 * Routes a login verification request to one of four handlers chosen by PHPLoginVerifyType, and
 * separately asks whether a guest account is bound. Each handler checks its inputs, then calls the
 * CKPHPAccessBySDKLogin or CKPHPAccessByGuestLogin singleton and passes that library's answer on
 * to the caller's callback. The class holds no state besides its single instance, so calls do not
 * depend on one another. Results arrive only through callbacks, never as return values.
 */
package com.obronix.loginverify;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.php.access.guestlogin.CKPHPAccessByGuestLogin;
import com.ck.lib.php.access.guestlogin._ICKPHPAccessByGuestIsBindCallBack;
import com.ck.lib.php.access.guestlogin._ICKPHPAccessByGuestLoginCallBack;
import com.ck.lib.php.access.sdklogin.CKPHPAccessBySDKLogin;
import com.ck.lib.php.access.sdklogin._ICKPHPAccessBySDKLoginCallBack;
import com.ck.lib.tool.CKLogMgr;
import com.sdk.login._IGuestUidIsBindCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** PHP登录验证管理者
 * 
 *	@function 按验证类型分发PHP登录验证
 */
public final class PHPLoginVerifyMgr
{
	// 单例实例
	private static PHPLoginVerifyMgr _m_instance = new PHPLoginVerifyMgr();
	// 获得单例实例
	public static PHPLoginVerifyMgr getInstance()
	{
		if (_m_instance == null)
			_m_instance = new PHPLoginVerifyMgr();
		return _m_instance;
	}
	
	// 验证的入口
	public void verify(Activity _activity, PHPLoginVerifyType _phpLoginVerifyType, PHPEnumLoginOperationType _loginOperationType
			, String _sdkAppID, CKPHPLoginPostData _loginPostData, JSONObject _loginJsons, _IPHPLoginVerifyCallBack _callBack)
	{
		// The type is compared by identity. A null or unmatched type falls through to the final
		// else, which only logs, so the caller's callback receives nothing.
		if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_SDKLOGIN)
		{
			try 
			{
				// A JSONException on this path is caught below and only printed. In that case none
				// of the callback methods fires, and the caller gets no result.
				_verifyForSDKLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, _callBack);
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
		else if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_SDKGUESTLOGIN)
		{
			_verifyForSDKGuestLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, _callBack);
		}
		else if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_GUESTLOGIN)
		{
			// Guest login takes no _loginJsons. Only the activity, operation type, app ID, post
			// data and callback are passed on.
			_verifyForGuestLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _callBack);
		}
		else if(_phpLoginVerifyType == PHPLoginVerifyType.VERIFY_RESETGUESTLOGIN)
		{
			_verifyForResetGuestLogin(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, _callBack);
		}
		else
		{
			// String.valueOf lets a null type be logged as "null" instead of throwing.
			CKLogMgr.getInstance().logError("调用PHPLoginVerifyMgr  verifyFor接口失败，找不到需要验证的类型 _phpLoginVerifyType=", String.valueOf(_phpLoginVerifyType));
		}
	}
	
	// 查询游客账号是否绑定
	public void isBind(Activity _activity, CKPHPLoginPostData _loginPostData, final _IGuestUidIsBindCallBack _callBack)
	{
		// Without a callback, no request is sent, because the result would have nowhere to go.
		// Only a log line is written.
		if(null == _callBack)
		{
			CKLogMgr.getInstance().log("调用查询游客账号是否已经绑定接口失败 callback == null");
		}
		else
		{
			CKLogMgr.getInstance().log("调用查询游客账号是否绑定");
			
			// The library reports back through this anonymous callback. Each outcome is logged,
			// then passed straight on: true or false for a completed query, onFail for a failed
			// one.
			CKPHPAccessByGuestLogin.getInstance().isBind(_activity, _loginPostData, new _ICKPHPAccessByGuestIsBindCallBack()
			{
				@Override
				public void onSuc(boolean isBind)
				{
					CKLogMgr.getInstance().log("查询当前游客账号绑定状态成功：" + isBind);
					_callBack.onSuc(isBind);
				}
	
				@Override
				public void onFail()
				{
					CKLogMgr.getInstance().log("查询当前游客账号绑定状态失败");
					_callBack.onFail();
				}
			});
		}
	}


	// SDKLogin登录验证
	private void _verifyForSDKLogin(Activity _activity, PHPEnumLoginOperationType _loginOperationType, String _sdkAppID
			, CKPHPLoginPostData _loginPostData, JSONObject _loginJsons, final _IPHPLoginVerifyCallBack _callBack) throws JSONException
	{
		// The callback is checked first because every later branch reports through it. A missing
		// activity, app ID or JSON then fails at once with onLoginFail, without calling the
		// library. _loginPostData is passed on unchecked.
		if(null == _callBack)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKLogin接口失败，_callBack == null return");
		}
		else if(null == _activity || null == _sdkAppID || null == _loginJsons)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKLogin接口失败，null == _activity || null == _sdkAppID || null == _loginJsons return");
			_callBack.onLoginFail();
		}
		else
		{
			// Each of the six library outcomes maps one-to-one to the caller's method of the same
			// name, so bind outcomes reach the caller as well as login outcomes.
			CKPHPAccessBySDKLogin.getInstance().login(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, new _ICKPHPAccessBySDKLoginCallBack()
			{
				@Override
				public void onPostDataFail()
				{
					_callBack.onPostDataFail();
				}
				@Override
				public void onLoginSuc(String _result)
				{
					_callBack.onLoginSuc(_result);
				}

				@Override
				public void onLoginFail()
				{
					_callBack.onLoginFail();
				}

				@Override
				public void onForcedBindFail()
				{
					_callBack.onForcedBindFail();
				}

				@Override
				public void onBindSuc(String _result)
				{
					_callBack.onBindSuc(_result);
				}

				@Override
				public void onBindFail()
				{
					_callBack.onBindFail();
				}
				
			});
		}
	}

	// SDKLogin游客登录验证
	private void _verifyForSDKGuestLogin(Activity _activity, PHPEnumLoginOperationType _loginOperationType, String _sdkAppID
			, CKPHPLoginPostData _loginPostData, JSONObject _loginJsons, final _IPHPLoginVerifyCallBack _callBack)
	{
		// The checks and the one-to-one relay match _verifyForSDKLogin, but the request goes
		// through loginByGuest, and this method declares no JSONException.
		if(null == _callBack)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKGuestLogin接口失败，_callBack == null return");
		}
		else if(null == _activity || null == _sdkAppID || null == _loginJsons)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForSDKGuestLogin接口失败，null == _activity || null == _sdkAppID || null == _loginJsons return");
			_callBack.onLoginFail();
		}
		else
		{
			CKPHPAccessBySDKLogin.getInstance().loginByGuest(_activity, _loginOperationType, _sdkAppID, _loginPostData, _loginJsons, new _ICKPHPAccessBySDKLoginCallBack()
			{
				@Override
				public void onPostDataFail()
				{
					_callBack.onPostDataFail();
				}
				
				@Override
				public void onLoginSuc(String _result)
				{
					_callBack.onLoginSuc(_result);
				}
	
				@Override
				public void onLoginFail()
				{
					_callBack.onLoginFail();
				}
	
				@Override
				public void onForcedBindFail()
				{
					_callBack.onForcedBindFail();
				}
	
				@Override
				public void onBindSuc(String _result)
				{
					_callBack.onBindSuc(_result);
				}
	
				@Override
				public void onBindFail()
				{
					_callBack.onBindFail();
				}
				
			});
		}
	}

	// GuestLogin登录验证
	private void _verifyForGuestLogin(Activity _activity, PHPEnumLoginOperationType _loginOperationType, String _sdkAppID
			, CKPHPLoginPostData _loginPostData, final _IPHPLoginVerifyCallBack _callBack)
	{
		// This path needs no JSON, so only the activity and app ID are checked before the request.
		if(null == _callBack)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForGuestLogin接口失败，_callBack == null return");
		}
		else if(null == _activity || null == _sdkAppID)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForGuestLogin接口失败，null == _activity || null == _sdkAppID return");
			_callBack.onLoginFail();
		}
		else
		{
			// The guest library reports only success or failure, mapped to onLoginSuc and
			// onLoginFail. The post-data and bind callbacks never fire on this path.
			CKPHPAccessByGuestLogin.getInstance().login(_activity, _loginOperationType, _loginPostData, new _ICKPHPAccessByGuestLoginCallBack()
			{
				@Override
				public void onFail()
				{
					_callBack.onLoginFail();
				}
				
				@Override
				public void onSuc(String _result)
				{
					_callBack.onLoginSuc(_result);
				}
			});
		}
	}

	// 重置游客登录验证
	private void _verifyForResetGuestLogin(Activity _activity, PHPEnumLoginOperationType _loginOperationType, String _sdkAppID
			, CKPHPLoginPostData _loginPostData, JSONObject _loginJsons, final _IPHPLoginVerifyCallBack _callBack)
	{
		if(null == _callBack)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForResetGuestLogin接口失败，_callBack == null return");
		}
		else if(null == _activity || null == _sdkAppID)
		{
			CKLogMgr.getInstance().log("调用 PHPLoginVerifyMgr _verifyForResetGuestLogin接口失败，null == _activity || null == _sdkAppID return");
			_callBack.onLoginFail();
		}
		else
		{
			// Sends the same guest-login request as _verifyForGuestLogin, with the same result
			// mapping. The reset type differs only in how verify reaches it.
			CKPHPAccessByGuestLogin.getInstance().login(_activity, _loginOperationType, _loginPostData, new _ICKPHPAccessByGuestLoginCallBack()
			{
				@Override
				public void onFail()
				{					
					_callBack.onLoginFail();
				}

				@Override
				public void onSuc(String _result)
				{					
					_callBack.onLoginSuc(_result);
				}
			});
		}
	}
}
