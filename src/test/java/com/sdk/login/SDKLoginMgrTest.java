/*
 * Robolectric tests that drive login through a UnityHost. Each test starts a fresh host and sends
 * Unity requests as main id, sub id, callback id and JSON body, then asserts on the replies and
 * pushed messages Unity receives. Helpers build login bodies aimed at the host's portal, unwrap a
 * reply's data after checking its errorCode, and decode the player_info the portal returned.
 * Account screens are answered by feeding activity results, and the bind prompt is answered by
 * sending 5/5 with the chosen event id.
 */
package com.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.vending.billing.StandInBillingService;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;
import com.sdk.loginenum.SDKEnumLoginType;
import com.talvilin.host.UnityHost;
import com.unity3d.player.UnityPlayer;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Main ID 2 (login, auto login, binds, user center) through TalvilinActivity and the Portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SDKLoginMgrTest {
    /**
     * The numeric loginType values sent in requests and compared against the loginType in replies.
     */
    private static final int GUEST = 0, FACEBOOK = 2, GOOGLE = 3;
    private UnityHost host;

    @Before
    public void setUp() throws Exception {
        // Every test gets its own host and a billing service built from an empty map; tearDown
        // stops it so the next test starts clean, apart from state kept for the whole JVM.
        host = UnityHost.start(0, new StandInBillingService(Collections.<String, String>emptyMap()));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The portal's public key goes under rsaprivateKey and its /login URL under loginSignUrl;
     * platformID 1 and gameID 2 are fixed for every request.
     */
    private String login(int _type, String _signKey) throws Exception {
        return new JSONObject().put("loginType", _type).put("loginSignKey", _signKey)
                .put("rsaprivateKey", host.portal.publicKeyBase64()).put("loginSignUrl", host.portal.url("/login"))
                .put("platformID", 1).put("gameID", 2).toString();
    }

    private String login(int _type) throws Exception {
        // Uses the host's own sign key; the wrong-key case calls the two-argument form instead.
        return login(_type, host.signKey);
    }

    /** The reply's data as JSON; asserts its errorCode (0 SUC, 1 FAIL). */
    private JSONObject data(int _callBack, int _errorCode) throws Exception {
        JSONObject reply = host.reply(_callBack);
        // The whole reply is the assertion message, so a mismatch shows what actually came back.
        assertEquals(reply.toString(), _errorCode, reply.getInt("errorCode"));
        return new JSONObject(reply.getString("data"));
    }

    /** The player_info the Portal answered in a login reply's loginResult. */
    private static JSONObject player(String _loginResult) throws Exception {
        // player_info inside loginResult is a URL-encoded JSON string, so it is parsed, decoded as
        // UTF-8, then parsed again.
        return new JSONObject(URLDecoder.decode(new JSONObject(_loginResult).getString("player_info"), "UTF-8"));
    }

    private void facebookScreen(String _id) throws Exception {
        host.result(Activity.RESULT_OK, new JSONObject().put("id", _id).put("name", "Ann").put("email", _id + "@mail.test"));
        host.settle();
    }

    @Test
    public void guestLoginAutoLoginEventsAndWrongSignKey() throws Exception {
        // 2/2 is a login request, and callback 10 identifies its reply.
        host.send(2, 2, 10, login(GUEST));
        JSONObject reply = data(10, 0);
        assertEquals(GUEST, reply.getInt("loginType"));
        JSONObject player = player(reply.getString("loginResult"));
        String uid = player.getString("uid");
        // The guest uid must be the account the portal holds for this device's udid.
        assertEquals(uid, host.portal.deviceAccount(player.getString("udid")));

        List<String> events = new ArrayList<String>();
        for (String message : host.newMessages()) {
            JSONObject json = new JSONObject(message);
            // Messages with callBack 6001 are pushed events; a guest login must have sent both
            // 2002 and 2003 with Info Guest.
            if (6001 == json.getInt("callBack")) {
                events.add(json.getString("data"));
            }
        }
        assertTrue(events.toString(), events.contains("{\"eventId\":2002,\"Info\":\"Guest\"}"));
        assertTrue(events.toString(), events.contains("{\"eventId\":2003,\"Info\":\"Guest\"}"));

        // 2/1 auto login from the same device must return the same uid as the first login.
        host.send(2, 1, 11, login(GUEST));
        assertEquals(uid, player(data(11, 0).getString("loginResult")).getString("uid"));

        // A wrong sign key fails the login, with isCancelLogin 0 because the user did not cancel.
        host.send(2, 2, 12, login(GUEST, "wrong-key"));
        JSONObject fail = data(12, 1);
        assertEquals(GUEST, fail.getInt("loginType"));
        assertEquals(0, fail.getInt("isCancelLogin"));

        // a bind query answered with a page that is not JSON fails, and only fails
        host.send(2, 10, 13, new JSONObject(login(GUEST)).put("loginSignUrl", host.portal.url("/files/notice.txt")));
        assertEquals(1, host.reply(13).getInt("errorCode"));
        // count scans every message Unity received, so 1 means no second reply arrived for
        // callback 13.
        assertEquals(1, count(13));
    }

    @Test
    public void googleLoginThroughAccountPickerAndCancel() throws Exception {
        host.send(2, 2, 30, login(GOOGLE));
        // The Google login waits for the account picker, whose OK result names the account.
        host.result(Activity.RESULT_OK, new JSONObject().put("authAccount", "ann@gmail.com"));
        host.settle();
        JSONObject reply = data(30, 0);
        assertEquals(GOOGLE, reply.getInt("loginType"));
        // sdkadfrom shows which platform the portal credited the login to.
        assertEquals("android-google", player(reply.getString("loginResult")).getString("sdkadfrom"));

        // back in the game the client connects again; an auto login meanwhile waits for it, with no picker
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2)); // login ignores a second one within 1.5 s
        host.controller.pause().stop().restart().start();
        // Noting how many activities have already started lets the check look only at intents
        // launched by the auto login.
        int started = host.started.size();
        host.send(2, 1, 32, login(GOOGLE));
        assertEquals(GOOGLE, data(32, 0).getInt("loginType"));
        // No account-chooser intent may appear among those newly started activities.
        assertFalse(host.started.subList(started, host.started.size()).toString().contains(ConnectionResult.ACTION_CHOOSE_ACCOUNT));

        // Waits out the repeat-login guard again before the cancel case.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
        host.send(2, 2, 31, login(GOOGLE));
        host.result(Activity.RESULT_CANCELED, new JSONObject());
        host.settle();
        JSONObject fail = data(31, 1);
        assertEquals(GOOGLE, fail.getInt("loginType"));
        // A cancelled picker must fail with isCancelLogin 1, unlike the wrong-key failure.
        assertEquals(1, fail.getInt("isCancelLogin"));
    }

    /**
     * The Facebook cases share one method: SDKLoginMgr inits Facebook once per JVM (1/2) and keeps
     * that Activity to store the account, which a later test's fresh application would not see.
     */
    @Test
    public void facebookLoginAutoLoginCancelAndBinds() throws Exception {
        // 1/2 is sent with an empty body and must succeed before any Facebook login is tried.
        host.send(1, 2, 1, "{}");
        assertEquals(0, host.reply(1).getInt("errorCode"));
        host.send(2, 2, 20, login(FACEBOOK));
        // No reply yet, because the login is still waiting for the Facebook screen result.
        assertNull(host.reply(20));
        facebookScreen("fb0");
        JSONObject reply = data(20, 0);
        assertEquals(FACEBOOK, reply.getInt("loginType"));
        String uid = player(reply.getString("loginResult")).getString("uid");
        // The uid must be the portal's account for Facebook id fb0.
        assertEquals(uid, host.portal.platformAccount("android-facebook", "fb0"));

        host.send(2, 1, 21, login(FACEBOOK));
        assertEquals(uid, player(data(21, 0).getString("loginResult")).getString("uid"));

        host.send(2, 2, 22, login(FACEBOOK));
        host.result(Activity.RESULT_CANCELED, new JSONObject());
        host.settle();
        JSONObject fail = data(22, 1);
        assertEquals(FACEBOOK, fail.getInt("loginType"));
        assertEquals(1, fail.getInt("isCancelLogin"));

        host.send(2, 2, 23, login(FACEBOOK));
        host.result(Activity.RESULT_OK, new JSONObject().put("id", "fb0").put("name", "Ann"));
        LoginManager.getInstance().logOut(); // the token is gone before the profile request is answered
        host.settle();
        // The token was lost after an OK screen, so this failure is not a cancel and isCancelLogin
        // is 0.
        assertEquals(0, data(23, 1).getInt("isCancelLogin"));

        // A guest account is created so the later binds have an account to attach Facebook ids to.
        host.send(2, 2, 40, login(GUEST));
        String guest = player(data(40, 0).getString("loginResult")).getString("uid");
        host.send(2, 10, 41, login(GUEST));
        // 2/10 is the bind query, and bindState is 0 while nothing is bound.
        assertEquals(0, data(41, 0).getInt("bindState"));

        // 2/11 binds fb1, but a confirm prompt on callback 6005 comes first, so reply 42 is still
        // missing.
        host.send(2, 11, 42, login(FACEBOOK));
        facebookScreen("fb1");
        assertNull(host.reply(42));
        JSONObject prompt = data(6005, 0);
        assertEquals("#cancel", prompt.getString("leftBtn"));
        assertEquals(101, prompt.getInt("leftEventId"));
        assertEquals(100, prompt.getInt("rightEventId"));
        // Sending 5/5 with eventId 100, the prompt's right button, confirms the bind and releases
        // reply 42.
        host.send(5, 5, 43, "{\"eventId\":100}");
        JSONObject bound = data(42, 0);
        assertEquals(FACEBOOK, bound.getInt("loginType"));
        // The bind reply spells its key bindstate, while the query reply uses bindState.
        assertEquals(1, bound.getInt("bindstate"));
        // fb1 is now attached to the first guest uid.
        assertEquals(guest, host.portal.platformAccount("android-facebook", "fb1"));
        host.send(2, 10, 44, login(GUEST));
        assertEquals(1, data(44, 0).getInt("bindState"));

        host.send(2, 11, 45, login(FACEBOOK));
        facebookScreen("fb2");
        // eventId 101, the left button, declines, so the bind fails and fb2 is never attached.
        host.send(5, 5, 46, "{\"eventId\":101}");
        assertEquals(1, host.reply(45).getInt("errorCode"));
        assertNull(host.portal.platformAccount("android-facebook", "fb2"));

        // a fresh guest account for this device; fb1 stays bound to the old one
        final List<String> results = new ArrayList<String>();
        // resetGuestLogin is called directly on the manager, and the callback collects whichever
        // outcome arrives.
        SDKLoginMgr.getInstance().resetGuestLogin(host.activity, SDKEnumLoginType.Guest, new CKPHPLoginPostData(host.signKey,
                host.portal.publicKeyBase64(), host.portal.url("/login"), 1, 2, "", "", "", "", "android-guest", ""),
                new _ISDKLoginCallBack() {
                    public void onSuc(SDKEnumLoginType _loginType, String _result) {
                        results.add(_result);
                    }

                    public void onFail(boolean _isCancelLogin) {
                        results.add("fail");
                    }

                    public void onBindFail(SDKEnumLoginType _loginType) {
                        results.add("bindFail");
                    }
                });
        host.settle();
        // Exactly one outcome must arrive, and it must be a success whose result carries
        // player_info.
        assertEquals(1, results.size());
        String fresh = player(results.get(0)).getString("uid");
        // The reset must yield a uid different from the first guest.
        assertNotEquals(guest, fresh);

        // 2/13 with binuid set to the fresh account; fb1 is already bound to the old guest, so
        // after confirming, bindstate is 0 and fb1 stays where it was.
        host.send(2, 13, 47, new JSONObject(login(FACEBOOK)).put("binuid", fresh).toString());
        facebookScreen("fb1");
        host.send(5, 5, 48, "{\"eventId\":100}");
        assertEquals(0, data(47, 0).getInt("bindstate"));
        assertEquals(guest, host.portal.platformAccount("android-facebook", "fb1"));

        // 2/12 moves fb1 to the fresh account without a prompt, which is checked by the 6005 count
        // staying the same.
        int prompts = count(6005);
        host.send(2, 12, 49, login(FACEBOOK));
        facebookScreen("fb1");
        assertEquals(1, data(49, 0).getInt("bindstate"));
        assertEquals(prompts, count(6005));
        assertEquals(fresh, host.portal.platformAccount("android-facebook", "fb1"));
    }

    /**
     * Matches the text "callBack":n followed by a comma, so callback 13 does not also count
     * messages for 130 or 131.
     */
    private int count(int _callBack) {
        int n = 0;
        for (String message : UnityPlayer.sentMessages) {
            n += message.contains("\"callBack\":" + _callBack + ",") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void userCenterAnswersFromSDKUserCenterMgr() throws Exception {
        // With no user-center messages held, loginType 2 reports amount 0, index 3 comes back with
        // an empty msg, and the 2/8 click still replies success.
        host.send(2, 6, 60, "{\"loginType\":2}");
        assertEquals(0, data(60, 0).getInt("amount"));
        host.send(2, 7, 61, "{\"loginType\":2,\"index\":3}");
        JSONObject msg = data(61, 0);
        assertEquals(3, msg.getInt("index"));
        assertEquals("", msg.getString("msg"));
        host.send(2, 8, 62, "{\"loginType\":2,\"index\":3}");
        assertEquals(0, host.reply(62).getInt("errorCode"));
    }
}
