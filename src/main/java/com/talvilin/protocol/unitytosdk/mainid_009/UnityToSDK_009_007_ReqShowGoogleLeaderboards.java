/*
 * Shows a Google leaderboard on Unity's request. _process pulls leaderboardId out of the JSON
 * payload and passes it, with the shared GoogleApiClient and the current TalvilinActivity, to
 * showLeaderboards, then commits success; JSON that cannot be parsed commits failure and stops.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.sdk.googlegameservers.googleplus.SDKGoogleGameServersByGooglePlus;
import com.sdk.googlegameservers.leaderboards.SDKGoogleGameServersByLeaderboards;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_009_007_ReqShowGoogleLeaderboards implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null != _data && null != _committer) {
            CKLogMgr.getInstance().log("Unity请求显示Google排行榜 _data=", _data);
            _process(_committer, _data);
        }
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        // Left empty if the payload has no leaderboardId key, so {} still reaches
        // showLeaderboards, with an empty id.
        String leaderboardId = "";
        try {
            JSONObject json = new JSONObject(_data);
            /**
             * 排行榜Id
             */
            if (json.has("leaderboardId")) {
                leaderboardId = json.getString("leaderboardId");
            }
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            // The early return gives exactly one commit per request: failure here, or success
            // below.
            return;
        }
        CKLogMgr.getInstance().log("调用显示Google排行榜接口 leaderboardId=", leaderboardId);
        // =========================================================================================
        /**
         * 执行显示Google排行榜
         */
        SDKGoogleGameServersByLeaderboards.getInstance().showLeaderboards(SDKGoogleGameServersByGooglePlus.getInstance().getGoogleApiClient(), TalvilinActivity.getInstance(), leaderboardId);
        // =========================================================================================
        _committer.commitSuc(null);
    }
}
