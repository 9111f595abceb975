/*
 * Opens a URL from Unity's JSON in whichever app handles ACTION_VIEW for it. A failure is replied
 * when the JSON is bad or the url is missing or empty, and success once the intent is started.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import android.content.Intent;
import android.net.Uri;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求使用浏览器打开URL
 */
public class UnityToSDK_005_001_ReqOpenUrl implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求打开URL _data=", _data);
		String url = "";
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("url")) {
				url = json.getString("url");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		// A missing url key and "url":"" both end here, because url starts empty, so Uri.parse is
		// never reached with nothing to open.
		if (url.isEmpty()) {
			_committer.commitFail(null);
			return;
		}
		// Success is committed only after startActivity returns without throwing.
		TalvilinActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		_committer.commitSuc(null);
	}
}
