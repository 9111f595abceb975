/*
 * Tells Unity whether a game-side order id should be fetched, mapping SDKPayMgr.IsGetGameOrderId
 * to isGet 1 or 0.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求是否需要获取游戏方订单号，回复 {"isGet":1或0}
 */
public class UnityToSDK_003_007_ReqIsGetGameOrderId implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求是否获取游戏订单号");
		// Evaluated on each request; the body is ignored beyond the null check.
		_committer.commitSuc(makeRealData(SDKPayMgr.getInstance().IsGetGameOrderId()));
	}

	private String makeRealData(boolean _isGet) {
		JSONObject json = new JSONObject();
		try {
			json.put("isGet", _isGet ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
