/*
 * Starts the login, pay, ad and user-center initialisations on the current activity and reports to
 * Unity through two step counters. sucCounter is built with 4 and commits success; failCounter is
 * built with 1 and commits failure. Only the login init has a failure callback, so the other three
 * can only add success steps.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import android.app.Activity;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.stepcounter.CKStepCounterMgr;
import com.ck.lib.tool.stepcounter._ICKStepDoneCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.ad.SDKADMgr;
import com.sdk.ad._ISDKADInitCallBack;
import com.sdk.login.SDKLoginMgr;
import com.sdk.login._ISDKLoginInitCallBack;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayInitCallBack;
import com.sdk.usercenter.SDKUserCenterMgr;
import com.sdk.usercenter._ISDKUserCenterInitCallBack;
import com.talvilin.activity.TalvilinActivity;

/**
 * Unity请求初始化SDK：先初始化登录（Google初始化成功后才开启Google支付），再初始化支付、广告、用户中心。
 * 四个都成功回复成功，第一个失败即回复失败。
 */
public class UnityToSDK_001_002_ReqInitSDK implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求初始化SDK");
		final Activity activity = TalvilinActivity.getInstance();
		// Built with 4, one step for each init call below; each onSuc adds one.
		final CKStepCounterMgr sucCounter = new CKStepCounterMgr(4, new _ICKStepDoneCallBack() {
			@Override
			public void onDone() {
				CKLogMgr.getInstance().log("初始化SDK成功");
				_committer.commitSuc(null);
			}
		});
		// Built with 1 and fed only by login's onFail. For example, if login fails and the other
		// three succeed, success reaches 3 of 4 and only the failure reply is sent.
		final CKStepCounterMgr failCounter = new CKStepCounterMgr(1, new _ICKStepDoneCallBack() {
			@Override
			public void onDone() {
				CKLogMgr.getInstance().logError("初始化SDK失败");
				_committer.commitFail(null);
			}
		});

		// The four init calls are issued one after another, and this method does not wait for any
		// callback in between.
		SDKLoginMgr.getInstance().init(activity, new _ISDKLoginInitCallBack() {
			@Override
			public void onSuc() {
				sucCounter.addDoneStepCount();
			}

			@Override
			public void onFail() {
				failCounter.addDoneStepCount();
			}
		});
		SDKPayMgr.getInstance().init(activity, new _ISDKPayInitCallBack() {
			@Override
			public void onSuc() {
				sucCounter.addDoneStepCount();
			}
		});
		SDKADMgr.getinstance().init(activity, new _ISDKADInitCallBack() {
			@Override
			public void onSuc() {
				sucCounter.addDoneStepCount();
			}
		});
		SDKUserCenterMgr.getInstance().init(activity, new _ISDKUserCenterInitCallBack() {
			@Override
			public void onSuc() {
				sucCounter.addDoneStepCount();
			}
		});
	}
}
