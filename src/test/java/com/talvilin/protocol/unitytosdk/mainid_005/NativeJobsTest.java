/*
 * Tests main ID 5 requests through a per-test UnityHost: opening a URL, restarting the app, local
 * pushes scheduled on AlarmManager, clearing them, answering a prompt and reading storage sizes.
 * ask() tags every request with a rising callback number and reads its reply, and code() takes the
 * errorCode from that reply. Scheduled alarms and shown notifications are read from Robolectric's
 * shadows of the activity's system services. The default time zone is saved when the test instance
 * is built and restored in tearDown, because one test changes it.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;

import com.android.vending.billing.StandInBillingService;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.host.UnityHost;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

/** Main ID 5 (native jobs) and the local pushes, through a started TalvilinActivity. */
@RunWith(RobolectricTestRunner.class)
public class NativeJobsTest {
    private static final long HOUR = 3600000L;
    /**
     * Captured before any test changes it, so a GMT-10 default cannot carry over into the next
     * test.
     */
    private final TimeZone _m_zone = TimeZone.getDefault();
    private UnityHost host;
    /**
     * JUnit builds a new instance per test, so the numbering restarts and the first request uses
     * callback 1.
     */
    private int _m_iCallBack;

    @Before
    public void setUp() throws Exception {
        host = UnityHost.start(0, new StandInBillingService(Collections.<String, String>emptyMap()));
    }

    @After
    public void tearDown() {
        host.stop();
        TimeZone.setDefault(_m_zone);
    }

    /** Sends 5/sub; returns Unity's answer to it (null when none came). */
    private JSONObject ask(int _subId, String _data) throws Exception {
        host.send(5, _subId, ++_m_iCallBack, _data);
        return host.reply(_m_iCallBack);
    }

    private int code(int _subId, String _data) throws Exception {
        // ask gives null when no reply came, so this then throws a NullPointerException instead of
        // returning a code.
        return ask(_subId, _data).getInt("errorCode");
    }

    private static String push(int _id, String _title, int _hour, int _minute, int _second, int _isPush) throws Exception {
        // isPush 1 sets the push and 0 cancels it. The content is always "Energy full".
        return new JSONObject().put("pushId", _id).put("title", _title).put("content", "Energy full").put("hour", _hour)
                .put("minute", _minute).put("second", _second).put("isPush", _isPush).toString();
    }

    private List<ScheduledAlarm> alarms() {
        // Alarms are read from the shadow, so the test sees what was scheduled without any time
        // passing.
        return shadowOf((AlarmManager) host.activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void openUrlStartsViewOfItAndEmptyUrlFails() throws Exception {
        assertEquals(0, code(1, "{\"url\":\"https://example.com/news\"}"));
        Intent view = host.started.get(host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        int started = host.started.size();
        // An empty url and a missing url both answer 1, and the unchanged count shows that neither
        // started an activity.
        assertEquals(1, code(1, "{\"url\":\"\"}"));
        assertEquals(1, code(1, "{}"));
        assertEquals(started, host.started.size());
    }

    @Test
    public void restartSchedulesLaunchIntentFinishesAndKills() throws Exception {
        long before = System.currentTimeMillis();
        assertEquals(0, code(2, "{}"));
        // The restart shows up as an RTC alarm after the start time, whose activity PendingIntent
        // launches TalvilinActivity with ACTION_MAIN. The activity is then finishing and the
        // process killed.
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime > before);
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertEquals(TalvilinActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(host.activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The time is GMT+8 wall clock whatever the device zone: here GMT-10, where the GMT+8 date is a day ahead. */
    @Test
    @Config(instrumentedPackages = "com.talvilin.localpush") // its System.currentTimeMillis() follows the Robolectric clock
    public void localPushFiresAtNextGmt8TimeWithItsNotification() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10"));
        long day = 24 * HOUR;
        // Flooring to whole days gives a UTC midnight, and adding a day gives the next one. That
        // is 08:00 in GMT+8 but 14:00 of the previous date in GMT-10.
        SystemClock.setCurrentTimeMillis((System.currentTimeMillis() / day + 1) * day); // 08:00 GMT+8
        assertEquals(0, code(4, push(7, "Old", 9, 0, 0, 1)));
        // pushId 7 is sent twice, and only one alarm remains.
        assertEquals(0, code(4, push(7, "Camp", 7, 30, 15, 1))); // the same ID again replaces it
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // 07:30:15 has already passed at 08:00:00, so the push goes to the next day: 24h − 30m +
        // 15s = 23h30m15s, counted on elapsed realtime.
        assertEquals(23 * HOUR + 30 * 60000 + 15000, alarm.triggerAtTime - SystemClock.elapsedRealtime());
        assertEquals(0, code(4, push(8, "Camp", 8, 0, 1, 1))); // a second later today
        // 08:00:01 is still ahead today, so the earliest alarm is exactly 1000 ms away.
        assertEquals(1000, Collections.min(alarms()).triggerAtTime - SystemClock.elapsedRealtime());

        // Cancels id 8. After the "@alarm" step, exactly one notification must be showing, with
        // the push's title and content.
        assertEquals(0, code(4, push(8, "Camp", 8, 0, 0, 0)));
        host.step("@alarm");
        NotificationManager manager = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Camp", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Energy full", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        String pkg = host.activity.getPackageName();
        // The small icon is the app_smallicon drawable. A large icon is set, and tapping opens
        // TalvilinActivity.
        assertEquals(host.activity.getResources().getIdentifier("app_smallicon", "drawable", pkg), notification.icon);
        assertNotNull(notification.getLargeIcon());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TalvilinActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void localPushBadInputFailsRepeatsAndIsPushZeroCancels() throws Exception {
        // Each case fails: pushId 0, empty title, hour 24 or −1, minute 60, second 60, pushId as
        // text, empty content. The valid ranges are hour 0–23 and minute and second 0–59.
        String[] bad = {push(0, "Camp", 1, 0, 0, 1), push(1, "", 1, 0, 0, 1), push(1, "Camp", 24, 0, 0, 1),
                push(1, "Camp", -1, 0, 0, 1), push(1, "Camp", 1, 60, 0, 1), push(1, "Camp", 1, 0, 60, 1),
                "{\"pushId\":\"one\"}", "{\"content\":\"\",\"pushId\":1,\"title\":\"Camp\"}"};
        for (String data : bad) {
            assertEquals(data, 1, code(4, data));
        }
        // None of the rejected pushes scheduled an alarm.
        assertTrue(alarms().isEmpty());
        JSONObject repeat = new JSONObject(push(3, "Camp", 12, 0, 0, 1)).put("isRepeat", 1).put("repeatTime", "3600");
        assertEquals(0, code(4, repeat.toString()));
        // repeatTime is given in seconds as a string: "3600" gives an interval of 3 600 000 ms.
        assertEquals(HOUR, alarms().get(0).interval);
        // The same pushId with isPush 0 removes the repeating alarm.
        assertEquals(0, code(4, push(3, "Camp", 12, 0, 0, 0)));
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void clearPushesCancelsEveryAlarmSet() throws Exception {
        assertEquals(0, code(4, push(1, "Camp", 12, 0, 0, 1)));
        assertEquals(0, code(4, push(2, "Mine", 18, 0, 0, 1)));
        assertEquals(2, alarms().size());
        // 5/8 cancels both alarms, and a later push can still be set.
        assertEquals(0, code(8, "{}"));
        assertTrue(alarms().isEmpty());
        assertEquals(0, code(4, push(2, "Mine", 18, 0, 0, 1))); // set again after the clear
        assertEquals(1, alarms().size());
    }

    @Test
    public void promptAnswerWithUnknownEventIdOnlyAnswers() throws Exception {
        // Messages are drained first, so exactly one new message means the unknown eventId got
        // only the answer.
        host.newMessages();
        assertEquals(0, code(5, "{\"eventId\":7}"));
        assertEquals(1, host.newMessages().size());
    }

    @Test
    public void storageSizesInKb() throws Exception {
        File dir = host.activity.getFilesDir();
        // The arguments are blocks, free blocks and available blocks. With the shadow's 4096-byte
        // blocks, 500 available blocks are 500 × 4096 / 1024 = 2000 KB.
        ShadowStatFs.registerStats(dir, 1000, 600, 500);
        JSONObject data = new JSONObject(ask(6, new JSONObject().put("path", dir.getPath()).toString()).getString("data"));
        assertEquals(dir.getPath(), data.getString("path"));
        assertEquals(500 * 4, data.getLong("size"));
        // A path with no registered stats answers failure.
        assertEquals(1, code(6, new JSONObject().put("path", dir.getPath() + "/none").toString()));

        // External storage must be reported mounted for the external figures to be read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 800, 700);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 1500, 1200);
        data = new JSONObject(ask(7, "{}").getString("data"));
        // Available sizes use available blocks (700, not the 800 free), and totals use the block
        // count.
        assertEquals(700 * 4, data.getLong("availableInternal"));
        assertEquals(1000 * 4, data.getLong("totalInternal"));
        assertEquals(1200 * 4, data.getLong("availableExternal"));
        assertEquals(2000 * 4, data.getLong("totalExternal"));
    }
}
