/*
 * Answers Unity's exit-game tip box query with a fixed JSON reply whose isHave field is always 1,
 * and reports success through the committer without reading the request body.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求SDK是否含有退出游戏提示框：SDK有1/10的退出提示框，回复 {"isHave":1}
 */
public class UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		// A null body or committer returns before any commit, so no reply is sent for that call.
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求SDK是否含有退出游戏提示框");
		_committer.commitSuc(makeRealData());
	}

	/**
	 * The put of a constant int is expected to succeed, so the catch only logs.
	 */
	private String makeRealData() {
		JSONObject json = new JSONObject();
		try {
			json.put("isHave", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
