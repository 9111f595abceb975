/*
 * Handles Unity's request 002_011 to bind a guest account. onCallBack drops calls that have a null
 * committer or null data, and _process parses the JSON payload into a LoginData and passes it to
 * SDKLoginMgr.bind. The anonymous _ISDKLoginCallBack then turns each SDK answer into one commit on
 * the captured committer. Bind success and bind failure both go to Unity through commitSuc and
 * differ only in the bindstate value that makeRealData writes. Other failures and cancels go
 * through commitFail. Nothing is kept between calls, so each request builds its own LoginData.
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

// Unity - SDK 绑定游客账号 规则002_011
public class UnityToSDK_002_011_ReqBindGuest implements CKUnityCallBackInterface
{
    @Override
    public void onCallBack(final CKUnityCommitter _committer, final String _data)
    {
        // Returning here commits nothing, so Unity gets neither a success nor a failure reply for
        // a request with null data or a null committer.
        if (_data == null || null == _committer)
        {
            return;
        }

        CKLogMgr.getInstance().log("unity调用SDK绑定游客账号");
        _process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, final String _data)
    {
        CKLogMgr.getInstance().log("解析Unity回调的数据");
        // _analysisData catches its own parse errors, so malformed input still gives a usable
        // LoginData filled with defaults.
        LoginData loginData = _analysisData(_data);

        CKLogMgr.getInstance().log("调用SDK绑定接口 显示loading");

        // The callback runs when the SDK answers. _committer is final and captured, so the reply
        // goes to the committer of this request.
        SDKLoginMgr.getInstance().bind(TalvilinActivity.getInstance(), loginData.loginType, loginData.loginPostData, new _ISDKLoginCallBack()
        {
            @Override
            public void onSuc(SDKEnumLoginType _loginType, String _result)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证成功 _result = ", _result);

                // bindstate 1 marks a completed bind. The reported type is the one the SDK passes
                // to onSuc, not necessarily the one parsed from Unity.
                _committer.commitSuc(makeRealData(_loginType, 1));
            }

            @Override
            public void onFail(boolean _isCancelLogin)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 登录PHP验证失败");

                // A cancel is only logged here. Unity receives the same commitFail(null) for a
                // cancel as for any other failure.
                if (_isCancelLogin)
                {
                    CKLogMgr.getInstance().log("用户取消登录操作！！ ");
                }

                _committer.commitFail(null);
            }

            @Override
            public void onBindFail(SDKEnumLoginType _loginType)
            {
                CKLogMgr.getInstance().log("SDK回调Unity 绑定失败");

                // A failed bind is still reported as success, with bindstate 0
                _committer.commitSuc(makeRealData(_loginType, 0));
            }
        });
    }

    private LoginData _analysisData(String _data)
    {
        // These defaults stay in place for any key that is missing, or that comes after a key that
        // fails to parse.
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

        // Keys are read in order, so an exception keeps the values already read and leaves the
        // rest at their defaults. For example, if platformID holds "abc", getInt throws: loginType
        // through loginSignUrl are kept, and gameID through adfrom2 stay at their defaults.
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
        // Both bounds are needed to keep values()[loginType] inside the array. A missing loginType
        // stays 0 and selects the first constant, while -1 or values().length falls back to
        // Facebook.
        if (loginType >= 0 && SDKEnumLoginType.values().length > loginType)
        {
            loginData.loginType = SDKEnumLoginType.values()[loginType];
        }
        else
        {
            loginData.loginType = SDKEnumLoginType.Facebook;
        }

        // getSDKAdfrom receives the resolved type, which includes the Facebook fallback. The final
        // argument is an empty string in this request.
        loginData.loginPostData = new CKPHPLoginPostData(loginSignKey, rsaprivateKey, loginSignUrl, platformID, gameID, carrier, channal, adfrom1, adfrom2, SDKLoginMgr.getInstance().getSDKAdfrom(loginData.loginType), "");

        return loginData;
    }

    /**
     * Builds the reply {"loginType": ordinal, "bindstate": n}, so a type with ordinal 2 that binds
     * successfully sends {"loginType":2,"bindstate":1}. The ordinal uses the same index Unity
     * sends in loginType.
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
            // If a put throws, the returned string holds only the fields that were added before
            // the failure.
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Non-static holder that pairs the resolved login type with its post data. Only _analysisData
     * fills it in.
     */
    private class LoginData
    {
        public SDKEnumLoginType loginType;
        public CKPHPLoginPostData loginPostData;
    }
}
