/*
 * Handles Unity's request 002_012 for a forced guest bind. The flow matches the plain bind:
 * _process parses the JSON into a LoginData and calls SDKLoginMgr.forcedBind, and the anonymous
 * callback reports back on the captured committer. A completed bind and a failed bind both return
 * through commitSuc, with bindstate 1 or 0 from makeRealData. Any other failure returns through
 * commitFail(null). Each call builds its own state, and nothing is shared between requests.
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

//Unity - SDK 强制绑定游客账号 规则002_012
public class UnityToSDK_002_012_ReqFarcedBindGuest implements CKUnityCallBackInterface
{
    @Override
    public void onCallBack(final CKUnityCommitter _committer, final String _data)
    {
        // A null committer or null data ends the call without any commit, so Unity gets no reply.
        if (_data == null || null == _committer)
        {
            return;
        }

        CKLogMgr.getInstance().log("unity调用SDK强制绑定游客账号");
        _process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, final String _data)
    {
        CKLogMgr.getInstance().log("解析Unity回调的数据");
        // Parse errors are caught inside _analysisData, so this step always yields a LoginData,
        // even if it holds only defaults.
        LoginData loginData = _analysisData(_data);

        CKLogMgr.getInstance().log("调用SD强制K绑定接口 显示loading");

        // The callback fires when the SDK answers and replies through the final _committer
        // captured from this request.
        SDKLoginMgr.getInstance().forcedBind(TalvilinActivity.getInstance(), loginData.loginType, loginData.loginPostData, new _ISDKLoginCallBack()
        {
            @Override
            public void onSuc(SDKEnumLoginType _loginType, String _result)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证成功 _result = ", _result);

                // The loginType in the reply comes from the SDK's callback argument, not from the
                // parsed request.
                _committer.commitSuc(makeRealData(_loginType, 1));
            }

            @Override
            public void onFail(boolean _isCancelLogin)
            {
                // The _isCancelLogin flag is ignored here, so a cancel and a failure look the same
                // to Unity.
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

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
        // Every field keeps this default unless its key is present and is reached before any parse
        // exception.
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

        // Reading stops at the first JSONException. Values read before it are kept, and all later
        // keys keep their defaults.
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
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("SDK解析Unity数据异常 e：", e.toString());
        }

        LoginData loginData = new LoginData();
        // The range check keeps the array index valid. For example, loginType 0 selects the first
        // constant, and a negative or too-large value becomes Facebook.
        if (loginType >= 0 && SDKEnumLoginType.values().length > loginType)
        {
            loginData.loginType = SDKEnumLoginType.values()[loginType];
        }
        else
        {
            loginData.loginType = SDKEnumLoginType.Facebook;
        }

        // The adfrom value is looked up for the resolved type, including the fallback. An empty
        // string fills the final argument.
        loginData.loginPostData = new CKPHPLoginPostData(loginSignKey, rsaprivateKey, loginSignUrl, platformID, gameID, carrier, channal, adfrom1, adfrom2, SDKLoginMgr.getInstance().getSDKAdfrom(loginData.loginType), "");

        return loginData;
    }

    /**
     * Serialises the type's ordinal and the bind state. For example, a failed bind of the type
     * with ordinal 1 gives {"loginType":1,"bindstate":0}.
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
            // On a put failure, the string that is returned lacks every field from the failing one
            // onward.
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Inner holder that carries the parse result from _analysisData to _process.
     */
    private class LoginData
    {
        public SDKEnumLoginType loginType;
        public CKPHPLoginPostData loginPostData;
    }
}
