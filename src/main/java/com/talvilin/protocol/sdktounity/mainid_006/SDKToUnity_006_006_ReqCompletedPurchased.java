/*
 * Reports a completed purchase to Unity. send wraps the product ID, the money and the extra info
 * strings into JSON and forwards it through the Unity access manager with SUC on callback ID (6,
 * 6). There is no null check here, unlike the ad event sender, so every send call produces a
 * message. The singleton is created on the first getInstance call.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKToUnity_006_006_ReqCompletedPurchased {
	/* 定义变量 */
	private static SDKToUnity_006_006_ReqCompletedPurchased _m_instance = null; // 单例变量

	public static SDKToUnity_006_006_ReqCompletedPurchased getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKToUnity_006_006_ReqCompletedPurchased();
		}

		return _m_instance;
	}

	private void connectSDKToUnity(String _res) {
		CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_006_ReqCompletedPurchased _res=", _res);
		CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
				CKMakeSDKToUnityCallBackID.getCallBackID(6, 6), _res);
	}

	/**
	 * money travels as a JSON string, not a number, exactly as the caller formatted it. Any null
	 * argument leaves its key out of the object. A failed put is only printed, and the JSON built
	 * so far is still sent.
	 */
	private String makeRealData(String _sdkProductId, String _money,String _sdkExtInfo) {
		JSONObject json = new JSONObject();
		try {
			json.put("sdkProductId", _sdkProductId);
			json.put("money", _money);
			json.put("sdkExtInfo", _sdkExtInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CKLogMgr.getInstance().log("SDK返回Unity配置：" + json.toString());
		return json.toString();
	}

	/********************** 最终外部调用接口 *****************************/
	/**
	 * 数据格式 sdkProductId:SDK商品ID
	 * 
	 */
	public void send(String _sdkProductId, String _money,String _sdkExtInfo) {
		connectSDKToUnity(makeRealData(_sdkProductId, _money,_sdkExtInfo));
	}
}
