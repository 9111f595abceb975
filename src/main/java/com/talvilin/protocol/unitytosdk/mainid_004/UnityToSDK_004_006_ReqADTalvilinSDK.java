/*
 * Handles a Unity request to record a platform-server event. The JSON payload is parsed and the
 * event index is mapped to an EWCGTalvilinPHPEventIndex through that enum's integer lookup. The
 * event is then passed, with the activity instance, to SDKADMgr. Unity gets failure on a parse
 * error, on an empty phpUrl or on an unknown index, and success otherwise.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;
import com.sdk.ad.SDKADMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_004_006_ReqADTalvilinSDK implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		CKLogMgr.getInstance().log("unity调用SDKMechansitPHP相关埋点 data=", _data);
		_process(_committer, _data);
	}

	private void _process(CKUnityCommitter _committer, String _data) {
		String  serverId = "";
		String  uid = "";
		int		eventIndex = 0;
		int 	languageType = 0;
		String  phpUrl = ""; 
		String  platformId = "";
		String  info = "";
		try {
			JSONObject json = new JSONObject(_data);
			// Absent keys keep their defaults; a wrongly typed eventIndex or languageType throws
			// JSONException and ends the request.
			if (json.has("serverId")) {
				serverId = json.getString("serverId");
			}
			if (json.has("uid")) {
				uid = json.getString("uid");
			}
			if (json.has("eventIndex")) {
				eventIndex = json.getInt("eventIndex");
			}
			if (json.has("languageType")) {
				languageType = json.getInt("languageType");
			}
			if (json.has("phpUrl")) {
				phpUrl = json.getString("phpUrl");
			}
			if (json.has("platformId")) {
				platformId = json.getString("platformId");
			}
			if (json.has("info")) {
				info = json.getString("info");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// An absent or empty phpUrl fails the request before the event index is looked up.
		if (phpUrl.isEmpty()) {
			_committer.commitFail(null);
			return;
		}
		
		// valueOf(int) is the enum's own integer lookup, not Enum.valueOf(String). Its null result
		// for an unknown index is reported to Unity as failure, and a missing eventIndex tries
		// index 0.
		EWCGTalvilinPHPEventIndex eventType = EWCGTalvilinPHPEventIndex.valueOf(eventIndex);
		if (eventType == null) {
			_committer.commitFail(null);
			return;
		}
		CKLogMgr.getInstance().log("调用SDK埋点 eventType ="+ eventType);
		SDKADMgr.getinstance().processTalvilinPHPEvent(TalvilinActivity.getInstance(), eventType);
		_committer.commitSuc("");
	}

}
