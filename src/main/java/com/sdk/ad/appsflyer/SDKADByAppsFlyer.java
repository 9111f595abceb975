/*
 * Wraps the AppsFlyer library behind one shared instance. applicationOncreate is meant to run once
 * from the Application's onCreate: it registers a conversion listener, initializes the library
 * with the application context and starts tracking. After that, process and purchase send in-app
 * events through trackEvent, each with a freshly built map of values. The listener callbacks and
 * the activity lifecycle methods only log through SDKLogMgrByAppsFlyer, and init only sets that
 * logger's debug mode.
 */
package com.sdk.ad.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.log.appsflyer.SDKLogMgrByAppsFlyer;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告SDK：AppsFlyer
 *
 */
public final class SDKADByAppsFlyer
{
	/**
	 * Created when the class loads, so getInstance normally returns this object without creating
	 * another.
	 */
	private static SDKADByAppsFlyer _m_cInstance = new SDKADByAppsFlyer ();

	public static SDKADByAppsFlyer getInstance ()
	{
		if ( null == _m_cInstance )
		{
			_m_cInstance = new SDKADByAppsFlyer ();
		}

		return _m_cInstance;
	}

	public void applicationOncreate ( Application _application )
	{
	    // 在Application中的OnCreate初始化一次 AppsFlyerLib
		AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener()
		{
			// Install conversion failures arrive here; only the error message is logged.
			@Override
			public void onInstallConversionFailure ( String errorMessage )
			{
				SDKLogMgrByAppsFlyer.getInstance().log( "SDKADByAppsFlyer applicaion oncreate init listener: onInstallConversionFailure() errorMessage:" , errorMessage );
			}

			// Conversion data is received here, but the map is neither logged nor stored.
			@Override
			public void onInstallConversionDataLoaded ( Map<String, String> conversionData )
			{
				SDKLogMgrByAppsFlyer.getInstance().log( "SDKADByAppsFlyer applicaion oncreate init listener: onInstallConversionDataLoaded() " );
			}

			@Override
			public void onAttributionFailure ( String errorMessage )
			{
				SDKLogMgrByAppsFlyer.getInstance().log( "SDKADByAppsFlyer applicaion oncreate init listener: onAttributionFailure() errorMessage:" , errorMessage );
			}

			@Override
			public void onAppOpenAttribution ( Map<String, String> attributionData )
			{
				SDKLogMgrByAppsFlyer.getInstance().log( "SDKADByAppsFlyer applicaion oncreate init listener: onAppOpenAttribution() " );
			}
		};

		// The library is initialized with the key and listener before startTracking is called on
		// the same library instance; the later trackEvent calls depend on this setup.
		AppsFlyerLib.getInstance().init( "YOUR_APPSFLYER_DEV_KEY" , conversionDataListener , _application.getApplicationContext() );
		AppsFlyerLib.getInstance().startTracking( _application );
	}

	public void onCreate ( Bundle savedInstanceState )
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onCreate" );
	}

	public void onStart ()
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onStart" );
	}

	public void onRestart ()
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onRestart" );
	}

	public void onResume ()
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onResume" );
	}

	public void onPause ()
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onPause" );
	}

	public void onStop ()
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onStop" );
	}

	public void onNewIntent ( Intent intent )
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onNewIntent" );
	}

	public void onDestroy ()
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onDestroy" );
	}

	public void onActivityResult ( int requestCode , int resultCode , Intent data )
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onActivityResult" );
	}

	public void onRequestPermissionsResult ( int requestCode , String[] permissions , int[] grantResults )
	{
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用SDKADByAppsFlyer " , "onRequestPermissionsResult" );
	}

	/**
	 * 初始化广告SDK
	 *
	 * @param _activity
	 * @param _isDebug 是否debug模式
	 */
	public void init ( Activity _activity , boolean _isDebug )
	{
		// Debug mode is set before the null check, so it takes effect even when _activity is null;
		// a non-null activity is not otherwise used.
		SDKLogMgrByAppsFlyer.getInstance().setIsDebug( _isDebug );
		if ( _activity == null )
		{
			SDKLogMgrByAppsFlyer.getInstance().logError ( "调用 SDKADByAppsFlyer init接口失败，_context == null  retrun" );
			return;
		}
	}

	/**
	 * 处理事件
	 *
	 * @param _activity
	 * @param _type
	 * @param _clientVersion 游戏当前客户端版本号 不可为NULL
	 */
	public void process ( Activity _activity , String _type , String _clientVersion )
	{
		// All three inputs are required, and the type must also be non-empty, or an error is
		// logged and no event is sent; an empty _clientVersion still passes.
		if ( null == _activity || null == _clientVersion || null == _type || _type.isEmpty () )
		{
			SDKLogMgrByAppsFlyer.getInstance().logError ( "调用 SDKADByAppsFlyer process接口失败，" + "null == _activity || null == _clientVersion || null == _type || _type.isEmpty ()  retrun" );
			return;
		}

		String evnetName = _type;
		// The type string is used directly as the event name, so the log shows the same text for
		// name and type.
		SDKLogMgrByAppsFlyer.getInstance().log ( "调用 SDKADByAppsFlyer EventName=" , evnetName , ( " EventType=" + _type ) );
		// Each event carries only a clientVersion entry.
		Map<String, Object> eventValue = new HashMap<String, Object> ();
		eventValue.put( "clientVersion" , _clientVersion );
		AppsFlyerLib.getInstance().trackEvent( _activity , evnetName , eventValue );
	}

	/**
	 * 计算充值
	 * @param _activity
	 * @param revenue 原值类型
	 * @param contentType
	 * @param contentId
	 */
	public void purchase ( Activity _activity , String revenue , String contentType , String contentId )
	{
		// Inputs are not checked, so nulls go into the map as they are, revenue stays a string and
		// the currency is always USD; for example purchase(a, "4.99", "gem", "p1") sends
		// af_purchase with af_revenue "4.99".
		Map<String, Object> eventValue = new HashMap<String, Object> ();
		eventValue.put( "af_revenue" , revenue );
		eventValue.put( "af_content_type" , contentType );
		eventValue.put( "af_content_id" , contentId );
		eventValue.put( "af_currency" , "USD" );
		AppsFlyerLib.getInstance().trackEvent( _activity , "af_purchase" , eventValue );
	}
}
