/*
 * Asks the SDK for a game-side order id. The fields of Unity's JSON are copied into a
 * CKPHPRechargeOrderIdPostData and passed to SDKPayMgr.getGameOrderId. Its callback later commits
 * either the order id with an SDK value or a bare failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.php.access.CKPHPRechargeOrderIdPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayGameOrderIdCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求游戏方订单号，回复 {"gameOrderId","sdkValue"}
 */
public class UnityToSDK_003_003_ReqGameOrderId implements CKUnityCallBackInterface {

	/**
	 * _committer is final so that the callback can commit after this method returns.
	 */
	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求游戏订单号 _data=", _data);
		CKPHPRechargeOrderIdPostData postData;
		try {
			JSONObject json = new JSONObject(_data);
			// optString and optInt do not throw on a missing key and yield "" and 0 instead, so a
			// body of {} still builds post data with an empty URL and zero ids; only an
			// unparseable body reaches the catch.
			postData = new CKPHPRechargeOrderIdPostData(json.optString("orderUrl"),
					json.optString("orderSignKey"), json.optInt("platformID"), json.optInt("gameID"),
					json.optString("accountId"), json.optString("serverId"), json.optString("playerId"),
					json.optString("goodsId"), json.optString("sdkProductId"), json.optString("money"),
					json.optString("extInfo"));
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}

		SDKPayMgr.getInstance().getGameOrderId(postData, new _ISDKPayGameOrderIdCallBack() {
			@Override
			public void onSuc(String _gameOrderId, String _sdkValue) {
				_committer.commitSuc(makeRealData(_gameOrderId, _sdkValue));
			}

			@Override
			public void onFail() {
				_committer.commitFail(null);
			}
		});
	}

	/**
	 * Reply shape is {"gameOrderId":...,"sdkValue":...}; a null argument drops that key from the
	 * JSON.
	 */
	private String makeRealData(String _gameOrderId, String _sdkValue) {
		JSONObject json = new JSONObject();
		try {
			json.put("gameOrderId", _gameOrderId);
			json.put("sdkValue", _sdkValue);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
