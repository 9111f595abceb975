/*
 * Wraps Google Play Games leaderboard calls behind a singleton: one opens a single board or the
 * full list on a given activity, the other submits a score. Each requires a non-null, connected
 * GoogleApiClient, and submitting also needs a non-empty leaderboard id; otherwise it logs an
 * error and returns without calling Games.
 */
package com.sdk.googlegameservers.leaderboards;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.log.googlegameservices.SDKLogMgrByGoogleGameServers;

/**
 * Google Play Games 排行榜
 */
public final class SDKGoogleGameServersByLeaderboards {

    /**
     * Request code for startActivityForResult, distinct from the achievements screen's 5001.
     */
    private static final int RC_LEADERBOARDS = 5002;

    private static SDKGoogleGameServersByLeaderboards _m_cInstance = new SDKGoogleGameServersByLeaderboards();

    public static SDKGoogleGameServersByLeaderboards getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKGoogleGameServersByLeaderboards();
        }
        return _m_cInstance;
    }

    /**
     * 显示一个排行榜，Id为空时显示全部排行榜
     */
    public void showLeaderboards(GoogleApiClient _client, Activity _activity, String _leaderboardId) {
        if (null == _client || !_client.isConnected() || null == _activity) {
            SDKLogMgrByGoogleGameServers.getInstance().logError("显示Google排行榜失败 GoogleApiClient未连接 || null == _activity");
            return;
        }
        // Null and empty ids both fall back to the all-leaderboards screen; for example, "" opens
        // the list rather than one board.
        if (null == _leaderboardId || _leaderboardId.isEmpty()) {
            _activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_client), RC_LEADERBOARDS);
        } else {
            _activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(_client, _leaderboardId), RC_LEADERBOARDS);
        }
    }

    public void submitScore(GoogleApiClient _client, long _score, String _leaderboardId) {
        if (null == _client || !_client.isConnected() || null == _leaderboardId || _leaderboardId.isEmpty()) {
            SDKLogMgrByGoogleGameServers.getInstance().logError("提交Google排行榜分数失败 GoogleApiClient未连接 || 排行榜Id为空");
            return;
        }
        // The score is logged and sent exactly as given, with no range check.
        SDKLogMgrByGoogleGameServers.getInstance().log("提交Google排行榜分数 leaderboardId=", _leaderboardId, " score=" + _score);
        // The call's return value is ignored, so a rejected submission is not reported back to the
        // caller.
        Games.Leaderboards.submitScore(_client, _leaderboardId, _score);
    }
}
