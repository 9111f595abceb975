/*
 * Handles a Unity request for an item's display price. It reads sdkGoodsId from the JSON payload
 * and asks SDKPayMgr for the price. Unity is answered through the committer from inside the pay
 * callback, so the reply is sent whenever the pay manager invokes onSuc or onFail.
 */
package com.talvilin.protocol.unitytosdk.mainid_003;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.pay.SDKPayMgr;
import com.sdk.pay._ISDKPayShowPriceCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_003_005_ReqSDKShowPrice implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;
		
		CKLogMgr.getInstance().log("unity调用SDK 获取SDK显示价格");
		
		// If the key is missing or the JSON fails to parse, the id stays empty, and the price
		// lookup still runs with that empty id instead of failing here.
		String sdkGoodsId = "";
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("sdkGoodsId")) {
				sdkGoodsId = json.getString("sdkGoodsId");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError("Unity调用SDK 获取SDK显示价格，SDK解析Unity数据异常 e：", e.toString(), " data:", _data);
		}
		
		SDKPayMgr.getInstance().getSDKShowPrice(sdkGoodsId, new _ISDKPayShowPriceCallBack() {
			@Override
			public void onSuc(String _sdkShowPrice) {
				CKLogMgr.getInstance().log("获取SDK商品显示价格成功", _sdkShowPrice);
				// A null or empty price is reported as failure even though the lookup called
				// onSuc.
				if (_sdkShowPrice == null || _sdkShowPrice.isEmpty()) {
					_committer.commitFail(null);
					return;
				}
				String data = makeRealData(_sdkShowPrice);
				_committer.commitSuc(data);
			}

			@Override
			public void onFail() {
				CKLogMgr.getInstance().log("获取SDK商品显示价格失败");
				_committer.commitFail(null);
			}
		});
	}
	
	/**
	 * Wraps the price as {"sdkShowPrice": value}, the shape Unity receives on success.
	 */
	private String makeRealData(String _sdkShowPrice) {
		JSONObject json = new JSONObject();
		try {
			json.put("sdkShowPrice", _sdkShowPrice);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
