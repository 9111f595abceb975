/*
 * Tests main ID 9 (Play Games screens, achievements and leaderboards) and the share switch 8/1
 * through a per-test UnityHost. The stub Games class records unlocked achievements and submitted
 * scores in static lists, so they are cleared in setUp. reply() sends a request and reads its
 * answer by callback number. screens() also asserts success and returns what activities one
 * request started. signIn() runs the Google login 2/2 through the account picker, and the
 * connected-account test needs it first.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.StandInBillingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.talvilin.host.UnityHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Main ID 9 (Play Games achievements and leaderboards) and the share switch 8/1. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.start(0, new StandInBillingService(Collections.<String, String>emptyMap()));
        // These static lists outlive a test and would otherwise carry entries from an earlier one.
        Games.unlockedAchievements.clear();
        Games.submittedScores.clear();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Sends the request and gives the reply. */
    private JSONObject reply(int _mainId, int _subId, int _callBack, Object _data) throws Exception {
        host.send(_mainId, _subId, _callBack, _data);
        return host.reply(_callBack);
    }

    /** The actions of the activities started by one request (the Play Games screens). */
    private List<String> screens(int _subId, int _callBack, Object _data) throws Exception {
        int before = host.started.size();
        assertEquals(0, reply(9, _subId, _callBack, _data).getInt("errorCode"));
        List<String> actions = new ArrayList<String>();
        for (Intent intent : host.started.subList(before, host.started.size())) {
            // The action is shown with the leaderboardId extra when there is one, e.g.
            // "...SHOW_LEADERBOARD lb_power".
            actions.add(intent.getAction() + (intent.hasExtra("leaderboardId") ? " " + intent.getStringExtra("leaderboardId") : ""));
        }
        return actions;
    }

    /** Google login (2/2, loginType 3): the account picker signs the account in, then the client connects. */
    private void signIn() throws Exception {
        // Login type 3 carries the portal's sign URL and the host's sign key.
        host.send(2, 2, 22, new JSONObject().put("loginType", 3).put("loginSignUrl", host.portal.url("/login"))
                .put("loginSignKey", host.signKey));
        assertEquals(ConnectionResult.ACTION_CHOOSE_ACCOUNT, host.started.get(host.started.size() - 1).getAction());
        // The picker result is OK with authAccount set, after which that account counts as signed
        // in.
        host.step("@result ok {\"authAccount\":\"player@gmail.com\"}");
        assertEquals("player@gmail.com", GoogleApiClient.getSignedInAccount());
    }

    @Test
    public void switchesAndInitsAnswer() throws Exception {
        // 9/1 and 9/5 report isEnable 1, while the share switch 8/1 reports 0.
        assertEquals("{\"isEnable\":1}", reply(9, 1, 1, "{}").getString("data"));
        assertEquals("{\"isEnable\":1}", reply(9, 5, 5, "{}").getString("data"));
        assertEquals("{\"isEnable\":0}", reply(8, 1, 81, "{}").getString("data"));
        assertEquals(0, reply(9, 2, 2, "{}").getInt("errorCode"));
        assertEquals(0, reply(9, 6, 6, "{}").getInt("errorCode"));
    }

    @Test
    public void connectedAccountShowsScreensUnlocksAndSubmits() throws Exception {
        signIn();
        assertEquals(Arrays.asList("com.google.android.gms.games.SHOW_ACHIEVEMENTS"), screens(3, 3, "{}"));
        assertEquals(0, reply(9, 4, 4, "{\"achievementId\":\"ach_first_win\"}").getInt("errorCode"));
        assertEquals(Arrays.asList("ach_first_win"), Games.unlockedAchievements);

        assertEquals(Arrays.asList("com.google.android.gms.games.SHOW_LEADERBOARD lb_power"),
                screens(7, 7, "{\"leaderboardId\":\"lb_power\"}"));
        // An empty leaderboardId opens the all-leaderboards screen instead of a single one.
        assertEquals(Arrays.asList("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS"), screens(7, 8, "{\"leaderboardId\":\"\"}"));
        // Each submission is recorded as "id:score".
        assertEquals(0, reply(9, 8, 9, "{\"leaderboardId\":\"lb_power\",\"score\":1500}").getInt("errorCode"));
        assertEquals(Arrays.asList("lb_power:1500"), Games.submittedScores);

        // Without an achievementId the request still answers 0, but nothing is unlocked, as the
        // later check shows.
        assertEquals(0, reply(9, 4, 11, "{}").getInt("errorCode"));
        // A non-integer score "12.5" answers failure.
        assertEquals(1, reply(9, 8, 10, "{\"leaderboardId\":\"lb_power\",\"score\":\"12.5\"}").getInt("errorCode"));
        for (int subId : new int[] {4, 7, 8}) {
            // Truncated JSON fails for subIds 4, 7 and 8, with callbacks 24, 27 and 28.
            assertEquals(1, reply(9, subId, 20 + subId, "{\"leaderboardId\":").getInt("errorCode"));
        }
        assertEquals(Arrays.asList("ach_first_win"), Games.unlockedAchievements);
        assertEquals(Arrays.asList("lb_power:1500"), Games.submittedScores);
    }

    @Test
    public void withoutConnectedAccountNothingIsShownUnlockedOrSubmitted() throws Exception {
        // With no account connected, each request still answers 0, but no screen opens and nothing
        // is recorded.
        assertTrue(screens(3, 3, "{}").isEmpty());
        assertTrue(screens(4, 4, "{\"achievementId\":\"ach_first_win\"}").isEmpty());
        assertTrue(screens(7, 7, "{\"leaderboardId\":\"lb_power\"}").isEmpty());
        assertTrue(screens(8, 8, "{\"leaderboardId\":\"lb_power\",\"score\":1500}").isEmpty());
        assertTrue(Games.unlockedAchievements.isEmpty());
        assertTrue(Games.submittedScores.isEmpty());
    }
}
