/*
 * Submits a Google leaderboard score on Unity's request. _process reads leaderboardId and score
 * from the JSON payload, fetches the GoogleApiClient from the Google Plus singleton, converts the
 * score to a long and passes all three to submitScore, then commits success. JSON that cannot be
 * parsed commits failure and returns early.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sdk.googlegameservers.googleplus.SDKGoogleGameServersByGooglePlus;
import com.sdk.googlegameservers.leaderboards.SDKGoogleGameServersByLeaderboards;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_009_008_ReqSubmitScoreGoogleLeaderboards implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null != _data && null != _committer) {
            CKLogMgr.getInstance().log("Unity提交Google排行榜分数 _data=", _data);
            _process(_committer, _data);
        }
    }

    private void _process(CKUnityCommitter _committer, String _data) {
        String leaderboardId = "";
        // The score travels as text and becomes a number only at the submit call, so its JSON
        // value must read as a decimal integer.
        String score = "";
        try {
            JSONObject json = new JSONObject(_data);
            /**
             * 排行榜Id
             */
            if (json.has("leaderboardId")) {
                leaderboardId = json.getString("leaderboardId");
            }
            /**
             * 提交分数
             */
            if (json.has("score")) {
                score = json.getString("score");
            }
        } catch (JSONException e) {
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }
        CKLogMgr.getInstance().log("提交Google排行榜分数 leaderboardId=", leaderboardId, " score=", score);
        // =========================================================================================
        /**
         * 执行提交Google排行榜分数
         */
        GoogleApiClient googleApiClient = SDKGoogleGameServersByGooglePlus.getInstance().getGoogleApiClient();
        // Long.parseLong turns "1500" into 1500L and accepts an optional sign but no fraction. So
        // "12.5" or an empty score throws NumberFormatException, which nothing here catches, and
        // no commit is made.
        SDKGoogleGameServersByLeaderboards.getInstance().submitScore(googleApiClient, Long.parseLong(score), leaderboardId);
        // =========================================================================================
        _committer.commitSuc(null);
    }
}
