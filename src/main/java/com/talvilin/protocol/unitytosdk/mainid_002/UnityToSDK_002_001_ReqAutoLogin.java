/*
 * Handles Unity's auto-login request. onCallBack drops calls whose payload or committer is null.
 * It then parses the JSON payload into a login type and a CKPHPLoginPostData, and
 * SDKLoginMgr.autoLogin runs them against the current TalvilinActivity. The result arrives
 * asynchronously through the _ISDKLoginCallBack: success commits JSON with the login type's
 * ordinal and the result string, and both failure paths commit null.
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

public class UnityToSDK_002_001_ReqAutoLogin implements
		CKUnityCallBackInterface {
	/********************** 实现接口 *****************************/
	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (null == _data) {
			return;
		}

		if (null == _committer) {
			return;
		}

		CKLogMgr.getInstance().log("Unity调用SDK自动登录接口");

		_processAutoLogin(_committer, _data);
	}

	/********************** 私有方法 *****************************/
	private void _processAutoLogin(final CKUnityCommitter _committer,
			String _data) {
		CKLogMgr.getInstance().log("解析Unity回调的数据");
		// _analysisData always returns an object, even for a malformed payload, in which case it
		// holds the defaults described there.
		final AutoLoginData autoLoginData = _analysisData(_data);

		SDKLoginMgr.getInstance().autoLogin(
				TalvilinActivity.getInstance(),
				autoLoginData.loginType,
				autoLoginData.loginPostData,
				new _ISDKLoginCallBack() {
					@Override
					public void onSuc(SDKEnumLoginType _loginType,
							String _result) {

						CKLogMgr.getInstance().log(
								"SDK回调Unity 登录PHP验证成功 _result = ", _result);

						// The type reported by the SDK callback is what gets encoded, not the one
						// Unity asked for.
						_committer.commitSuc(makeRealData(_loginType, _result));
					}

					@Override
					public void onFail(boolean _isCancelLogin) {
						CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

						_committer.commitFail(null);
					}

					@Override
					public void onBindFail(SDKEnumLoginType _loginType) {
						CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

						_committer.commitFail(null);
					}
				});
	}

	/**
	 * Every key is optional, and a missing key keeps its default of 0 or the empty string. A parse
	 * or type error stops reading at the failing key: keys read before it keep their parsed
	 * values, the rest stay default, and the error is only logged.
	 */
	private AutoLoginData _analysisData(String _data) {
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

		AutoLoginData autoLoginData = new AutoLoginData();

		// An index at or past the enum's size falls back to Guest. For example, a value equal to
		// values().length selects Guest. A missing loginType stays 0, which is the first constant.
		if (SDKEnumLoginType.values().length > loginType) {
			autoLoginData.loginType = SDKEnumLoginType.values()[loginType];
		} else {
			autoLoginData.loginType = SDKEnumLoginType.Guest;
		}

		// The login type must be resolved before this call, because getSDKAdfrom uses it to fill
		// the tenth argument. The last argument is always the empty string.
		autoLoginData.loginPostData = new CKPHPLoginPostData(loginSignKey,
				rsaprivateKey, loginSignUrl, platformID, gameID, carrier,
				channal, adfrom1, adfrom2, SDKLoginMgr.getInstance()
						.getSDKAdfrom(autoLoginData.loginType),"");

		return autoLoginData;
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
	 * Pairs the resolved login type with the request data handed to the login manager.
	 */
	private class AutoLoginData {
		public SDKEnumLoginType loginType;
		public CKPHPLoginPostData loginPostData;
	}
}
