/*
 * Compares the installed app's version code with a versionCode sent by Unity. It commits
 * {"isUpdate":1} when the installed one is lower and 0 otherwise; a missing key or malformed JSON
 * commits failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求检测是否需要更新：已安装的版本码低于Unity给出的versionCode时 {"isUpdate":1}
 */
public class UnityToSDK_001_003_ReqUpdateSDK implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求检测是否需要更新 _data=", _data);
		int versionCode = 0;
		try {
			JSONObject json = new JSONObject(_data);
			if (!json.has("versionCode")) {
				_committer.commitFail(null);
				return;
			}
			// getInt also accepts numeric strings, so "12" parses to 12; a non-numeric value
			// throws and fails the request.
			versionCode = json.getInt("versionCode");
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		int appVersionCode = CKDeviceInfoMgr.getInstance().getAppVersionCode(TalvilinActivity.getInstance());
		// The comparison is strict: installed 11 against requested 12 gives 1, and 12 against 12
		// gives 0.
		_committer.commitSuc(makeRealData(appVersionCode < versionCode));
	}

	private String makeRealData(boolean _isUpdate) {
		JSONObject json = new JSONObject();
		try {
			json.put("isUpdate", _isUpdate ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
