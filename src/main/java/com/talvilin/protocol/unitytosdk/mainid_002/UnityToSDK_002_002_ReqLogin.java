/*
 * Handles Unity's manual login request. Calls with a null payload or committer are ignored. The
 * JSON payload is parsed into a login type plus CKPHPLoginPostData, and both go to
 * SDKLoginMgr.login with the current TalvilinActivity. The asynchronous callback commits the login
 * type ordinal and the result on success. On either failure it commits the requested login type
 * and a cancel flag, so Unity can tell a user cancel from other failures.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.login.SDKLoginMgr;
import com.sdk.login._ISDKLoginCallBack;
import com.sdk.loginenum.SDKEnumLoginType;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_002_002_ReqLogin implements CKUnityCallBackInterface {
	/********************** 实现接口 *****************************/
	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (null == _data) {
			return;
		}

		if (null == _committer) {
			return;
		}

		CKLogMgr.getInstance().log("unity调用SDK登录接口");

		_processLogin(_committer, _data);
	}

	/********************** 私有方法 *****************************/
	private void _processLogin(final CKUnityCommitter _committer, String _data) {
		CKLogMgr.getInstance().log("解析Unity回调的数据");
		// loginData is final so the anonymous callback can read the requested login type when a
		// failure arrives later.
		final LoginData loginData = _analysisData(_data);

		SDKLoginMgr.getInstance().login(TalvilinActivity.getInstance(),
				loginData.loginType, loginData.loginPostData,
				new _ISDKLoginCallBack() {
					@Override
					public void onSuc(SDKEnumLoginType _loginType,
							String _result) {
						CKLogMgr.getInstance().log(
								"SDK回调Unity 登录PHP验证成功 _result = ", _result);

						// Success encodes the type reported by the SDK, which may come from a
						// different source than the type used in the failure branches.
						_committer.commitSuc(makeRealData(_loginType, _result));
					}

					@Override
					public void onFail(boolean _isCancelLogin) {
						CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

						// onFail supplies no type, so the type parsed from Unity's request is
						// reported, along with whether the user cancelled.
						_committer.commitFail(makeLoginFailRealData(
								loginData.loginType, _isCancelLogin));
					}

					@Override
					public void onBindFail(SDKEnumLoginType _loginType) {
						CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

						// A bind failure is reported as a non-cancelled failure using the
						// requested type. The type passed to onBindFail is not used.
						_committer.commitFail(makeLoginFailRealData(
								loginData.loginType, false));
					}
				});
	}

	/**
	 * Every key is optional, with defaults of 0 or the empty string. A JSON error stops parsing at
	 * the failing key, leaving the earlier values in place and the later ones at their defaults,
	 * and the error is only logged.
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

		// Any index that is not below values().length falls back to Guest. A missing loginType
		// stays 0, the first constant.
		if (SDKEnumLoginType.values().length > loginType) {
			loginData.loginType = SDKEnumLoginType.values()[loginType];
		} else {
			loginData.loginType = SDKEnumLoginType.Guest;
		}

		// getSDKAdfrom depends on the resolved login type, so the type must be set before this
		// line. The last constructor argument is always the empty string.
		loginData.loginPostData = new CKPHPLoginPostData(loginSignKey,
				rsaprivateKey, loginSignUrl, platformID, gameID, carrier,
				channal, adfrom1, adfrom2, SDKLoginMgr.getInstance()
						.getSDKAdfrom(loginData.loginType),"");

		return loginData;
	}

	/**
	 * Produces {"loginType": ordinal, "loginResult": result}. A null result leaves the loginResult
	 * key out.
	 */
	private String makeRealData(SDKEnumLoginType _loginType, String _loginResult) {
		JSONObject json = new JSONObject();

		try {
			json.put("loginType", _loginType.ordinal());
			json.put("loginResult", _loginResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * Encodes {"loginType": ordinal, "isCancelLogin": 1 or 0}. For example, a user cancel on a
	 * requested type with ordinal 2 yields loginType 2 and isCancelLogin 1.
	 */
	private String makeLoginFailRealData(SDKEnumLoginType _loginType,
			boolean _isCancelLogin) {
		JSONObject json = new JSONObject();

		try {
			json.put("loginType", _loginType.ordinal());

			int isCancelLogin = 0;

			if (_isCancelLogin) {
				isCancelLogin = 1;
			} else {
				isCancelLogin = 0;
			}

			json.put("isCancelLogin", isCancelLogin);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * Holds the resolved login type and the request data passed to the login manager.
	 */
	private class LoginData {
		public SDKEnumLoginType loginType;
		public CKPHPLoginPostData loginPostData;
	}
}
