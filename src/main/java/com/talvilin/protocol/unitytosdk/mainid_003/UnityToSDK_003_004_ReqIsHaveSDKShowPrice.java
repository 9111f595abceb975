/*
 * Replies whether the SDK has a goods price to show, as isHave 1 or 0, reading SDKPayMgr's flag on
 * every call so the answer follows its current state.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求是否有SDK显示的商品价格，回复 {"isHave":1或0}
 */
public class UnityToSDK_003_004_ReqIsHaveSDKShowPrice implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求是否有SDK显示价格");
		// The body is not parsed; any non-null string such as {} gets the same answer.
		_committer.commitSuc(makeRealData(SDKPayMgr.getInstance().isHaveSDKShowPrice()));
	}

	private String makeRealData(boolean _isHave) {
		JSONObject json = new JSONObject();
		try {
			json.put("isHave", _isHave ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
