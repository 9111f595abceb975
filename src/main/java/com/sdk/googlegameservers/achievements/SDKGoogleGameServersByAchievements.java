/*
 * Wraps two Google Play Games achievement calls behind a singleton: one opens the achievements
 * screen on a given activity, the other unlocks an achievement by id. Both first require a
 * non-null, connected GoogleApiClient and otherwise log an error and return, so the client must be
 * connected before either is called.
 */
package com.sdk.googlegameservers.achievements;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.log.googlegameservices.SDKLogMgrByGoogleGameServers;

/**
 * Google Play Games 成就
 */
public final class SDKGoogleGameServersByAchievements {

    /**
     * Request code for startActivityForResult; the screen's result comes back to that activity's
     * onActivityResult under this value.
     */
    private static final int RC_ACHIEVEMENTS = 5001;

    private static SDKGoogleGameServersByAchievements _m_cInstance = new SDKGoogleGameServersByAchievements();

    public static SDKGoogleGameServersByAchievements getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKGoogleGameServersByAchievements();
        }
        return _m_cInstance;
    }

    public void showAchievements(GoogleApiClient _client, Activity _activity) {
        // The null check comes first so that a null client short-circuits instead of throwing on
        // isConnected.
        if (null == _client || !_client.isConnected() || null == _activity) {
            SDKLogMgrByGoogleGameServers.getInstance().logError("显示Google成就失败 GoogleApiClient未连接 || null == _activity");
            return;
        }
        _activity.startActivityForResult(Games.Achievements.getAchievementsIntent(_client), RC_ACHIEVEMENTS);
    }

    public void unlockImmediate(GoogleApiClient _client, String _achievementId) {
        if (null == _client || !_client.isConnected() || null == _achievementId || _achievementId.isEmpty()) {
            SDKLogMgrByGoogleGameServers.getInstance().logError("解锁Google成就失败 GoogleApiClient未连接 || 成就Id为空");
            return;
        }
        SDKLogMgrByGoogleGameServers.getInstance().log("解锁Google成就 achievementId=", _achievementId);
        // The call's return value is ignored, so this method reports nothing back about whether
        // the unlock succeeded.
        Games.Achievements.unlockImmediate(_client, _achievementId);
    }
}
