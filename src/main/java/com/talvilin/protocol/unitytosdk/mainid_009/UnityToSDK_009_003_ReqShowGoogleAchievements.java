/*
 * Opens the Google achievements screen when Unity asks. It takes the GoogleApiClient from the
 * Google Plus singleton and the current TalvilinActivity, passes both to the achievements
 * singleton, then commits success with no payload.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.googlegameservers.achievements.SDKGoogleGameServersByAchievements;
import com.sdk.googlegameservers.googleplus.SDKGoogleGameServersByGooglePlus;

public class UnityToSDK_009_003_ReqShowGoogleAchievements implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // The payload in _data is not read; only its non-null check matters.
        if (null != _data && null != _committer) {
            CKLogMgr.getInstance().log("Unity请求显示Google成就");
            // =========================================================================================
            /**
             * 执行显示Google成就
             */
            SDKGoogleGameServersByAchievements.getInstance().showAchievements(SDKGoogleGameServersByGooglePlus.getInstance().getGoogleApiClient(), TalvilinActivity.getInstance());
            // =========================================================================================
            _committer.commitSuc(null);
        }
    }
}
