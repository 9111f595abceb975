/*
 * Receives the dialog button Unity reports and passes it on to SDKLoginMgr. An eventId of 100
 * calls the bind-confirm handler and 101 calls the cancel handler. Malformed JSON is answered with
 * failure; otherwise success is reported after the dispatch.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.login.SDKLoginMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击提示框按钮回调处理
 *
 */
public class UnityToSDK_005_005_ReqShowMsgCallBack implements CKUnityCallBackInterface {

	/**
	 * These values must match the eventId numbers Unity sends, and they are the only ones the
	 * switch acts on.
	 */
	public static final int EventId_BindConfirm = 100; //绑定界面确定
	public static final int EventId_BindConfirmCancel = 101; //绑定界面取消
	
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;
		
		CKLogMgr.getInstance().log("点击提示框按钮回调处理 _data" , _data);
		_process(_committer, _data);
	}
	
	private void _process(CKUnityCommitter _committer, String _data) {
		int eventId = 0;
		
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("eventId")) {
				eventId = json.getInt("eventId");
			}
		} catch (JSONException e) {
			// A parse error is the only path that reports failure to Unity.
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// A missing eventId (left at 0) or an unknown one is ignored, and success is still
		// reported.
		switch (eventId) {
			case EventId_BindConfirm:
				SDKLoginMgr.getInstance().BindConfirmOk();
				break;
			case EventId_BindConfirmCancel:
				SDKLoginMgr.getInstance().BandConfirmCancel();
				break;
			default:
				break;
		}
		// Success carries a null payload, unlike the empty string the other handlers send.
		_committer.commitSuc(null);
	}
}
