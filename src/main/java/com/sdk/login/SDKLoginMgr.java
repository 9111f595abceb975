/*
 * Coordinates third-party login for the game: it forwards activity lifecycle events to the enabled
 * Facebook and Google login helpers, initialises them once, and runs each login or bind request
 * through to server-side verification. Every public request method stores the login type, post
 * data, callback and operation type in shared fields, then calls _reqSDKLogin. That method picks a
 * route by login type: guest goes straight on, while Facebook and Google first run their SDK
 * login. Every route then meets in _onSDKLoginSucCallBack, which either shows a bind confirmation
 * dialog or calls PHPLoginVerifyMgr.verify. Outcomes reach the caller through the stored
 * _ISDKLoginCallBack, so a new request replaces the callback of any request still in flight.
 */
package com.sdk.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.stepcounter.CKStepCounterMgr;
import com.ck.lib.tool.stepcounter._ICKStepDoneCallBack;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_001_ReqADTalvilinPHP;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_005_ReqShowTwoBtn;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_005_ReqShowMsgCallBack;
import com.obronix.loginverify.PHPLoginVerifyMgr;
import com.obronix.loginverify.PHPLoginVerifyType;
import com.obronix.loginverify._IPHPLoginVerifyCallBack;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.googlegameservers.googleplus.SDKGoogleGameServersByGooglePlus;
import com.sdk.googlegameservers.googleplus._ISDKLoginByGoogleCallBack;
import com.sdk.googlegameservers.googleplus._ISDKLoginInitByGoogleCallBack;
import com.sdk.login.facebook.SDKLoginByFacebook;
import com.sdk.login.facebook._ISDKLoginByFacebookCallBack;
import com.sdk.login.facebook._ISDKLoginInitByFacebookCallBack;
import com.sdk.loginenum.SDKEnumLoginType;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKLoginMgr 
{	
	/**
	 * Created eagerly when the class loads, so the null check in getInstance only matters if this
	 * field is later cleared.
	 */
	private static SDKLoginMgr _m_instance = new SDKLoginMgr();	
	
	/**
	 * Login type of the current request; the SDK callbacks read this field when they fire, not
	 * when the request started.
	 */
	private SDKEnumLoginType _m_loginType;
	
	/**
	 * Server post data for the current request; when it is null, _reqSDKLogin fails the request
	 * before any SDK is contacted.
	 */
	private CKPHPLoginPostData _m_loginPostData;
	
	/**
	 * Receives every outcome of the current request and is overwritten by each request method.
	 */
	private _ISDKLoginCallBack _m_loginCallBack;
	
	/**
	 * Passed to the Facebook and Google login calls; only autoLogin sets it to true.
	 */
	private boolean _m_isAutoLogin;
	
	/**
	 * Lets init do its work once; it is cleared on the first call, before the SDKs report back.
	 */
	private boolean _m_isFristInit = true;
	
	/**
	 * Both counters are built in init and advanced from the SDK init callbacks.
	 */
	private CKStepCounterMgr _m_dInitSucStepCounter 	= null;
	private CKStepCounterMgr _m_dInitFailStepCounter 	= null;
	
	/**
	 * These flags are fixed at their initial values in this class. They decide which helpers get
	 * lifecycle events, how many init steps are counted, and which login routes are open.
	 */
	private boolean _m_bOpenGuestLogin = true;
	
	private boolean _m_bOpenFacebookLogin = true;
	
	/**
	 * VK adds a step to the init count when enabled, but _reqSDKLogin has no VK branch, so a VK
	 * request ends in the not-found failure.
	 */
	private boolean _m_bOpenVKLogin = false;
	
	private boolean _m_bOpenGoogleLogin = true;
	
	/**
	 * Written only by the Google init callbacks; it stays false until Google reports success.
	 */
	private boolean _m_bIsInitGoogleSuc = false;

	/**
	 * Decides the route in _reqSDKLogin and whether _onSDKLoginSucCallBack shows the bind
	 * confirmation or verifies at once.
	 */
	private PHPEnumLoginOperationType _m_phpOperationType;
	
	/**
	 * Set by the route taken: guest login, reset-guest login or SDK login.
	 */
	private PHPLoginVerifyType _m_phpLoginVerifyType;
	/**
	 * Holds the pending bind request while the confirmation dialog is open; BindConfirmOk
	 * completes it.
	 */
	private AccountBindConfirm m_AccountBindConfirm;
	
	public SDKLoginMgr()
	{
		_m_isFristInit = true;
	}
	
	public static SDKLoginMgr getInstance()
	{
		if(_m_instance == null)
			 _m_instance = new SDKLoginMgr();
		
		return _m_instance;
	}	
	
	public boolean isOpenGuestLogin()
	{
		return _m_bOpenGuestLogin;
	}
	
	public boolean isOpenFacebookLogin()
	{
		return _m_bOpenFacebookLogin;
	}
	
	public boolean isOpenVKLogin()
	{
		return _m_bOpenVKLogin;
	}
	
	public boolean isOpenGoogleLogin()
	{
		return _m_bOpenGoogleLogin;
	}
	
	public boolean isInitSucByGoogle()
	{
		return _m_bIsInitGoogleSuc;
	}
	
	/**
	 * Maps a login type to its source tag; any type without a case, such as one added to the enum
	 * later, yields an empty string. A null argument throws NullPointerException, because Java's
	 * switch on an enum does so.
	 */
	public String getSDKAdfrom(SDKEnumLoginType _loginType)
	{
		String _SDKAdfrom = "";
		
		switch (_loginType) 
		{
			case Guest:
				_SDKAdfrom = "android-guest";
				break;
			case VK:
				_SDKAdfrom = "android-vk";
				break;
			case Facebook:			
				_SDKAdfrom = "android-facebook";
				break;
			case Google:			
				_SDKAdfrom = "android-google";
				break;
			case WeChat:			
				_SDKAdfrom = "android-wechat";
				break;
			case QQ:			
				_SDKAdfrom = "android-qq";
				break;
		
		}
		
		return _SDKAdfrom;
	}
	
	public boolean isShowGameLoginBtn()
	{
		return true;
	}	
	
	public void applicationOnCreate(Application _application)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "ApplicationOnCreate");
	}
	
	/**
	 * Each lifecycle forwarder from here on calls the Facebook helper first and then the Google
	 * helper, skipping any whose flag is off.
	 */
	public void onCreate(Activity _activity,Bundle savedInstanceState)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onCreate");
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onCreate(_activity, savedInstanceState);			

		
		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onCreate(_activity, savedInstanceState);		
	}
	
	public void onStart()
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onStart");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onStart();

		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onStart();	
	}
	
	public void onRestart()
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onRestart");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onRestart();	

		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onRestart();	
	}
	
	public void onResume()
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onResume");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onResume();	
	
		if(_m_bOpenGoogleLogin)	
			SDKGoogleGameServersByGooglePlus.getInstance().onResume();
	}
	
	public void onPause()
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onPause");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onPause();	

		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onPause();
	}
	
	public void onStop()
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onStop");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onStop();	
		
		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onStop();
	}
	
	public void onDestroy()
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onDestroy");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onDestroy();	
		
		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onDestroy();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onActivityResult");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onActivityResult(requestCode, resultCode, data);	
		
		// Google receives the TalvilinActivity instance rather than an activity passed in here.
		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onActivityResult(TalvilinActivity.getInstance(), requestCode, resultCode, data);
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onRequestPermissionsResult");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);	
		
		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);	
	}

	
	public void onNewIntent(Intent intent)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr ", "onNewIntent");	
		
		if(_m_bOpenFacebookLogin)
			SDKLoginByFacebook.getInstance().onNewIntent(intent);	
		
		if(_m_bOpenGoogleLogin)
			SDKGoogleGameServersByGooglePlus.getInstance().onNewIntent(intent);	
	}
	
	/**
	 * Reports through _callback: success once every enabled SDK has initialised, failure on the
	 * first SDK error. A null callback only gets logged and nothing is initialised.
	 */
	public void init(final Activity _activity,final _ISDKLoginInitCallBack _callback)
	{
		if(_callback == null)
		{
			CKLogMgr.getInstance().log("调用SDKLoginMgr init失败，_callback == null");	
			
		}
		else
		{
			// Every call after the first reports success at once without contacting the SDKs
			// again, whatever the first call's result was.
			if(!this._m_isFristInit)
			{
				_callback.onSuc();
			}
			else
			{
				_m_isFristInit = false;
				
				// With the default flags (Facebook and Google on, VK off) the count is 2, so
				// _callback.onSuc fires only after both SDKs call onSuc.
				int _stepCount = 0;
				
				if(this._m_bOpenFacebookLogin)
					_stepCount++;				
				if(this._m_bOpenVKLogin)
					_stepCount++;				
				if(this._m_bOpenGoogleLogin)
					_stepCount++;
				
				// success is reported once every enabled SDK has initialised, failure on the first error
				this._m_dInitSucStepCounter = new CKStepCounterMgr(_stepCount, new _ICKStepDoneCallBack() {
					@Override
					public void onDone() {
						
						_callback.onSuc();
					}
				});
				
				// A target of 1 means the first SDK failure alone triggers _callback.onFail.
				this._m_dInitFailStepCounter = new CKStepCounterMgr(1, new _ICKStepDoneCallBack() {
					@Override
					public void onDone() {
						_callback.onFail();
					}
				});
				
				if(this._m_bOpenFacebookLogin)
					SDKLoginByFacebook.getInstance().init(_activity, CKLogMgr.getInstance().getIsDebug(), new _ISDKLoginInitByFacebookCallBack() {
						
						@Override
						public void onSuc() {
							_m_dInitSucStepCounter.addDoneStepCount();
						}
						@Override
						public void onFail() {
							
							// Failure is also reported as an analytics event, before the fail
							// counter advances.
							SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.INIT_SDK_FAIL, "facebook init fail");
							_m_dInitFailStepCounter.addDoneStepCount();
						}
					});
				
				if(this._m_bOpenGoogleLogin)
					SDKGoogleGameServersByGooglePlus.getInstance().init(_activity,CKLogMgr.getInstance().getIsDebug(),  new _ISDKLoginInitByGoogleCallBack() {
						
						@Override
						public void onSuc() {
							_m_dInitSucStepCounter.addDoneStepCount();
							// Google success also unlocks isInitSucByGoogle, which callers can
							// check before offering Google login.
							_m_bIsInitGoogleSuc = true;
						}
						@Override
						public void onFail() {
							
							SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.INIT_SDK_FAIL, "google init fail");
							_m_dInitFailStepCounter.addDoneStepCount(); 
							_m_bIsInitGoogleSuc = false;
						}
					});
			}
		}		
	}
	
	/**
	 * The entry points from here to thirdBind differ only in operation type and auto flag; each
	 * records the request in the shared fields and hands it to _reqSDKLogin.
	 */
	public void autoLogin(final Activity _activity,SDKEnumLoginType _loginType,CKPHPLoginPostData _loginPostData,_ISDKLoginCallBack _callBack)
	{
		_m_loginType = _loginType;
		_m_loginPostData = _loginPostData;
		_m_loginCallBack = _callBack;
		
		_m_phpOperationType = PHPEnumLoginOperationType.Login;
		_m_isAutoLogin = true;
		
		_reqSDKLogin(_activity);	
	}
	
	public void login(final Activity _activity,SDKEnumLoginType _loginType,CKPHPLoginPostData _loginPostData,_ISDKLoginCallBack _callBack)
	{

		_m_loginType = _loginType;
		_m_loginPostData = _loginPostData;
		_m_loginCallBack = _callBack;
		
		_m_phpOperationType = PHPEnumLoginOperationType.Login;
		_m_isAutoLogin = false;
		
		_reqSDKLogin(_activity);	
	}
	
	/**
	 * Plain bind and thirdBind pause for the player's confirmation in _onSDKLoginSucCallBack
	 * before reaching the server.
	 */
	public void bind(final Activity _activity,SDKEnumLoginType _loginType,CKPHPLoginPostData _loginPostData,_ISDKLoginCallBack _callBack)
	{
		
		_m_loginType = _loginType;
		_m_loginPostData = _loginPostData;
		_m_loginCallBack = _callBack;
		
		_m_phpOperationType = PHPEnumLoginOperationType.bind;
		_m_isAutoLogin = false;
		
		_reqSDKLogin(_activity);	
	}
	
	/**
	 * forcedBind skips the confirmation dialog and goes straight to verification.
	 */
	public void forcedBind(final Activity _activity,SDKEnumLoginType _loginType,CKPHPLoginPostData _loginPostData,_ISDKLoginCallBack _callBack)
	{
		
		_m_loginType = _loginType;
		_m_loginPostData = _loginPostData;
		_m_loginCallBack = _callBack;
		
		_m_phpOperationType = PHPEnumLoginOperationType.forcedBind;
		_m_isAutoLogin = false;
		
		_reqSDKLogin(_activity);	
	}
	
	public void thirdBind(final Activity _activity,SDKEnumLoginType _loginType,CKPHPLoginPostData _loginPostData,_ISDKLoginCallBack _callBack)
	{	
		_m_loginType = _loginType;
		_m_loginPostData = _loginPostData;
		_m_loginCallBack = _callBack;
		
		_m_phpOperationType = PHPEnumLoginOperationType.thirdBind;
		_m_isAutoLogin = false;
		
		_reqSDKLogin(_activity);	
	}
	
	/**
	 * The loginType argument is not used: the type is forced to Guest and _reqSDKLogin is skipped,
	 * so no SDK login runs and no loginJson is needed.
	 */
	public void resetGuestLogin(final Activity _activity,SDKEnumLoginType loginType,CKPHPLoginPostData _loginPostData,_ISDKLoginCallBack _callBack)
	{
		
		_m_loginType = SDKEnumLoginType.Guest;
		_m_loginPostData = _loginPostData;
		_m_loginCallBack = _callBack;
		
		_m_phpOperationType = PHPEnumLoginOperationType.resetGuestLogin;
		_m_isAutoLogin = false;
		
		_m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_RESETGUESTLOGIN;
		
		_onSDKLoginSucCallBack(_activity,_m_phpLoginVerifyType, _m_loginType,"",null);	
	}
	
	/**
	 * Delegates the guest bind check to PHPLoginVerifyMgr, without touching the shared request
	 * fields.
	 */
	public void isBind(final Activity _activity,CKPHPLoginPostData _loginPostData,_IGuestUidIsBindCallBack _callBack)
	{		
		PHPLoginVerifyMgr.getInstance().isBind(_activity, _loginPostData, _callBack);
	}	

	/**
	 * Routes the stored request. Guest is allowed only for Login or resetGuestLogin. Facebook and
	 * Google are allowed for every operation except resetGuestLogin. Anything else fails with
	 * isCancel false.
	 */
	private void _reqSDKLogin(final Activity _activity)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr _reqSDKLogin接口 _m_loginType=",_m_loginType.toString()
				," _m_phpOperationType=",_m_phpOperationType.toString()
				," _m_isAutoLogin=" + _m_isAutoLogin
						);	
	

		// A missing activity or post data fails the request at once through the stored callback.
		if(_m_loginPostData == null || _activity == null)
		{
			CKLogMgr.getInstance().logError("调用SDKLoginMgr _reqSDKLogin接口失败，_m_loginPostData == null || _activity == null");			
			_onSDKLoginFailCallBack(_m_loginType,false);
		}
		else
		{			
			
			// For example, bind with Guest fails this test and every later one, so it ends in the
			// not-found branch with onFail(false).
			if(_m_loginType == SDKEnumLoginType.Guest && isOpenGuestLogin() &&
			(_m_phpOperationType == PHPEnumLoginOperationType.Login || _m_phpOperationType == PHPEnumLoginOperationType.resetGuestLogin) )
			{				
				_m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_GUESTLOGIN;
				
				_onSDKLoginSucCallBack(_activity,_m_phpLoginVerifyType,_m_loginType,"",null);
				
			}	
			else if(_m_loginType == SDKEnumLoginType.Facebook && isOpenFacebookLogin() &&  _m_phpOperationType != PHPEnumLoginOperationType.resetGuestLogin )
			{
				_m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_SDKLOGIN;	
				
				// The SDK result comes back asynchronously; on success its JSON goes into the
				// common success path with an empty app id.
				SDKLoginByFacebook.getInstance().login(_activity,_m_isAutoLogin, new _ISDKLoginByFacebookCallBack() {
					
					@Override
					public void onSuc(String _sdkAppId,JSONObject _loginJson) {								
						
						_onSDKLoginSucCallBack(_activity,_m_phpLoginVerifyType,_m_loginType,"",_loginJson);
					}
					
					@Override
					public void onFail(boolean _isCancelLogin) {
						
						// _isCancelLogin lets the caller tell a player cancel from a real error.
						_onSDKLoginFailCallBack(_m_loginType,_isCancelLogin);
					}
				});
			}
			else if(_m_loginType == SDKEnumLoginType.Google && isOpenGoogleLogin() && _m_phpOperationType != PHPEnumLoginOperationType.resetGuestLogin)
			{
				_m_phpLoginVerifyType = PHPLoginVerifyType.VERIFY_SDKLOGIN;	
				
				SDKGoogleGameServersByGooglePlus.getInstance().login(_activity, _m_isAutoLogin,  new _ISDKLoginByGoogleCallBack() {
					
					@Override
					public void onSuc(String _sdkAppId,JSONObject _loginJson) {
						
						_onSDKLoginSucCallBack(_activity,_m_phpLoginVerifyType,_m_loginType,"",_loginJson);
				
					}
					
					@Override
					public void onFail(boolean _isCancelLogin) {

						_onSDKLoginFailCallBack(_m_loginType,_isCancelLogin);
					}
				});
			}
			else			
			{
				// Also reached when the requested platform's flag is off.
				CKLogMgr.getInstance().log("找不到你要的平台",_m_loginType.toString());
				_onSDKLoginFailCallBack(_m_loginType,false);
			}
		}	
	}
	
	/**
	 * Common continuation after a successful SDK step. It validates the inputs, then either shows
	 * the bind confirmation or sends the request to server verification, and maps each
	 * verification result onto the stored callback.
	 */
	private void _onSDKLoginSucCallBack(
			final Activity _activity
			,PHPLoginVerifyType _phpLoginVerifyType
			,final SDKEnumLoginType _loginType
			,String _sdkAppId
			,JSONObject _loginJson)
	{		
	
		// the login data carries SDK credentials, so only its presence is logged
		CKLogMgr.getInstance().log("调用SDKLoginMgr _onSDKLoginSucCallBack接口，SDK登录成功回调 _loginType=",
						_loginType.toString(),
						" _loginJson=",_loginJson == null ? "null":"not null"
						);
		
		// The analytics event is sent before the callback check, so it goes out even when no
		// callback is stored.
		SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.SDKLOGIN_CALLBACK_SUC,_loginType.toString());
		
		
		if(_m_loginCallBack == null)
		{
			CKLogMgr.getInstance().logError("调用SDKLoginMgr _onSDKLoginSucCallBack接口失败，null == _m_loginCallBack return");			
			
			
		}
		else
		{
			// Every caller in this class passes an empty app id, so only the activity and
			// loginJson checks can fail here. A null loginJson is accepted only for Guest.
			if(_activity == null || _sdkAppId == null ||
					(_loginJson == null && _loginType != SDKEnumLoginType.Guest ))
			{
				CKLogMgr.getInstance().logError("调用SDKLoginMgr _onSDKLoginSucCallBack接口失败，null == _activity return");			
				
				_m_loginCallBack.onFail(false);
			}
			else
			{
				if(_m_phpOperationType == PHPEnumLoginOperationType.bind || _m_phpOperationType == PHPEnumLoginOperationType.thirdBind)
				{
					// Captures everything verification needs so it can run after the dialog is
					// answered.
					m_AccountBindConfirm = new AccountBindConfirm(_activity,_phpLoginVerifyType,_m_loginType,_sdkAppId,_m_phpOperationType,_m_loginPostData,_loginJson,_m_loginCallBack);
					CKLogMgr.getInstance().log("开始账号绑定二次确认！！");
					
					// The event ids tell the confirm and cancel answers apart when they come back;
					// they lead to BindConfirmOk or BandConfirmCancel.
					SDKToUnity_006_005_ReqShowTwoBtn.getInstance().send("#bound", "#Determinebinding", "#cancel", UnityToSDK_005_005_ReqShowMsgCallBack.EventId_BindConfirmCancel, "confirm", UnityToSDK_005_005_ReqShowMsgCallBack.EventId_BindConfirm);			
				}
				else
				{
					// Login, forcedBind and resetGuestLogin reach this call. Which verification
					// callback fires depends on the server result.
					PHPLoginVerifyMgr.getInstance().verify(_activity, _phpLoginVerifyType,
							_m_phpOperationType, _sdkAppId,
							_m_loginPostData, _loginJson, new _IPHPLoginVerifyCallBack() {

								@Override
								public void onPostDataFail() {
									
									_m_loginCallBack.onFail(false);
								}

								@Override
								public void onLoginSuc(String _result) {

									SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.PHPLOGIN_SIGN_SUC,_loginType.toString());
									
									// The caller gets success before the guest data is parsed, so
									// parse errors below cannot change the reported outcome.
									_m_loginCallBack.onSuc(_loginType, _result);
									
									if(_loginType == SDKEnumLoginType.Guest)
									{
										CKLogMgr.getInstance().log("游客登录 PHP验证成功 回调 " , _result);
										
										if (_result != null && !_result.isEmpty())
										{
											CKLogMgr.getInstance().log("游客登录成功，解析PHP验证回调内容");	
											try 
											{
												JSONObject phpDataJson = new JSONObject(_result);
												
												String player_info = "";
												
												if(phpDataJson.has("player_info"))
												{
													// player_info arrives URL-encoded inside the server
													// JSON and must be decoded before it can be parsed
													// as JSON.
													player_info = URLDecoder.decode(phpDataJson.getString("player_info"));
												}
												
												if(!player_info.isEmpty())
												{
													JSONObject player_info_json = new JSONObject(player_info);
													if(player_info_json.has("userStatus"))
													{
														boolean _isNewGuestAccount = player_info_json.getBoolean("userStatus");
														// userStatus false is logged as an existing guest;
														// no other action follows in either case.
														if(!_isNewGuestAccount)
														{
															CKLogMgr.getInstance().log("游客登录成功判断当前是旧用户");	
															
														}
													}
												}
											}
											catch (JSONException e) 
											{
												// Parse errors are only logged, since the caller has
												// already been told of success.
												e.printStackTrace();
												CKLogMgr
												.getInstance()
												.logError("PHP登录验证回调，判断是游客账号在解析游客账号登录成功的PHP数据时，异常：" ,e.toString());
											}
										}
									}
								}

								@Override
								public void onLoginFail() {

									_m_loginCallBack.onFail(false);
								}

								@Override
								public void onForcedBindFail() {

									// A forced-bind failure is reported through onBindFail, the
									// same as an ordinary bind failure.
									_m_loginCallBack.onBindFail(_loginType);
								}

								@Override
								public void onBindSuc(String _result) {
									
									SDKToUnity_006_001_ReqADTalvilinPHP.getInstance().send(EWCGTalvilinPHPEventIndex.PHPLOGIN_SIGN_SUC, "Bind " + _loginType.toString());
									
									_m_loginCallBack.onSuc(_loginType, _result);
								}

								@Override
								public void onBindFail() {
									_m_loginCallBack.onBindFail(_loginType);
								}
							});
				}
			}			
		}
	}
	
	/**
	 * Shared failure exit: forwards the cancel flag to the stored callback, or only logs when none
	 * is stored.
	 */
	private void _onSDKLoginFailCallBack(SDKEnumLoginType _loginType,boolean _isCancelLogin)
	{
		CKLogMgr.getInstance().log("调用SDKLoginMgr _onSDKLoginFailCallBack接口，SDK登录失败回调 _loginType=",
				_loginType.toString()
				);	
		
		if(_m_loginCallBack == null)
		{
			CKLogMgr.getInstance().logError("调用SDKLoginMgr _onSDKLoginFailCallBack接口失败，null == _m_loginCallBack return");			
		}
		else
		{
			_m_loginCallBack.onFail(_isCancelLogin);	
		}
	}
	
	/**
	 * Called once the player confirms the bind dialog. With no pending confirmation it reports a
	 * bind failure for the stored login type.
	 */
	public void BindConfirmOk()
	{
		if (m_AccountBindConfirm == null)
		{
			_m_loginCallBack.onBindFail(_m_loginType);
		}
		else
		{
			m_AccountBindConfirm.BindConfirmOK();
		}
	}
	
	/**
	 * A cancelled bind confirmation reaches the caller as onFail with isCancel true, the same
	 * signal as a cancelled SDK login.
	 */
	public void BandConfirmCancel()
	{
		_m_loginCallBack.onFail(true);
	}
	
}
