/*
 * Unlocks a Google achievement on Unity's request. onCallBack logs the payload and hands it to
 * _process, which reads the achievement id from JSON, calls unlockImmediate with the shared
 * GoogleApiClient and commits success; a payload that does not parse as JSON commits failure
 * instead.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.googlegameservers.achievements.SDKGoogleGameServersByAchievements;
import com.sdk.googlegameservers.googleplus.SDKGoogleGameServersByGooglePlus;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_009_004_ReqUnlockGoogleAchievements implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null != _data && null != _committer) {
            CKLogMgr.getInstance().log("Unity请求解锁Google成就 _data=", _data);
            _process(_committer, _data);
        }
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        // Stays empty when the payload has no achievementId key, and the unlock call is still made
        // with that empty id.
        String achievementId = "";
        try {
            JSONObject json = new JSONObject(_data);
            /**
             * 成就Id
             */
            if (json.has("achievementId")) {
                achievementId = json.getString("achievementId");
            }
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            // Returning here stops a malformed payload such as "abc" from also reaching the unlock
            // call and a second, successful commit.
            return;
        }
        CKLogMgr.getInstance().log("调用解锁Google成就接口 achievementId=", achievementId);
        // =========================================================================================
        /**
         * 执行解锁Google成就
         */
        SDKGoogleGameServersByAchievements.getInstance().unlockImmediate(SDKGoogleGameServersByGooglePlus.getInstance().getGoogleApiClient(), achievementId);
        // =========================================================================================
        _committer.commitSuc(null);
    }
}
