/*
 * Reads a login type number from Unity's JSON and maps it to an SDKEnumLoginType. It then asks
 * SDKUserCenterMgr for that type's user-center message count and replies with it under amount.
 * Only unparseable JSON or a non-int loginType produces a failure reply.
 */
package com.talvilin.protocol.unitytosdk.mainid_002;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.loginenum.SDKEnumLoginType;
import com.sdk.usercenter.SDKUserCenterMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity获取用户中心消息总数，回复 {"amount":n}
 */
public class UnityToSDK_002_006_ReqUserCenterAmount implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (_data == null || _committer == null) return;

        CKLogMgr.getInstance().log("Unity获取用户中心消息总数 _data=", _data);
        // Defaults to 0 when the key is absent, which selects the enum's first constant.
        int loginType = 0;
        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("loginType")) {
                loginType = json.getInt("loginType");
            }
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }

        // Out-of-range numbers fall back to Guest instead of throwing, e.g. -1 or a value equal to
        // values().length both become Guest, while 2 picks the third constant.
        SDKEnumLoginType type = (loginType >= 0 && loginType < SDKEnumLoginType.values().length)
                ? SDKEnumLoginType.values()[loginType] : SDKEnumLoginType.Guest;
        _committer.commitSuc(makeRealData(SDKUserCenterMgr.getInstance().getSDKUserCenterAmount(type)));
    }

    /**
     * Builds the reply body; the catch only logs, so whatever JSON was built is still returned.
     */
    private String makeRealData(int _amount) {
        JSONObject json = new JSONObject();
        try {
            json.put("amount", _amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
