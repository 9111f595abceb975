/*
 * Packs an ad event code and an info string into JSON and pushes it to Unity through the shared
 * access manager, always with the SUC code and the callback ID built from 6 and 1. Callers get the
 * singleton, which is created on the first getInstance call, and call send; a null event is
 * dropped without sending anything.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.sdk.ad.EWCGTalvilinPHPEventIndex;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_001_ReqADTalvilinPHP {
	/* 定义变量 */
	private static SDKToUnity_006_001_ReqADTalvilinPHP _m_instance = null; // 单例变量

	public static SDKToUnity_006_001_ReqADTalvilinPHP getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKToUnity_006_001_ReqADTalvilinPHP();
		}

		return _m_instance;
	}

	private void connectSDKToUnity(String _res) {
		CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_001_ReqADTalvilinPHP _res=", _res);
		CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
				CKMakeSDKToUnityCallBackID.getCallBackID(6, 1), _res);
	}

	/**
	 * Builds {"eventId": <int>, "Info": <info>}. If a put throws, the exception is only printed,
	 * and the keys already added are still returned. A null info removes the Info key instead of
	 * storing null.
	 */
	private String makeRealData(int eventId, String info) {
		JSONObject json = new JSONObject();
		try {
			json.put("eventId", eventId);
			json.put("Info", info);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		CKLogMgr.getInstance().log("SDK返回Unity配置：" + json.toString());
		return json.toString();
	}

	/********************** 最终外部调用接口 *****************************/
	/**
	 * 数据格式 eventId
	 * 
	 */
	public void send(EWCGTalvilinPHPEventIndex eventId, String info) {
		// The payload carries the event's getValue number, not its enum ordinal.
		if (null != eventId) {
			connectSDKToUnity(makeRealData(eventId.getValue(), info));
		}
	}
}
