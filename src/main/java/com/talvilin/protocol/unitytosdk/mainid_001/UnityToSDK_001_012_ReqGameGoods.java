/*
 * Opens the market details page for this app's own package when Unity asks, then commits an empty
 * success.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

/**
 * Unity请求跳转到游戏商城页面
 */
public class UnityToSDK_001_012_ReqGameGoods implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		Activity activity = TalvilinActivity.getInstance();
		String url = "market://details?id=" + activity.getPackageName();
		CKLogMgr.getInstance().log("Unity请求跳转到游戏商城 url=", url);
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Success is reported once the view intent has been handed to startActivity, not when the
		// page is actually shown.
		_committer.commitSuc(null);
	}
}
