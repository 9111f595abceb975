/*
 * Starts SDKPayMgr.checkPay with only the recharge callback URL taken from Unity's JSON and
 * replies success at once. Whatever the check finds is not part of this reply.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayGameData;
import com.sdk.pay.SDKPayMgr;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求检查未完成的支付；找到的购买完成后以6/6通知Unity
 */
public class UnityToSDK_003_006_ReqSDKCheckPay implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求检查支付 _data=", _data);
		String rechargeCallBackUrl = "";
		try {
			JSONObject json = new JSONObject(_data);
			// A missing key leaves the URL as an empty string, which is still passed on.
			if (json.has("rechargeCallBackUrl")) {
				rechargeCallBackUrl = json.getString("rechargeCallBackUrl");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		// Order and product ids are empty strings here, and success is committed as soon as
		// checkPay returns, whatever it found.
		SDKPayMgr.getInstance().checkPay(TalvilinActivity.getInstance(), new SDKPayGameData("", "", rechargeCallBackUrl));
		_committer.commitSuc(null);
	}
}
