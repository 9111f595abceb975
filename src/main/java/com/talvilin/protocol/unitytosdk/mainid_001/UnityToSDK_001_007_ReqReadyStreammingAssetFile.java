/*
 * Copies a named asset from the APK to a target path chosen by Unity. When the copy helper returns
 * true it commits {"path": targetPath}; malformed JSON or a false return commits failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.file.CKFileMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求把APK中的StreammingAsset文件复制到targetPath，成功回复 {"path":targetPath}
 */
public class UnityToSDK_001_007_ReqReadyStreammingAssetFile implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求准备StreammingAsset文件 _data=", _data);
		// Missing keys leave empty strings, which are passed to the copy helper unchanged; only
		// its return value decides success.
		String fileName = "";
		String targetPath = "";
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("fileName")) {
				fileName = json.getString("fileName");
			}
			if (json.has("targetPath")) {
				targetPath = json.getString("targetPath");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		if (!CKFileMgr.getInstance().copyAssetFile(TalvilinActivity.getInstance(), fileName, targetPath)) {
			CKLogMgr.getInstance().log("准备StreammingAsset文件失败 fileName=", fileName);
			_committer.commitFail(null);
			return;
		}
		// The reply echoes the requested path, so targetPath t gives {"path":"t"}.
		_committer.commitSuc(makeRealData(targetPath));
	}

	private String makeRealData(String _path) {
		JSONObject json = new JSONObject();
		try {
			json.put("path", _path);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
