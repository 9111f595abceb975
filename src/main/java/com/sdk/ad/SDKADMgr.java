/*
 * Central entry point that the game calls for ad and attribution reporting, held as one shared
 * instance that receives lifecycle callbacks, an init request and two kinds of events. The
 * lifecycle methods only write a log line, and init reports success at once without starting any
 * SDK. Game events are mapped by type to calls on SDKADByFacebookAD, and some of those calls are
 * gated by _m_bIsOpenFacebookAD. Platform events are logged and, while the AppsFlyer flag is on,
 * turned into a suffixed event name. Both flags keep their initial values within this class, and
 * only the AppsFlyer flag has a getter.
 */
package com.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;
import com.sdk.ad.facebook.SDKADByFacebookAD;

/**
 * 所有广告SDK集成的管理类
 *
 */
public class SDKADMgr
{

	/**
	 * Created when the class loads, so getinstance normally returns this object without creating
	 * another.
	 */
	private static SDKADMgr									_m_cInstance					= new SDKADMgr ();

	/**
	 * 是否开启appsflyer统计
	 */
	private boolean											_m_bIsOpenAppsFlyer				= false;

	/**
	 * 是否开启facebook脸书
	 */
	private  boolean                                        _m_bIsOpenFacebookAD			= true;

	/**
	 * With the initial value false, this returns false.
	 */
	public boolean getIsOpenAppsFlyer ()
	{
		return _m_bIsOpenAppsFlyer;
	}

	/**
	 * Creates an instance only if the static field is null; the check is not synchronized.
	 */
	public static SDKADMgr getinstance ()
	{
		if ( null == _m_cInstance )
		{
			_m_cInstance = new SDKADMgr ();
		}

		return _m_cInstance;
	}

	/**
	 * 调用此函数，表示参与生命周期管理
	 */
	public void applicationOnCreate ( Application _application )
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "application OnCreate" );
	}

	/**
	 * 调用此函数，表示参与生命周期管理
	 */
	public void onCreate ( Activity _activity , Bundle savedInstanceState )
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onCreate" );
	}

	/**
	 * Like every other lifecycle hook here, this only logs the call and forwards nothing to any
	 * SDK wrapper.
	 */
	public void onStart ()
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onStart" );
	}

	public void onRestart ()
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onRestart" );
	}

	public void onResume ()
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onResume" );
	}

	public void onPause ()
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onPause" );
	}

	public void onStop ()
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onStop" );
	}

	public void onNewIntent ( Intent intent )
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onNewIntent" );
	}

	public void onDestroy ()
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onDestroy" );
	}

	public void onActivityResult ( int requestCode , int resultCode , Intent data )
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onActivityResult" );
	}

	public void onRequestPermissionsResult ( int requestCode , String[] permissions , int[] grantResults )
	{
		CKLogMgr.getInstance ().log("调用SDKADMgr ", "onRequestPermissionsResult" );
	}

	/**
	 * 初始化广告SDK相关
	 *
	 * @param _activity
	 * @param _ad_initCallBack 广告SDK初始化结果回调
	 */
	public void init ( Activity _activity , final _ISDKADInitCallBack _ad_initCallBack )
	{
		// Success is reported synchronously before init returns, and a null callback is simply
		// skipped.
		if ( null != _ad_initCallBack )
		{
			_ad_initCallBack.onSuc();
		}
	}

	/**
	 * 处理非游戏相关的事件（公共平台接到游戏统计接口流程里,还未登录的业务接口，必须使用该接口）
	 *
	 * @param _activity
	 * @param _adType 事件类型
	 */
	public void processTalvilinPHPEvent ( Activity _activity , EWCGTalvilinPHPEventIndex _adType )
	{
		// A null type returns without logging; any other type is logged by its toString before the
		// flag is checked.
		if ( null == _adType )
		{
			return;
		}
		else
		{
			CKLogMgr.getInstance ().log ( "调用SDKADMgr _adType=" , _adType.toString () );
		}

		// The event's numeric value becomes the base name, so if getValue returned 7 for
		// CREATEROLE, eventType would be "7_af_create_role"; types without their own branch keep
		// eventType equal to the bare value.
		if ( _m_bIsOpenAppsFlyer )
		{
			String eventName = String.valueOf(_adType.getValue ());
			String eventType = eventName;
			if ( _adType == EWCGTalvilinPHPEventIndex.DECOMPRESSION_GAMERES_SUC ) // 解压完游戏初始资源
			{
				eventType = eventName + "_af_unpack_done";
			}
			else if ( _adType == EWCGTalvilinPHPEventIndex.CREATEROLE ) // 创建完角色后
			{
				eventType = eventName + "_af_create_role";
			}
			else if ( _adType == EWCGTalvilinPHPEventIndex.GUIDE_FINISH ) // 游戏引导，完成引导
			{
				eventType = eventName + "_af_tutorial_complete";
			}
			else if ( _adType == EWCGTalvilinPHPEventIndex.SDKPAY_SUC ) // SDK提交订单成功后
			{
				eventType = eventName + "_af_purchase";
			}
			else if ( _adType == EWCGTalvilinPHPEventIndex.SDKPAY_FAIL ) // SDK充值失败后
			{
				eventType = eventName + "_af_purchase_canceled";
			}
			else if ( _adType == EWCGTalvilinPHPEventIndex.UPDATE_LEVEL ) // 游戏内完成等级提升（请不要传角色创建完毕默认的1等级）
			{
				eventType = eventName + "_af_level";
			}
		}
	}

	/**
	 * 处理游戏事件(游戏内其他业务统计)（登录后，必须使用该接口）
	 *
	 * @param _adType 事件类型
	 */
	public void processGameEvent ( EWCGameEventIndex _adType , SDKADGameData _adGameData )
	{
		// Both arguments are required; a null in either one is logged as an error and nothing is
		// reported.
		if ( null == _adGameData || null == _adType )
		{
			CKLogMgr.getInstance ().logError ( "调用SDKADMgr processGameEvent get null , return" );
			return;
		}

		CKLogMgr.getInstance ().log ( "调用SDKADMgr processGameEvent _adType=" , _adType.toString () );

		switch ( _adType )
		{
		// Login, logout and achieved-level events are accepted but produce no report.
		case GE_LOGINGAMESERVERSUC: // 登录到游戏服成功的事件
		    break;
		case GE_LOGOUT: // 登出事件
		    break;
		case GE_UPLEVEL: // 升级
		    // getPlayerLevel is text, so Integer.parseInt throws NumberFormatException on empty or
		    // non-numeric input, and the parsed value is turned back into a string, so "05" is
		    // sent as "5"; this case does not check _m_bIsOpenFacebookAD.
		    int level = Integer.parseInt(_adGameData.getPlayerLevel());
		    SDKADByFacebookAD.getInstance().eventAchievedLevel( String.valueOf( level ));
		    break;
		case GE_ACHIEVEDLEVEL: // 达到等级
		    break;
		case GE_PURCHASED: // 购买，但是行为不一定生效
            if( _m_bIsOpenFacebookAD )
            {
                // Float.parseFloat turns getMoney text such as "4.99" into 4.99f and throws
                // NumberFormatException on non-numeric text; the store label is fixed, and the
                // product id is passed unchanged.
                SDKADByFacebookAD.getInstance().eventPurchased(Float.parseFloat(_adGameData.getMoney()), "Google",
                        _adGameData.getSdkProductId());
            }
            break;
		case GE_CREATEROLE: // 创建角色
			if ( _m_bIsOpenFacebookAD )
			{
				SDKADByFacebookAD.getInstance().eventCompletedRegistration( _adGameData.getAccountId() );
			}
            break;
		case GE_COMPLETEDTUTORIAL: // 完成新手引导
			if ( _m_bIsOpenFacebookAD )
			{
				SDKADByFacebookAD.getInstance().eventCompletedTutorial();
			}
			break;
		default:
			// Reached by any event type that has no case of its own above.
			CKLogMgr.getInstance ().logError ( "调用SDKADMgr processGameEvent switch default" );
			break;
		}
	}
}
