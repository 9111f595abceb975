/*
 * Builds the expected main OBB file path from the app's OBB directory, version code and package
 * name, and commits that path if a file exists there. Beyond the null check, the request data is
 * not read.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import android.app.Activity;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.file.CKFileMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Unity请求本地OBB主扩展文件 <obb目录>/main.<versionCode>.<包名>.obb，存在时回复 {"obbPath":路径}
 */
public class UnityToSDK_001_009_ReqReadyOBBFile implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		Activity activity = TalvilinActivity.getInstance();
		File obbDir = activity.getObbDir(); // 共享存储不可用时为null
		// Example: version code 12 and package p give <obbDir>/main.12.p.obb; a null directory
		// gives an empty path.
		String obbPath = obbDir == null ? "" : obbDir.getPath() + "/main."
				+ CKDeviceInfoMgr.getInstance().getAppVersionCode(activity) + "."
				+ activity.getPackageName() + ".obb";
		CKLogMgr.getInstance().log("Unity请求准备OBB文件 obbPath=", obbPath);

		// Only existence is checked, not the file's size or contents.
		if (!CKFileMgr.getInstance().isExists(obbPath)) {
			_committer.commitFail(null);
			return;
		}
		_committer.commitSuc(makeRealData(obbPath));
	}

	private String makeRealData(String _obbPath) {
		JSONObject json = new JSONObject();
		try {
			json.put("obbPath", _obbPath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
