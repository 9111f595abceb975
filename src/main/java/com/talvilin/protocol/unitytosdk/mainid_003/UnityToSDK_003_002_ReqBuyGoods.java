/*
 * Starts a purchase from Unity's JSON. The game order id, SDK product id and recharge callback URL
 * are wrapped in SDKPayGameData and passed to SDKPayMgr.pay with the current TalvilinActivity. The
 * committer is answered from the pay callback instead of from this method, so the reply to Unity
 * arrives later and carries no data either way.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayGameData;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayCallBack;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求购买道具
 */
public class UnityToSDK_003_002_ReqBuyGoods implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求购买道具 _data=", _data);
		// Any absent key stays an empty string and is passed on as one.
		String gameOrderId = "";
		String sdkProductId = "";
		String rechargeCallBackUrl = "";
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("gameOrderId")) {
				gameOrderId = json.getString("gameOrderId");
			}
			if (json.has("sdkProductId")) {
				sdkProductId = json.getString("sdkProductId");
			}
			if (json.has("rechargeCallBackUrl")) {
				rechargeCallBackUrl = json.getString("rechargeCallBackUrl");
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		SDKPayMgr.getInstance().pay(TalvilinActivity.getInstance(),
				new SDKPayGameData(gameOrderId, sdkProductId, rechargeCallBackUrl), new _ISDKPayCallBack() {
					@Override
					public void onSuc(String _result) {
						CKLogMgr.getInstance().log("购买道具成功");
						_committer.commitSuc(null);
					}

					@Override
					public void onFail(String _result) {
						CKLogMgr.getInstance().log("购买道具失败");
						// _result is ignored, so Unity only sees a bare failure without the
						// reason.
						_committer.commitFail(null);
					}
				});
	}
}
