/*
 * Deletes the file at a path sent by Unity. It commits success with no payload only if the file
 * helper returns true; malformed JSON or a false return commits failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.file.CKFileMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求删除本地文件
 */
public class UnityToSDK_001_008_ReqDeleteFile implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求删除本地文件 _data=", _data);
		// A missing path key leaves an empty string, which is still passed to deleteFile.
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

		if (!CKFileMgr.getInstance().deleteFile(path)) {
			_committer.commitFail(null);
			return;
		}
		_committer.commitSuc(null);
	}
}
