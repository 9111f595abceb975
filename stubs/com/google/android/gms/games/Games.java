// Stand-in for Google Play services' Games: achievement/leaderboard screens as intents, unlocks and scores kept in lists.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Games {
    public static final Api<Void> API = new Api<Void>();
    public static final Scope SCOPE_GAMES = new Scope();

    /** Achievement ids unlocked, in order. */
    public static final List<String> unlockedAchievements = Collections.synchronizedList(new ArrayList<String>());
    /** "leaderboardId:score", in order. */
    public static final List<String> submittedScores = Collections.synchronizedList(new ArrayList<String>());

    /**
     * These are nested classes with static methods here, while in Play services Achievements and
     * Leaderboards are interfaces reached through static fields of Games; calls read the same.
     */
    public static final class Achievements {
        public interface UpdateAchievementResult extends Result {
        }

        public static Intent getAchievementsIntent(GoogleApiClient _client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient _client, String _id) {
            unlockedAchievements.add(_id);
        }

        public static PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient _client, String _id) {
            unlock(_client, _id);
            return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
            });
        }
    }

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient _client, String _leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", _leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient _client) {
            return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient _client, String _leaderboardId, long _score) {
            submittedScores.add(_leaderboardId + ":" + _score);
        }
    }
}
