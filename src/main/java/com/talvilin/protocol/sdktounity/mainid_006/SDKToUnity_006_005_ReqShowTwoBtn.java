/*
 * Sends a two-button prompt to Unity in one step. send serialises its six arguments into a JSON
 * object, and connectSDKToUnity logs that payload and passes it, with a success code and the
 * callback id built from 6 and 5, to the Unity access manager. The class holds no state besides
 * the singleton.
 */
package com.talvilin.protocol.sdktounity.mainid_006;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKMakeSDKToUnityCallBackID;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks Unity to show a box with two buttons under callback ID main 6, sub 5. Unity answers the
 * pressed button's event id with request 5/5.
 */
public class SDKToUnity_006_005_ReqShowTwoBtn {
	/* 定义变量 */
	private static SDKToUnity_006_005_ReqShowTwoBtn _m_instance = null; // 单例变量

	/**
	 * The instance holds no state, so every caller gets the same behaviour from it.
	 */
	public static SDKToUnity_006_005_ReqShowTwoBtn getInstance() {
		if (_m_instance == null) {
			_m_instance = new SDKToUnity_006_005_ReqShowTwoBtn();
		}

		return _m_instance;
	}

	private void connectSDKToUnity(String _res) {
		CKLogMgr.getInstance().log("SDK调用Unity接口 SDKToUnity_006_005_ReqShowTwoBtn _res=", _res);
		CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC,
				CKMakeSDKToUnityCallBackID.getCallBackID(6, 5), _res);
	}

	private String makeRealData(String _title, String _content, String _leftBtn, int _leftEventId,
			String _rightBtn, int _rightEventId) {
		// Putting a null value removes the key, so a null title or button text is left out of the
		// payload.
		JSONObject json = new JSONObject();
		try {
			json.put("title", _title);
			json.put("content", _content);
			json.put("leftBtn", _leftBtn);
			json.put("leftEventId", _leftEventId);
			json.put("rightBtn", _rightBtn);
			json.put("rightEventId", _rightEventId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/********************** 最终外部调用接口 *****************************/
	public void send(String _title, String _content, String _leftBtn, int _leftEventId,
			String _rightBtn, int _rightEventId) {
		// Example: send("T","C","No",1,"Yes",2) yields
		// {"title":"T","content":"C","leftBtn":"No","leftEventId":1,"rightBtn":"Yes","rightEventId":2}.
		connectSDKToUnity(makeRealData(_title, _content, _leftBtn, _leftEventId, _rightBtn, _rightEventId));
	}
}
