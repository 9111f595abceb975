/*
 * Answers Unity's query about whether the guest account is bound. After checks on the committer
 * and the payload, the payload is parsed into the same login request data the login handlers
 * build. SDKLoginMgr.isBind then receives only the current TalvilinActivity and that post data.
 * Its callback commits {"bindState": 1 or 0} on success and null on failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.login.SDKLoginMgr;
import com.sdk.login._IGuestUidIsBindCallBack;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_002_010_ReqIsGuestBind implements
		CKUnityCallBackInterface {
	/********************** 实现接口 *****************************/
	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (null == _committer) {
			return;
		}

		// An empty string is rejected here as well as null, unlike in the login handlers. A
		// rejected call returns without committing, so Unity receives no answer at all.
		if (null == _data || _data.isEmpty()) {
			return;
		}

		CKLogMgr.getInstance().log("Unity调用SDK查询游客账号是否绑定");

		_process(_committer, _data);
	}

	/********************** 私有方法 *****************************/
	private void _process(final CKUnityCommitter _committer, String _data) {
		CKLogMgr.getInstance().log("解析Unity回调的数据");
		final LoginData loginData = _analysisData(_data);

		// loginData.loginType is not passed to isBind. It reaches the request only through the
		// getSDKAdfrom value inside the post data.
		SDKLoginMgr.getInstance().isBind(TalvilinActivity.getInstance(),
				loginData.loginPostData, new _IGuestUidIsBindCallBack() {
					@Override
					public void onSuc(boolean _isBind) {
						_committer.commitSuc(makeRealData(_isBind));
					}

					@Override
					public void onFail() {
						_committer.commitFail(null);
					}
				});
	}

	/**
	 * Every key is optional, with defaults of 0 or the empty string. A JSON error ends parsing at
	 * the failing key, keeping the values read before it, and is only logged.
	 */
	private LoginData _analysisData(String _data) {
		int loginType = 0;
		String loginSignKey = "";
		String rsaprivateKey = "";
		String loginSignUrl = "";
		int platformID = 0;
		int gameID = 0;
		String carrier = "";
		String channal = "";
		String adfrom1 = "";
		String adfrom2 = "";

		try {
			JSONObject json = new JSONObject(_data);

			if (json.has("loginType")) {
				loginType = json.getInt("loginType");
			}

			if (json.has("loginSignKey")) {
				loginSignKey = json.getString("loginSignKey");
			}

			if (json.has("rsaprivateKey")) {
				rsaprivateKey = json.getString("rsaprivateKey");
			}

			if (json.has("loginSignUrl")) {
				loginSignUrl = json.getString("loginSignUrl");
			}

			if (json.has("platformID")) {
				platformID = json.getInt("platformID");
			}

			if (json.has("gameID")) {
				gameID = json.getInt("gameID");
			}

			if (json.has("carrier")) {
				carrier = json.getString("carrier");
			}

			if (json.has("channal")) {
				channal = json.getString("channal");
			}

			if (json.has("adfrom1")) {
				adfrom1 = json.getString("adfrom1");
			}

			if (json.has("adfrom2")) {
				adfrom2 = json.getString("adfrom2");
			}
		} catch (JSONException e) {
			e.printStackTrace();

			CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString(),
					" data:", _data);
		}

		LoginData loginData = new LoginData();

		// An index at or past values().length maps to Guest. A missing loginType stays 0, the
		// first constant.
		if (SDKEnumLoginType.values().length > loginType) {
			loginData.loginType = SDKEnumLoginType.values()[loginType];
		} else {
			loginData.loginType = SDKEnumLoginType.Guest;
		}

		// The login type has to be resolved first, because getSDKAdfrom reads it. The final
		// argument is always the empty string.
		loginData.loginPostData = new CKPHPLoginPostData(loginSignKey,
				rsaprivateKey, loginSignUrl, platformID, gameID, carrier,
				channal, adfrom1, adfrom2, SDKLoginMgr.getInstance()
						.getSDKAdfrom(loginData.loginType),"");

		return loginData;
	}

	/**
	 * Turns the boolean into an integer flag for Unity: true becomes {"bindState":1} and false
	 * becomes {"bindState":0}.
	 */
	private String makeRealData(boolean _isBind) {
		int bindState = 0;

		if (_isBind) {
			bindState = 1;
		} else {
			bindState = 0;
		}

		JSONObject json = new JSONObject();
		try {
			json.put("bindState", bindState);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Holds the resolved login type and the request data. Only loginPostData is passed to isBind.
	 */
	private class LoginData {
		public SDKEnumLoginType loginType;
		public CKPHPLoginPostData loginPostData;
	}
}
