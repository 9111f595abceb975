/*
 * Main Unity activity. On create it keeps a static reference to itself, shows the splash image,
 * registers the Unity protocol handlers and creates the SDK managers. After that it forwards every
 * lifecycle, new-intent, activity-result and permission-result callback to the four managers,
 * always in the order login, pay, ad, user center. Protocol handlers reach the activity through
 * getInstance, which is null before onCreate and after onDestroy. Permission results also go to
 * the permission request handler, which answers Unity's waiting request.
 */
package com.talvilin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.splashimage.CKSplashImageMgr;
import com.sdk.ad.SDKADMgr;
import com.sdk.login.SDKLoginMgr;
import com.sdk.pay.SDKPayMgr;
import com.sdk.usercenter.SDKUserCenterMgr;
import com.talvilin.protocol.TalvilinProtocolMgr;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_001_ReqPermessions;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 游戏主Activity：注册Unity协议，并把生命周期转发给登录、支付、广告、用户中心SDK管理类
 */
public class TalvilinActivity extends UnityPlayerActivity {

	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this object, so
	 * destroying an older instance does not wipe a newer one.
	 */
	private static TalvilinActivity _m_cInstance = null;

	public static TalvilinActivity getInstance() {
		return _m_cInstance;
	}

	/**
	 * 退出游戏（1/10、5/2）
	 */
	public void exitGame() {
		CKLogMgr.getInstance().log("退出游戏");
		// finish alone would leave the process running; killProcess ends it straight away, so
		// callers must send any reply to Unity before calling this.
		finish();
		Process.killProcess(Process.myPid());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before protocol registration, so handlers that call getInstance see this
		// activity.
		_m_cInstance = this;
		CKSplashImageMgr.getInstance().splashImage(this);
		TalvilinProtocolMgr.getInstance().regProtocol();
		SDKLoginMgr.getInstance().onCreate(this, savedInstanceState);
		SDKPayMgr.getInstance().onCreate(this, savedInstanceState);
		SDKADMgr.getinstance().onCreate(this, savedInstanceState);
		SDKUserCenterMgr.getInstance().onCreate(this, savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKLoginMgr.getInstance().onStart();
		SDKPayMgr.getInstance().onStart();
		SDKADMgr.getinstance().onStart();
		SDKUserCenterMgr.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKLoginMgr.getInstance().onRestart();
		SDKPayMgr.getInstance().onRestart();
		SDKADMgr.getinstance().onRestart();
		SDKUserCenterMgr.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKLoginMgr.getInstance().onResume();
		SDKPayMgr.getInstance().onResume();
		SDKADMgr.getinstance().onResume();
		SDKUserCenterMgr.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKLoginMgr.getInstance().onPause();
		SDKPayMgr.getInstance().onPause();
		SDKADMgr.getinstance().onPause();
		SDKUserCenterMgr.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKLoginMgr.getInstance().onStop();
		SDKPayMgr.getInstance().onStop();
		SDKADMgr.getinstance().onStop();
		SDKUserCenterMgr.getInstance().onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKLoginMgr.getInstance().onNewIntent(intent);
		SDKPayMgr.getInstance().onNewIntent(intent);
		SDKADMgr.getinstance().onNewIntent(intent);
		SDKUserCenterMgr.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Managers are torn down before super.onDestroy runs, the reverse of onCreate, where super
		// runs first.
		SDKLoginMgr.getInstance().onDestroy();
		SDKPayMgr.getInstance().onDestroy();
		SDKADMgr.getinstance().onDestroy();
		SDKUserCenterMgr.getInstance().onDestroy();
		super.onDestroy();
		if (_m_cInstance == this) {
			_m_cInstance = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to all four managers with no filtering here, so each one also receives
		// request codes it did not issue.
		super.onActivityResult(requestCode, resultCode, data);
		SDKLoginMgr.getInstance().onActivityResult(requestCode, resultCode, data);
		SDKPayMgr.getInstance().onActivityResult(requestCode, resultCode, data);
		SDKADMgr.getinstance().onActivityResult(requestCode, resultCode, data);
		SDKUserCenterMgr.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKLoginMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKPayMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKADMgr.getinstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKUserCenterMgr.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Called last and statically; it ignores every code except 10001 and then answers the
		// waiting Unity permission request.
		UnityToSDK_001_001_ReqPermessions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
