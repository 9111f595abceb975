/*
 * Wraps the Facebook login SDK behind a shared instance. init marks the wrapper ready, reports
 * success, then initialises the SDK and registers one login handler on a CallbackManager. login
 * and logout check the callback, the activity and the init flag in that order before they act. An
 * interactive login logs out, then opens the read-permission dialog on the UI thread. Auto login
 * reuses a cached uid and email when both are present. The dialog's result comes back through
 * onActivityResult and the registered handler, then a Graph "me" request, which caches the user
 * and calls _loginSuccess.
 */
package com.sdk.login.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.ck.lib.tool.localsave.CKLocalSaveMgr;
import com.log.facebook.SDKLogMgrByFacebook;
import com.sdk.ad.facebook.SDKADByFacebookAD;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class SDKLoginByFacebook {
	/**
	 * Local-save keys: the first holds the cached Facebook uid, the second the email or, if there
	 * is none, the name; auto login needs both to be non-empty.
	 */
	private final String FacebookLoginKey = "SDKLoginByFacebookKey";
	private final String FacebookEMailKey = "SDKLoginByFacebookEMail";
	/**
	 * Created eagerly, so getInstance normally returns this object; the constructor is public, so
	 * other instances can still be made.
	 */
	private static SDKLoginByFacebook _m_instance = new SDKLoginByFacebook();
	/**
	 * Set by _login and _autoLogin and read when the asynchronous result arrives; each login call
	 * replaces it, so only the latest caller is notified.
	 */
	private _ISDKLoginByFacebookCallBack _m_cLoginCallBack = null;
	/**
	 * Becomes true only when init gets a non-null callback and activity; login, logout,
	 * _loginSuccess and onActivityResult all check it.
	 */
	private boolean _m_bIsInit = false; // 是否初始化成功

	/**
	 * Created in initFacebookService and null until init succeeds, which is why onActivityResult
	 * checks _m_bIsInit before using it.
	 */
	private CallbackManager _m_callbackManager = null;

	public SDKLoginByFacebook() {
		_m_bIsInit = false;
	}

	public static SDKLoginByFacebook getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKLoginByFacebook();
		}

		return _m_instance;
	}

	/***************************************************************************
	 * 7个生命周期函数
	 **************************************************************************/
	public void onCreate(Activity _activity, Bundle savedInstanceState) {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onCreate");
	}

	public void onStart() {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onStart");
	}

	public void onRestart() {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onRestart");
	}

	public void onResume() {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onResume");
	}

	public void onPause() {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onPause");
	}

	public void onStop() {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onStop");
	}

	public void onDestroy() {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onDestroy");
	}

	/**
	 * Forwarding results to the CallbackManager is how the login dialog's outcome reaches the
	 * registered FacebookCallback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onActivityResult requestCode = " + requestCode, " resultCode= " + resultCode);
		// 请求码 1009 不交给 Facebook 处理
		if (requestCode != 1009)
		{
			// Before init the manager is still null, so the result is only logged.
			if(_m_bIsInit)
				_m_callbackManager.onActivityResult(requestCode, resultCode, data);
			else
				SDKLogMgrByFacebook.getInstance().log("判断Facebook还没有初始化 onActivityResult");
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onRequestPermissionsResult");
	}

	public void onNewIntent(Intent intent) {
		SDKLogMgrByFacebook.getInstance().log("调用SDKLoginByFacebook ", "onNewIntent");
	}

	/***************************************************************************
	 * 初始化接口
	 */
	public boolean isInitSuc(){return _m_bIsInit;}
	// 初始化facebook
	public void init(final Activity _activity, boolean _isDebug, _ISDKLoginInitByFacebookCallBack _callback)
	{
		// The debug flag is applied first, so the failure logs below already follow it.
		SDKLogMgrByFacebook.getInstance().setIsDebug(_isDebug);
		// A null callback leaves nothing to notify, so init only logs and leaves the flag false.
		if(null == _callback)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook初始化接口失败 _callback==null");
			_m_bIsInit = false ;
			return ;
		}
		else if(null == _activity){
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook初始化接口失败 null==_activity return");
			_m_bIsInit =false ;
			_callback.onFail();
			return ;
		}
		// The flag is set and onSuc is called before initFacebookService runs, so code reacting
		// inside onSuc runs before the SDK is initialised.
		_m_bIsInit = true ;
		_callback.onSuc();
		SDKLogMgrByFacebook.getInstance().log("调用Facebook初始化接口");

		/****************************** facebook sdk 初始化 *********************************/
		initFacebookService(_activity);
	}

	/**
	 * Initialises the SDK, reports app activation through the ad wrapper, creates the
	 * CallbackManager, and registers a single handler that turns each login outcome into
	 * _loginSuccess or _loginFail.
	 */
	private void initFacebookService(final Activity _activity) {
		/** 初始化facebook SDK --重要接口 **/
		FacebookSdk.sdkInitialize(_activity);
		/** facebook 广告初始化 --重要接口 **/
		SDKADByFacebookAD.getInstance().eventActivateApp(_activity);

		/**
		 *  初始化facebook 登录结果回调函数所需要的参数
		 */
		_m_callbackManager = CallbackManager.Factory.create();
		
		/**
		 * 登录facebook结果回调函数
		 */
		LoginManager.getInstance().registerCallback(_m_callbackManager, new FacebookCallback<LoginResult>() {
			
			/** 登录成功回调 **/
            @Override
            public void onSuccess(LoginResult result) {
				
				/**向facebook服务器请求用户个人信息**/
				GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
					
					/**请求个人信息回调**/
			    	@Override
					public void onCompleted(JSONObject json, GraphResponse response) {
			    		/** 请求失败（网络错误、token失效）时没有用户信息 **/
			    		if (null == json) {
			    			SDKLogMgrByFacebook.getInstance().logError("Facebook SDk 登录失败，请求用户信息失败");
			    			// false marks a real failure; only onCancel passes true.
			    			_loginFail(false);
			    			return;
			    		}
			    		//请求成功
			    		try{
			    			
							/** 获取用户的uid **/
							String UID = json.getString("id");
							
							/** 获取用户的登录名称 **/
							String name = json.getString("name");
							
							/** 获取用来作为用户账号的email，没有时使用名称 **/
							String email = "";
							try {
								email = json.getString("email");
							} catch (JSONException e) {
								
							}
							// Example: {"id":"42","name":"Ann"} has no email, so the lookup
							// throws, email stays "" and becomes "Ann", and "42" is cached as the
							// uid.
							if (email.isEmpty()) {
								email = name;
							}
							
							/** 记录到本地 **/
							CKLocalSaveMgr.getInstance(_activity).setValue(FacebookLoginKey, UID);
							// Both values are cached before success is reported, so a later auto
							// login can skip the dialog.
							CKLocalSaveMgr.getInstance(_activity).setValue(FacebookEMailKey, email);
							
							/** facebook sdk 登录成功 **/
							_loginSuccess(UID,email);
							
						}catch (JSONException e)
						{
							// A missing id or name lands here, because only the email lookup has
							// its own catch.
							e.printStackTrace();
							SDKLogMgrByFacebook.getInstance().logError("Facebook SDk 登录失败，异常：",e.toString());
							/** facebook sdk 登录失败 【用户信息解析失败】**/
							_loginFail(false);
						}
					}
				});
				
				/** 完善回调参数--用于请求用户信息**/
				Bundle parameters = new Bundle();
				// Requests exactly the three keys that onCompleted reads.
				parameters.putString("fields", "id,name,email");
				request.setParameters(parameters);
				// Runs asynchronously, so the login callback hears the result from onCompleted and
				// not when onSuccess returns.
				request.executeAsync();
            }

			/** 登录失败回调 **/
            @Override
            public void onError(FacebookException error) {
				// An SDK error is passed on as a real failure, not a cancellation.
				SDKLogMgrByFacebook.getInstance().log("facebook sdk 登录失败 error=" + error.toString());
				/** facebook sdk 登录失败 **/
				_loginFail(false);
            }
            
            /** 取消登录回调 **/
			@Override
			public void onCancel()
			{
				SDKLogMgrByFacebook.getInstance().log("facebook sdk 取消登录");
				/** facebook sdk 登录失败 【玩家主动取消登录】**/
				_loginFail(true);
			}
        });
	}
	/***************************************************************************
	 * 登录接口
	 */

	/**
	 * facebook sdk 登录接口
	 * @param _activity Unity 引擎的Activity
	 * @param _isAuto 是否是自动登录
	 * @param _callBack facebook sdk 登录结果回调接口
	 */
	public void login(final Activity _activity,final boolean _isAuto, _ISDKLoginByFacebookCallBack _callBack)
	{
		// A null callback is only logged because there is nothing to notify; the other failed
		// checks report onFail(false).
		if(null == _callBack)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 _callBack == null");
		}
		else if(null == _activity)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 null == _activity return ");
			_callBack.onFail(false);
		}
		else if(!_m_bIsInit)
		{
			SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
			_callBack.onFail(false);
		}
		else
		{
			// With _isAuto false the dialog always opens; with true the local cache is tried
			// first.
			if (!_isAuto) {
				_login(_activity, _callBack);
			} else {
				_autoLogin(_activity, _callBack);
			}
		}
	}
	
	public void logout(final Activity _activity, final  _ISDKLogoutByFacebookCallBack _callBack)
	{
		if(null == _callBack)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook注销账号接口失败 CallBack == null");
		}
		else if(null == _activity)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook注销账号接口失败 null == _activity return ");
			_callBack.onFail();
		}
		else if(!_m_bIsInit)
		{
			SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
			_callBack.onFail();
		}
		else
		{
			// Logout work runs on the UI thread, so onSuc is delivered there and not on the
			// caller's thread.
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					/** facebook sdk 注销接口 **/
						SDKLogMgrByFacebook.getInstance().log("调用Facebook注销账号接口");
						// Only the uid is cleared, and that is enough to stop auto login reusing
						// the cache, since it needs a non-empty uid.
						CKLocalSaveMgr.getInstance(_activity).setValue(FacebookLoginKey, "");
						LoginManager.getInstance().logOut();
						_callBack.onSuc();
				}
			});
		}
	}
	/**
	 * facebook sdk 自动登录接口
	 * @param _activity Unity 引擎的Activity
	 * @param _callBack facebook sdk 登录结果回调接口
	 */
	private void _autoLogin(final Activity _activity,final _ISDKLoginByFacebookCallBack _callBack)
	{
		/**
		 * 判断调用login参数的正确性
		 */
		if(null == _callBack)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook自动登录接口失败 _callBack == null");
			return ;
		}
		else if(null == _activity)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook自动登录接口失败 null == _activity return ");
			_callBack.onFail(false);
		}
		else if(!_m_bIsInit)
		{
			SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
			_callBack.onFail(false);
		}
		else
		{
			SDKLogMgrByFacebook.getInstance().log("调用Facebook 自动登录接口");
			// Stored before either branch, so the cached path and the dialog result both report to
			// this callback.
			_m_cLoginCallBack = _callBack;

			/** 判断本地用户信息缓存情况*/
			String facebookUID = CKLocalSaveMgr.getInstance(_activity).getString(FacebookLoginKey);
			String email = CKLocalSaveMgr.getInstance(_activity).getString(FacebookEMailKey);
			/**
			 * 用户有登录缓存
			 */
			if(null != facebookUID && !facebookUID.isEmpty() && !email.isEmpty())
			{
				// The cached path makes no network call and reports success at once, on the
				// calling thread, with the stored values.
				SDKLogMgrByFacebook.getInstance().log("Facebook 判断本地有登录缓存数据");
				_loginSuccess(facebookUID,email);
			}
			/**
			 * 没有缓存弹起用户交互界面
			 */
			else
			{
				_activity.runOnUiThread(new Runnable()
				{
					// 在主线程中运行facebook sdk 登录接口
					@Override
					public void run()
					{
						SDKLogMgrByFacebook.getInstance().log("判断本地没有登录缓存，打开Facebook登录界面登录");
						// Drops any current Facebook session before the permission dialog opens.
						LoginManager.getInstance().logOut();
						LoginManager.getInstance().logInWithReadPermissions(_activity,
								Arrays.asList("email","user_friends", "public_profile"));
					}
				});
			}
		}
	}
	
	/**
	 * facebook sdk 登录接口
	 * @param _activity Unity 引擎的Activity
	 * @param _callBack facebook sdk 登录结果回调接口
	 */
	private void _login(final Activity _activity, final _ISDKLoginByFacebookCallBack _callBack)
	{
		if(null == _callBack)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 _callBack == null");
		}
		else if(null == _activity)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录接口失败 null == _activity return ");
			_callBack.onFail(false);
		}
		else if(!_m_bIsInit)
		{
			SDKLogMgrByFacebook.getInstance().logError("Facebook没有初始化");
			_callBack.onFail(false);
		}
		else
		{
			SDKLogMgrByFacebook.getInstance().log("调用Facebook登录接口");
			// Must be set before the dialog opens, because the registered handler reads this field
			// when the result arrives.
			_m_cLoginCallBack = _callBack;
			
			_activity.runOnUiThread(new Runnable()
			{
				/** 在主线程中运行facebook sdk 登录接口 **/
				@Override
				public void run()
				{
					// Same sequence as the auto-login fallback: log out, then request email,
					// friends and public profile.
					LoginManager.getInstance().logOut();
					LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("email","user_friends", "public_profile"));
					
				}
			});
		}
	}

	/**
	 * 登录成功回调
	 * @param _facebookUID facebook的uid
	 * @param _email 用户的邮件
	 */
	private void _loginSuccess(String _facebookUID,String _email)
	{
		// Reached from the Graph response and from the cached path, so the init flag is checked
		// again before the result is built.
		if(null == _m_cLoginCallBack)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录成功回调接口失败 CallBack == null");
		}
		else if(!_m_bIsInit)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录成功回调接口失败，Facebook没有初始化");
			_m_cLoginCallBack.onFail(false);
		}
		else
		{
			SDKLogMgrByFacebook.getInstance().log("facebook sdk 登录成功回调 _facebookUID=",_facebookUID);
			/**************************************************************************************************
			 * 　将 facebookUID 和 email 放入 loginJson
			 */
			JSONObject loginJson = new JSONObject();
			try
			{
				// Result shape: {"uid": Facebook id, "email": email or name}, sent with the
				// configured app id.
				loginJson.put("uid", _facebookUID);
				loginJson.put("email", _email);
				_m_cLoginCallBack.onSuc(SDKLoginConfigByFacebook.FacebookAppID, loginJson);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				_m_cLoginCallBack.onFail(false);
				SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录成功回调接口失败，loginJson异常:",e.toString());
			}
		}
	}
	
	/**
	 * 登录失败回调
	 * @param _isCancelLogin 是否是取消登录
	 */
	private void _loginFail(boolean _isCancelLogin)
	{
		// If no login call has stored a callback, the failure is only logged.
		if(null == _m_cLoginCallBack)
		{
			SDKLogMgrByFacebook.getInstance().logError("调用Facebook登录失败接口失败 callback==null");
		}
		else
		{
			// true means the player cancelled; false covers SDK errors, missing user data and bad
			// JSON.
			_m_cLoginCallBack.onFail(_isCancelLogin);
			
		}
	}
}
