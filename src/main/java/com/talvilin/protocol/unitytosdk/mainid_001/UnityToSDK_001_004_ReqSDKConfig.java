/*
 * Answers Unity's config request with JSON that is read fresh on each call. It holds five login
 * switches from the login manager encoded as 1 or 0, the pay type ordinal from TalvilinConfig, and
 * the udid, app version name and language from device helpers. The request data must be non-null
 * but is not read.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.login.SDKLoginMgr;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.config.TalvilinConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity请求SDK配置：登录开关、支付类型、udid、应用版本与语言
 */
public class UnityToSDK_001_004_ReqSDKConfig implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求SDK配置");
		_committer.commitSuc(makeRealData());
	}

	private String makeRealData() {
		SDKLoginMgr loginMgr = SDKLoginMgr.getInstance();
		JSONObject json = new JSONObject();
		try {
			// Booleans are sent as 1 or 0 rather than true/false, like the other replies to Unity.
			json.put("isOpenGuestLogin", loginMgr.isOpenGuestLogin() ? 1 : 0);
			json.put("isOpenFacebookLogin", loginMgr.isOpenFacebookLogin() ? 1 : 0);
			json.put("isOpenGoogleLogin", loginMgr.isOpenGoogleLogin() ? 1 : 0);
			json.put("isOpenVKLogin", loginMgr.isOpenVKLogin() ? 1 : 0);
			json.put("isShowGameLoginBtn", loginMgr.isShowGameLoginBtn() ? 1 : 0);
			// The ordinal of the configured pay type, currently GOOGLE, so 0.
			json.put("payType", TalvilinConfig.getInstance().getSDKPayType().ordinal());
			// If a helper returns null, put drops that key instead of sending null.
			json.put("udid", CKOpenUDIDMgr.getInstance().getUDID(TalvilinActivity.getInstance()));
			json.put("appVersion", CKDeviceInfoMgr.getInstance().getAppVersionName(TalvilinActivity.getInstance()));
			json.put("language", CKDeviceInfoMgr.getInstance().getLanguage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CKLogMgr.getInstance().log("SDK返回Unity配置：" + json.toString());
		return json.toString();
	}
}
