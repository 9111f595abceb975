/*
 * Answers a Unity permission request in one of two ways. onCallBack parses a permissions array and
 * checks each entry; if none is missing it commits {"isGranted":1} at once. Otherwise it stores
 * the committer in a static field and asks the system for the missing permissions. The static
 * onRequestPermissionsResult, forwarded by the activity, takes the stored committer, clears it,
 * and commits 1 only if every result is granted. Only one request waits at a time, so a second
 * request that arrives before the result replaces the stored committer.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Unity请求权限：全部已授权时立即回复，否则向Activity申请缺少的权限，
 * 由TalvilinActivity.onRequestPermissionsResult转交结果后回复 {"isGranted":1或0}
 */
public class UnityToSDK_001_001_ReqPermessions implements CKUnityCallBackInterface {

	/**
	 * Request code the system echoes back; the static result handler only reacts to this value.
	 */
	public static final int REQUEST_CODE_PERMISSIONS = 10001;

	// 等待授权结果的请求（1/1与5/3共用）
	private static CKUnityCommitter _m_cPendingCommitter = null;

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		// With null data or a null committer, the method returns without any reply.
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求权限 _data=", _data);
		Activity activity = TalvilinActivity.getInstance();
		ArrayList<String> missing = new ArrayList<String>();
		int count = 0;
		try {
			JSONObject json = new JSONObject(_data);
			// A missing permissions key leaves count at 0, which leads to the failure reply below.
			if (json.has("permissions")) {
				JSONArray permissions = json.getJSONArray("permissions");
				count = permissions.length();
				for (int i = 0; i < count; i++) {
					String permission = permissions.getString(i);
					if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
						missing.add(permission);
					}
				}
			}
		} catch (JSONException e) {
			// Malformed JSON commits failure with no payload.
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		// count is the array length, not the number missing. An empty array fails, while ["A","B"]
		// with both already granted gives count 2 and an immediate success.
		if (count == 0) {
			CKLogMgr.getInstance().log("请求权限 没有权限名称");
			_committer.commitFail(null);
			return;
		}

		if (missing.isEmpty()) {
			_committer.commitSuc(makeRealData(true));
			return;
		}

		CKLogMgr.getInstance().log("申请缺少的权限 ", missing.toString());
		// Stored before the system request is made, because the result arrives later through the
		// activity's callback.
		_m_cPendingCommitter = _committer;
		ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
	}

	/**
	 * TalvilinActivity.onRequestPermissionsResult调用：回复等待中的权限请求
	 */
	public static void onRequestPermissionsResult(int _requestCode, String[] _permissions, int[] _grantResults) {
		// Results with a different request code, or with no committer waiting, are ignored.
		if (_requestCode != REQUEST_CODE_PERMISSIONS || _m_cPendingCommitter == null) return;

		// Cleared before committing, so a repeated result for the same code is ignored.
		CKUnityCommitter committer = _m_cPendingCommitter;
		_m_cPendingCommitter = null;
		// 结果为空表示申请被中断
		boolean isGranted = _grantResults != null && _grantResults.length > 0;
		for (int i = 0; isGranted && i < _grantResults.length; i++) {
			isGranted = _grantResults[i] == PackageManager.PERMISSION_GRANTED;
		}
		CKLogMgr.getInstance().log("权限申请结果 isGranted=" + isGranted);
		// A denial is still sent through commitSuc with isGranted 0; commitFail is used only for
		// bad input.
		committer.commitSuc(makeRealData(isGranted));
	}

	private static String makeRealData(boolean _isGranted) {
		JSONObject json = new JSONObject();
		try {
			json.put("isGranted", _isGranted ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
