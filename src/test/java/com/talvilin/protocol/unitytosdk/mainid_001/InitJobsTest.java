/*
 * Sends main ID 1 jobs, and the permission request 5/3, through a fresh UnityHost for each test
 * and checks each reply's errorCode and data. ask() sends with a new callback ID and reads back
 * the newest reply for it. suc() asserts errorCode 0 and returns the parsed data, or null when the
 * data is empty, while fail() asserts errorCode 1. Jobs that wait on the user, such as permission
 * prompts and the exit dialog, send no reply until a later host.step() answers, and the test then
 * reads host.reply(callBack) for the same ID.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.android.vending.billing.StandInBillingService;
import com.sdk.login.SDKLoginMgr;
import com.sdk.pay.SDKPayMgr;
import com.sdk.payenum.SDKEnumPayType;
import com.talvilin.host.UnityHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** Main ID 1 (and 5/3): each job through a started TalvilinActivity and connectUnityToSDK. */
@RunWith(RobolectricTestRunner.class)
public class InitJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UnityHost host;
    /**
     * Pre-incremented in ask(), so the first callback ID is 101; JUnit makes a new instance for
     * each test, so numbering restarts for each one.
     */
    private int callBack = 100;

    @Before
    public void start() throws Exception {
        host = UnityHost.start(0, new StandInBillingService(Collections.singletonMap("gold_100", "$0.99")));
    }

    @After
    public void stop() {
        host.stop();
    }

    /** Sends (mainId, subId) with a fresh callback ID; the reply, or null when none came. */
    private JSONObject ask(int _mainId, int _subId, Object _data) throws Exception {
        // The field is advanced before the send, so host.reply(callBack) in the tests still refers
        // to this ask.
        host.send(_mainId, _subId, ++callBack, _data);
        return host.reply(callBack);
    }

    private static JSONObject suc(JSONObject _reply) throws Exception {
        assertNotNull("no reply", _reply);
        assertEquals(_reply.toString(), 0, _reply.getInt("errorCode"));
        String data = _reply.getString("data");
        // Empty data gives null, so replies that carry no payload can be checked with assertNull.
        return data.isEmpty() ? null : new JSONObject(data);
    }

    private static void fail(JSONObject _reply) throws Exception {
        assertNotNull("no reply", _reply);
        assertEquals(_reply.toString(), 1, _reply.getInt("errorCode"));
    }

    @Test
    public void permissionsGrantedAtOnceElseAskedOfTheActivity() throws Exception {
        // INTERNET is granted beforehand, so 1/1 answers at once and no prompt is requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        assertEquals(1, suc(ask(1, 1, "{\"permissions\":[\"android.permission.INTERNET\"]}")).getInt("isGranted"));
        assertNull(shadowOf(host.activity).getLastRequestedPermission());

        String camera = "{\"permissions\":[\"android.permission.INTERNET\",\"android.permission.CAMERA\"]}";
        // CAMERA is not granted, so there is no reply yet, and only CAMERA is requested while the
        // granted INTERNET is left out.
        assertNull(ask(1, 1, camera));
        assertEquals(Collections.singletonList("android.permission.CAMERA"),
                Arrays.asList(shadowOf(host.activity).getLastRequestedPermission().requestedPermissions));
        // Answering the prompt completes the earlier ask under the same callBack.
        host.step("@permissions grant");
        assertEquals(1, suc(host.reply(callBack)).getInt("isGranted"));

        // 5/3 asks through the same prompt; a denial still succeeds, with isGranted 0.
        assertNull(ask(5, 3, "{\"permissions\":[\"android.permission.RECORD_AUDIO\"]}"));
        host.step("@permissions deny");
        assertEquals(0, suc(host.reply(callBack)).getInt("isGranted"));

        // An empty list, a missing list and unparseable JSON all fail at once.
        fail(ask(1, 1, "{\"permissions\":[]}"));
        fail(ask(5, 3, "{}"));
        fail(ask(1, 1, "{permissions"));
    }

    @Test
    public void initSdkInitsAllFourAndOpensGooglePay() throws Exception {
        assertFalse(SDKPayMgr.getInstance().isOpenPay(SDKEnumPayType.GOOGLE));
        assertNull(suc(ask(1, 2, "{}")));
        int replies = 0;
        // newMessages() also returns messages sent at start, so only those with this callback ID
        // are counted, and there must be exactly one.
        for (String message : host.newMessages()) {
            replies += new JSONObject(message).getInt("callBack") == callBack ? 1 : 0;
        }
        assertEquals(1, replies);
        assertTrue(SDKLoginMgr.getInstance().isInitSucByGoogle());
        assertTrue(SDKPayMgr.getInstance().isOpenPay(SDKEnumPayType.GOOGLE));
        // After init, the application holds at least one bound service connection.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void updateCheckAgainstVersionCodeAndStorePage() throws Exception {
        // versionCode 2 counts as an update and 1 does not; a missing or non-numeric versionCode
        // fails.
        assertEquals(1, suc(ask(1, 3, "{\"versionCode\":2}")).getInt("isUpdate"));
        assertEquals(0, suc(ask(1, 3, "{\"versionCode\":1}")).getInt("isUpdate"));
        fail(ask(1, 3, "{}"));
        fail(ask(1, 3, "{\"versionCode\":\"x\"}"));

        assertNull(suc(ask(1, 12, "{}")));
        // 1/12 answers with no data and opens the store page, which is the last entry in started.
        Intent store = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.talvilin.dmyx2", store.getDataString());
    }

    @Test
    public void sdkConfig() throws Exception {
        JSONObject config = suc(ask(1, 4, "{}"));
        assertEquals(1, config.getInt("isOpenGuestLogin"));
        assertEquals(1, config.getInt("isOpenFacebookLogin"));
        assertEquals(1, config.getInt("isOpenGoogleLogin"));
        assertEquals(0, config.getInt("isOpenVKLogin"));
        assertEquals(1, config.getInt("isShowGameLoginBtn"));
        assertEquals(SDKEnumPayType.GOOGLE.ordinal(), config.getInt("payType"));
        // udid is not empty and stays the same on a second ask within one host.
        assertFalse(config.getString("udid").isEmpty());
        assertEquals(config.getString("udid"), suc(ask(1, 4, "{}")).getString("udid"));
        assertEquals("1.0", config.getString("appVersion"));
        assertEquals(Locale.getDefault().getLanguage(), config.getString("language"));
    }

    @Test
    public void downloadFromThePortal() throws Exception {
        String notice = host.portal.url("/files/notice.txt");
        JSONObject reply = ask(1, 5, new JSONObject().put("url", notice));
        // 1/5 returns the file's text itself as data rather than JSON, so suc() is not used here.
        assertEquals(0, reply.getInt("errorCode"));
        assertEquals("Welcome back! Servers are up.\n", reply.getString("data"));
        // 1/6 returns the same text for the same URL, while a file the Portal does not have fails.
        assertEquals(reply.getString("data"), ask(1, 6, new JSONObject().put("url", notice)).getString("data"));
        fail(ask(1, 6, new JSONObject().put("url", host.portal.url("/files/absent.txt"))));
        fail(ask(1, 5, "{}"));
        fail(ask(1, 5, "{url"));
    }

    @Test
    public void assetCopyFileDeleteAndObb() throws Exception {
        File apk = tmp.newFile("assets.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/init.bytes"));
            zip.write("init".getBytes(StandardCharsets.UTF_8));
        }
        // Adding a zip that holds assets/init.bytes as an asset path makes init.bytes readable
        // through the activity's assets.
        host.activity.getAssets().addAssetPath(apk.getPath());
        File target = new File(tmp.getRoot(), "a/b/init.bytes");
        JSONObject copy = new JSONObject().put("fileName", "init.bytes").put("targetPath", target.getPath());
        // Neither a nor b exists yet under the temporary root, so the success reply shows the copy
        // created the missing directories.
        assertEquals(target.getPath(), suc(ask(1, 7, copy)).getString("path"));
        assertEquals("init", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8).trim());
        // An absent asset, a missing targetPath and unparseable JSON each fail.
        fail(ask(1, 7, copy.put("fileName", "absent.bytes")));
        fail(ask(1, 7, "{\"fileName\":\"init.bytes\"}"));
        fail(ask(1, 7, "{fileName"));

        // Delete answers with no data and removes the file, so a second delete of the same path
        // fails.
        assertNull(suc(ask(1, 8, new JSONObject().put("path", target.getPath()))));
        assertFalse(target.exists());
        fail(ask(1, 8, new JSONObject().put("path", target.getPath())));
        fail(ask(1, 8, "{}"));
        fail(ask(1, 8, "{path"));

        ShadowEnvironment.addExternalDir("sdcard");
        // With external storage present but no OBB file, 1/9 fails; once the file exists in
        // getObbDir(), its path is returned.
        fail(ask(1, 9, "{}"));
        File obb = new File(host.activity.getObbDir(), "main.1.com.talvilin.dmyx2.obb");
        assertTrue(obb.createNewFile());
        assertEquals(obb.getPath(), suc(ask(1, 9, "{}")).getString("obbPath"));
    }

    @Test
    public void exitWithTheSdkBoxOrTheGamesOwn() throws Exception {
        // 1/11 reports that the SDK has an exit box.
        assertEquals(1, suc(ask(1, 11, "{}")).getInt("isHave"));

        // 1/10 shows the box and holds the reply until a button is pressed.
        assertNull(ask(1, 10, "{}"));
        host.step("@dialog negative");
        // Negative gives a failure reply, with no finish and no process kill.
        fail(host.reply(callBack));
        assertFalse(host.activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        assertNull(ask(1, 10, "{}"));
        host.step("@dialog positive");
        assertNull(suc(host.reply(callBack)));
        assertTrue(host.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // The first activity is finishing, so the kill record is cleared and start() puts a new
        // host with a new activity in the field.
        ShadowProcess.clearKilledProcesses();
        host.stop();
        start();
        // Reset so that getLatestAlertDialog sees only a dialog shown after this point.
        ShadowAlertDialog.reset();
        // With isShow 1 set by 1/13, the next 1/10 exits at once: it succeeds without any dialog,
        // finishes and kills the process.
        assertNull(suc(ask(1, 13, "{\"isShow\":1}")));
        assertNull(suc(ask(1, 10, "{}")));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(host.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        fail(ask(1, 13, "{isShow"));
    }
}
