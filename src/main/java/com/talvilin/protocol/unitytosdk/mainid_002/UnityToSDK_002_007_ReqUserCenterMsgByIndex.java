/*
 * Looks up one user-center message by index for a login type. The reply echoes the index back
 * alongside the message, so Unity can match replies to requests. loginType and index both default
 * to 0, and only a JSON parse error produces a failure.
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
 * Unity根据索引获取用户中心消息，回复 {"index":i,"msg":消息}
 */
public class UnityToSDK_002_007_ReqUserCenterMsgByIndex implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (_data == null || _committer == null) return;

        CKLogMgr.getInstance().log("Unity根据索引获取用户中心消息 _data=", _data);
        int loginType = 0;
        // index is passed on without any bounds check in this handler.
        int index = 0;
        try {
            JSONObject json = new JSONObject(_data);
            if (json.has("loginType")) {
                loginType = json.getInt("loginType");
            }
            if (json.has("index")) {
                index = json.getInt("index");
            }
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }

        // A number from 0 to values().length - 1 picks a constant by ordinal, and anything else
        // becomes Guest.
        SDKEnumLoginType type = (loginType >= 0 && loginType < SDKEnumLoginType.values().length)
                ? SDKEnumLoginType.values()[loginType] : SDKEnumLoginType.Guest;
        // The reply carries the requested index, not one returned by the manager.
        _committer.commitSuc(makeRealData(index, SDKUserCenterMgr.getInstance().getSDKUserCenterMsgByIndex(index, type)));
    }

    private String makeRealData(int _index, String _msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("index", _index);
            // Android's org.json removes the key when the value is null, so a null message from
            // the manager yields a reply without msg.
            json.put("msg", _msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
