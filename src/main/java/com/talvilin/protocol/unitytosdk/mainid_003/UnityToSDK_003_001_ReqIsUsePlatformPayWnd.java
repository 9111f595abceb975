/*
 * Answers whether the SDK's own payment window is used, turning SDKPayMgr's boolean into isUse 1
 * or 0 so Unity receives a number rather than a JSON boolean.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求是否直接使用SDK支付的购买面板，回复 {"isUse":1或0}
 */
public class UnityToSDK_003_001_ReqIsUsePlatformPayWnd implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求是否使用SDK支付面板");
		// The flag is read from SDKPayMgr on every request, and the body is ignored beyond the
		// null check.
		_committer.commitSuc(makeRealData(SDKPayMgr.getInstance().isUsePlatformPayWnd()));
	}

	private String makeRealData(boolean _isUse) {
		JSONObject json = new JSONObject();
		try {
			// true becomes 1 and false becomes 0.
			json.put("isUse", _isUse ? 1 : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
