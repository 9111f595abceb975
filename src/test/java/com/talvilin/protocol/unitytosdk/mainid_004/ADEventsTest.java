/*
 * Tests main ID 4 of the Unity-to-SDK protocol through a UnityHost that each test starts fresh and
 * stops afterwards. A request goes in with host.send(mainId, subId, callBack, data), and its
 * answer is looked up by that callback number with host.reply, so each request in a test uses its
 * own number. Facebook app events are checked by comparing AppEventsLogger.loggedEvents before and
 * after a send. Stats and bind-email posts are checked through host.portal.events().
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.android.vending.billing.StandInBillingService;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;
import com.facebook.appevents.AppEventsLogger;
import com.talvilin.host.UnityHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Main ID 4: game events to Facebook app events (4/5), SDK events (4/6), stats and bind-email posts (4/7, 4/8). */
@RunWith(RobolectricTestRunner.class)
public class ADEventsTest {
    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.start(0, new StandInBillingService(Collections.<String, String>emptyMap()));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Sends the request and gives the reply's errorCode (0 success, 1 failure). */
    private int errorCode(int _subId, int _callBack, Object _data) throws Exception {
        host.send(4, _subId, _callBack, _data);
        // The reply is found by the same callback number the request was sent with.
        return host.reply(_callBack).getInt("errorCode");
    }

    /** The app events logged while sending a 4/5 game event; asserts the answer. */
    private List<String> gameEvent(JSONObject _data, int _errorCode) throws Exception {
        // loggedEvents is a shared static list that is never cleared here, so its size is taken
        // first and only the entries this send adds are returned.
        int before = AppEventsLogger.loggedEvents.size();
        // The callback is 50 plus eventIndex, e.g. index 6 gives 56. The payload is the assertion
        // message, so a failure shows which event it was. optInt gives 0 when eventIndex is
        // missing.
        assertEquals(_data.toString(), _errorCode, errorCode(5, 50 + _data.optInt("eventIndex"), _data));
        // The entries are copied so that later logging cannot change the returned list.
        return new ArrayList<String>(AppEventsLogger.loggedEvents.subList(before, AppEventsLogger.loggedEvents.size()));
    }

    private static JSONObject event(int _index) throws Exception {
        return new JSONObject().put("eventIndex", _index);
    }

    @Test
    public void gameEventsReachFacebookAppEventsAfterInit() throws Exception {
        // Game events are sent only after this init request (1/2), whose success logs activateApp.
        host.send(1, 2, 1, "{}");
        assertEquals(0, host.reply(1).getInt("errorCode"));
        assertTrue(AppEventsLogger.loggedEvents.contains("activateApp"));

        // "007" is logged as "7", so the level is read as a number and written back as a string.
        assertEquals(Collections.singletonList("fb_mobile_level_achieved {\"fb_level\":\"7\"}"),
                gameEvent(event(2).put("playerLevel", "007"), 0));
        assertEquals(Collections.singletonList("fb_mobile_complete_registration {\"accountId\":\"acc9\"}"),
                gameEvent(event(3).put("accountId", "acc9"), 0));
        // The amount 0.99 comes from money and the content id from sdkProductId. Currency USD and
        // store Google are added without being sent.
        assertEquals(Collections.singletonList(
                "fb_mobile_purchase 0.99 {\"fb_content_id\":\"gold_100\",\"fb_currency\":\"USD\",\"store\":\"Google\"}"),
                gameEvent(event(6).put("money", "0.99").put("sdkProductId", "gold_100"), 0));
        assertEquals(Collections.singletonList("fb_mobile_tutorial_completion {\"fb_success\":\"1\"}"),
                gameEvent(event(7), 0));
        // Accepted only: login to the game server, logout, achieved level, and NONE (the default branch).
        for (int index : new int[] {1, 4, 5, 0}) {
            // Indices 1, 4, 5 and 0 answer success but log nothing, even with a playerLevel set.
            assertEquals(new ArrayList<String>(), gameEvent(event(index).put("playerLevel", "3"), 0));
        }
    }

    @Test
    public void gameEventErrorsAnswerFailure() throws Exception {
        assertEquals(new ArrayList<String>(), gameEvent(event(8), 1));
        // Truncated JSON, a non-numeric level and empty money all answer 1.
        assertEquals(1, errorCode(5, 60, "{\"eventIndex\":"));
        assertEquals(1, errorCode(5, 61, event(2).put("playerLevel", "high")));
        assertEquals(1, errorCode(5, 62, event(6).put("money", "").put("sdkProductId", "gold_100")));
    }

    @Test
    public void sdkEventIsHandedToTheADManager() throws Exception {
        ShadowLog.clear();
        assertEquals(0, errorCode(6, 70, "{\"eventIndex\":1001,\"phpUrl\":\"http://127.0.0.1/x\",\"uid\":\"u1\"}"));
        boolean handed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The hand-off shows only in the log: some line must end with this message naming
            // adType LAUNCH, for eventIndex 1001.
            handed |= item.msg.endsWith("调用SDKADMgr _adType=LAUNCH");
        }
        assertTrue(handed);
        // An empty phpUrl fails, and so does an eventIndex given as a string.
        assertEquals(1, errorCode(6, 71, "{\"eventIndex\":1001,\"phpUrl\":\"\"}"));
        assertEquals(1, errorCode(6, 72, "{\"eventIndex\":\"launch\",\"phpUrl\":\"http://127.0.0.1/x\"}"));
    }

    @Test
    public void statsAndBindEmailPostsReachThePortal() throws Exception {
        // One payload serves 7 and 8. In the post its keys are renamed: serverId→sid,
        // languageType→langType, platformId→platform, afid→mark2.
        JSONObject data = new JSONObject().put("serverId", "s1").put("uid", "u1").put("eventIndex", 2001)
                .put("languageType", 2).put("phpUrl", host.portal.url("/event")).put("platformId", "p9")
                .put("info", "i1").put("afid", "af1");
        for (int subId = 7; subId <= 8; subId++) {
            data.put("email", "e" + subId + "@mail.com");
            assertEquals(0, errorCode(subId, 80 + subId, data));
            // The reply's data is itself a JSON string, carrying state 1000 and an eid equal to
            // the sent eventIndex 2001.
            JSONObject answer = new JSONObject(host.reply(80 + subId).getString("data"));
            assertEquals(1000, answer.getInt("state"));
            assertEquals(2001, answer.getInt("eid"));
            // Posts are kept in order: subId 7 is at index 0 and subId 8 at index 1.
            JSONObject posted = host.portal.events().get(subId - 7);
            assertEquals("s1", posted.getString("sid"));
            assertEquals("u1", posted.getString("uid"));
            assertEquals(2, posted.getInt("langType"));
            assertEquals("p9", posted.getString("platform"));
            assertEquals("i1", posted.getString("info"));
            assertEquals("af1", posted.getString("mark2"));
            assertEquals("e" + subId + "@mail.com", posted.getString("email"));
            // udid and dev are not in the request. They come from the device.
            assertEquals(CKOpenUDIDMgr.getInstance().getUDID(host.activity), posted.getString("udid"));
            assertEquals(Build.MODEL, posted.getString("dev"));
            assertTrue(posted.getLong("opTime") > 1500000000L);
        }
        assertEquals(2, host.portal.events().size());
        // data.put changes the shared payload: first an unreachable port, then an empty URL, then
        // a JSON array, and each answers 1.
        assertEquals(1, errorCode(7, 90, data.put("phpUrl", "http://127.0.0.1:1/event")));
        assertEquals(1, errorCode(8, 91, data.put("phpUrl", "")));
        assertEquals(1, errorCode(7, 92, "[]"));
        // None of the failed requests added a post.
        assertEquals(2, host.portal.events().size());
    }
}
