/*
 * Tells SDKUserCenterMgr that the user-center entry at an index was clicked for a login type, then
 * replies with an empty success. loginType and index are read from JSON and default to 0; a
 * failure is sent only when parsing throws.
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
 * Unity根据索引处理用户中心消息
 */
public class UnityToSDK_002_008_ReqProcessUserCenterByIndex implements CKUnityCallBackInterface {

    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (_data == null || _committer == null) return;

        CKLogMgr.getInstance().log("Unity根据索引处理用户中心消息 _data=", _data);
        int loginType = 0;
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

        // Same ordinal-or-Guest mapping as the other user-center handlers, e.g. loginType 99 is
        // treated as Guest.
        SDKEnumLoginType type = (loginType >= 0 && loginType < SDKEnumLoginType.values().length)
                ? SDKEnumLoginType.values()[loginType] : SDKEnumLoginType.Guest;
        SDKUserCenterMgr.getInstance().clickSDKUserCenterForIndex(index, type);
        // Success follows the click call directly and carries no data, so any outcome of the click
        // is not reported in this reply.
        _committer.commitSuc(null);
    }
}
