/*
 * Handles Unity's request 002_013 to bind one third-party account to another. _process parses the
 * JSON into a LoginData and calls SDKLoginMgr.thirdBind, and the anonymous callback answers
 * through the captured committer. This request also reads a binuid key and passes it as the final
 * CKPHPLoginPostData argument, where the two guest-bind requests pass an empty string. Bind
 * success and bind failure both go through commitSuc, with bindstate 1 or 0. Other failures go
 * through commitFail(null).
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

//Unity - SDK 第三方账号绑定第三方账号 规则002_013
public class UnityToSDK_002_013_ReqThirdBind implements CKUnityCallBackInterface
{
    @Override
    public void onCallBack(final CKUnityCommitter _committer, final String _data)
    {
        // Nothing is committed when either argument is null, so the Unity side receives no answer.
        if (_data == null || null == _committer)
        {
            return;
        }

        CKLogMgr.getInstance().log("unity调用SDK第三方账号绑定第三方账号");
        _process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, final String _data)
    {
        CKLogMgr.getInstance().log("解析Unity回调的数据");
        // Malformed JSON does not stop the request. _analysisData logs the error and returns
        // whatever it managed to read.
        LoginData loginData = _analysisData(_data);

        CKLogMgr.getInstance().log("调用SD强制K绑定接口 显示loading");

        // The SDK answers later through this callback, which uses the final _committer captured
        // from this call.
        SDKLoginMgr.getInstance().thirdBind(TalvilinActivity.getInstance(), loginData.loginType, loginData.loginPostData, new _ISDKLoginCallBack()
        {
            @Override
            public void onSuc(SDKEnumLoginType _loginType, String _result)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证成功 _result = ", _result);

                // bindstate 1 signals success. The loginType in the reply is the one the SDK
                // reports in onSuc.
                _committer.commitSuc(makeRealData(_loginType, 1));
            }

            @Override
            public void onFail(boolean _isCancelLogin)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

                // _isCancelLogin is not checked, so Unity cannot tell a cancel apart from a
                // failure.
                _committer.commitFail(null);
            }

            @Override
            public void onBindFail(SDKEnumLoginType _loginType)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 强制绑定失败");

                // A failed bind is still reported as success, with bindstate 0
                _committer.commitSuc(makeRealData(_loginType, 0));
            }
        });
    }

    private LoginData _analysisData(String _data)
    {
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
        // binuid defaults to an empty string. If it is absent, the post data gets the same final
        // argument as the guest-bind requests.
        String binuid = "";

        // Keys are read in order, and an exception keeps earlier values. binuid is read last, so a
        // parse failure on any earlier key leaves binuid empty.
        try
        {
            JSONObject json = new JSONObject(_data);

            if (json.has("loginType"))
            {
                loginType = json.getInt("loginType");
            }

            if (json.has("loginSignKey"))
            {
                loginSignKey = json.getString("loginSignKey");
            }

            if (json.has("rsaprivateKey"))
            {
                rsaprivateKey = json.getString("rsaprivateKey");
            }

            if (json.has("loginSignUrl"))
            {
                loginSignUrl = json.getString("loginSignUrl");
            }

            if (json.has("platformID"))
            {
                platformID = json.getInt("platformID");
            }

            if (json.has("gameID"))
            {
                gameID = json.getInt("gameID");
            }

            if (json.has("carrier"))
            {
                carrier = json.getString("carrier");
            }

            if (json.has("channal"))
            {
                channal = json.getString("channal");
            }

            if (json.has("adfrom1"))
            {
                adfrom1 = json.getString("adfrom1");
            }

            if (json.has("adfrom2"))
            {
                adfrom2 = json.getString("adfrom2");
            }

            if (json.has("binuid"))
            {
                binuid = json.getString("binuid");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString());
        }

        LoginData loginData = new LoginData();
        // The guard keeps values()[loginType] in range. An absent key selects the first constant,
        // and a value outside 0 to values().length - 1 becomes Facebook.
        if (loginType >= 0 && SDKEnumLoginType.values().length > loginType)
        {
            loginData.loginType = SDKEnumLoginType.values()[loginType];
        }
        else
        {
            loginData.loginType = SDKEnumLoginType.Facebook;
        }

        // getSDKAdfrom uses the type after the fallback is applied, and binuid goes in as the
        // final argument.
        loginData.loginPostData = new CKPHPLoginPostData(loginSignKey, rsaprivateKey, loginSignUrl, platformID, gameID, carrier, channal, adfrom1, adfrom2, SDKLoginMgr.getInstance().getSDKAdfrom(loginData.loginType), binuid);

        return loginData;
    }

    /**
     * Builds the reply, for example {"loginType":3,"bindstate":1}. The ordinal matches the index
     * scheme that Unity uses when it sends loginType.
     */
    private String makeRealData(SDKEnumLoginType _loginType, int _bindstate)
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("loginType", _loginType.ordinal());
            json.put("bindstate", _bindstate);
        }
        catch (JSONException e)
        {
            // The exception is only printed, and the JSON built so far is still returned.
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Holds the resolved type and the post data that _process passes to thirdBind.
     */
    private class LoginData
    {
        public SDKEnumLoginType loginType;
        public CKPHPLoginPostData loginPostData;
    }
}
