/*
 * Collects four storage figures from CKDeviceInfoMgr into one JSON object: available and total
 * space for both internal and external storage. It logs the object and returns it as the success
 * reply, without reading the request body.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求内部与外部存储的可用与总空间（KB）
 */
public class UnityToSDK_005_007_ReqStorageSize implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求存储大小");
		_committer.commitSuc(makeRealData());
	}

	private String makeRealData() {
		CKDeviceInfoMgr deviceInfoMgr = CKDeviceInfoMgr.getInstance();
		JSONObject json = new JSONObject();
		try {
			// Each getter runs on every request, so the values reflect the moment of the call; if
			// one put throws, the keys after it are skipped but the earlier ones are still
			// returned.
			json.put("availableInternal", deviceInfoMgr.getAvailableInternalStorageSize());
			json.put("totalInternal", deviceInfoMgr.getTotalInternalStorageSize());
			json.put("availableExternal", deviceInfoMgr.getAvailableExternalStorageSize());
			json.put("totalExternal", deviceInfoMgr.getTotalExternalStorageSize());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CKLogMgr.getInstance().log("SDK返回存储大小：" + json.toString());
		return json.toString();
	}
}
