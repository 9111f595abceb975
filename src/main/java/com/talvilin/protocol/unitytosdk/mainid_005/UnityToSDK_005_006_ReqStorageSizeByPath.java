/*
 * Reports the free space of the storage holding a path that Unity sends, using
 * CKDeviceInfoMgr.getTargetPathStorageSize. The reply echoes the path back with the size, so it
 * can be matched to its request.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求指定路径所在存储的可用空间（KB），回复 {"path","size"}
 */
public class UnityToSDK_005_006_ReqStorageSizeByPath implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求路径存储大小 _data=", _data);
		// A missing path key leaves an empty string, which is still passed to the size lookup.
		String path = "";
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("path")) {
				path = json.getString("path");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		long size = CKDeviceInfoMgr.getInstance().getTargetPathStorageSize(path);
		// A negative size is answered with commitFail instead of a number; 0 counts as a valid
		// result and is sent.
		if (size < 0) {
			_committer.commitFail(null);
			return;
		}
		_committer.commitSuc(makeRealData(path, size));
	}

	private String makeRealData(String _path, long _size) {
		JSONObject json = new JSONObject();
		try {
			json.put("path", _path);
			// size goes in as a long, so large volumes are not cut down to int range.
			json.put("size", _size);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
