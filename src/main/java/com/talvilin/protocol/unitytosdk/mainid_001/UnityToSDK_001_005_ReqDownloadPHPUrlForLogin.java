/*
 * Reads a url from Unity's JSON and posts an empty body to it through the HTTP helper. It commits
 * the response text unchanged on success, or a failure with no payload otherwise. The reply is
 * sent later from the helper's callback, after onCallBack has returned; request 1/6 reuses this
 * class through a subclass.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求下载url的内容（Portal登录地址配置；1/6的加载前提示也由此处理），成功时原样回复内容
 */
public class UnityToSDK_001_005_ReqDownloadPHPUrlForLogin implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求下载 _data=", _data);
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

		// A missing url key and an explicit empty string both fail here, without any network call.
		if (url.isEmpty()) {
			_committer.commitFail(null);
			return;
		}

		CKHttpPostMgr.getInstance().postDataByAJ(url, "", new _ICKHttpPostCallBack() {
			@Override
			public void onSuc(String _jsonString) {
				CKLogMgr.getInstance().log("下载成功");
				// The body is passed on raw, not parsed or wrapped in JSON.
				_committer.commitSuc(_jsonString);
			}

			@Override
			public void onFaile(int _code) {
				// The error code is only logged; Unity receives a failure with no payload.
				CKLogMgr.getInstance().log("下载失败 _code=" + _code);
				_committer.commitFail(null);
			}
		});
	}
}
