/*
 * Runs TalvilinActivity under Robolectric and plays the outside world around it. It binds a
 * StandInBillingService to the Play billing intent, starts PortalStandIn and sets the IMEI, then
 * builds the activity and drains the main looper. Each step() either passes an envelope to
 * CKUnityAccessMgr.connectUnityToSDK or plays a host action: an activity result, a permission
 * answer, a dialog press or firing alarms. After that, settle() idles the looper until threads
 * born during the step go quiet, and report() prints what is new. The cursors _m_iPrinted,
 * _m_iRead and _m_iToasts, together with the identity set _m_seen, keep each message, dialog,
 * request and notification from being reported or answered twice.
 */
package com.talvilin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.android.vending.billing.StandInBillingService;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.portal.PortalStandIn;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host example: plays Unity, the account/login screens, the permission prompt, the alarm clock,
 * the Play Store (billing stand-in) and the Portal server around TalvilinActivity, reading requests
 * from the file named by -Dhost.requests (see README). Tests use it as their helper:
 * {@code UnityHost host = UnityHost.start(0, billing); host.send(1, 4, 7, "{}"); host.reply(7)}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Started by open() and stopped by stop(); its url() and publicKeyBase64() fill the ${portal}
     * and ${publicKey} placeholders in step().
     */
    public PortalStandIn portal;
    /**
     * Read from -Dportal.signKey; the same value is given to PortalStandIn and substituted for
     * ${signKey}, so requests built with it match the Portal's key.
     */
    public String signKey;
    public TalvilinActivity activity;
    /** Moves the activity through its lifecycle (to the background and back). */
    public ActivityController<TalvilinActivity> controller;
    /** Every activity started so far (printed as "activity>"). */
    public final List<Intent> started = new ArrayList<Intent>();
    /** How long a step waits at most for background replies. */
    public long waitMs = 5000;

    /**
     * _m_iPrinted (report) and _m_iRead (newMessages) are separate cursors into
     * UnityPlayer.sentMessages, so printing a message never hides it from newMessages();
     * _m_iToasts is the toast count already reported.
     */
    private int _m_iPrinted, _m_iRead, _m_iToasts;
    /**
     * Threads alive when the current step began; settle() waits only on threads outside this
     * snapshot, and the set stays empty until open() takes its first one.
     */
    private Set<Thread> _m_threads = Collections.emptySet();
    /**
     * Compares by identity, so distinct but equal dialogs, requests or notifications still count
     * as new; add() returning false means the item was already handled.
     */
    private final Set<Object> _m_seen = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    /** Portal on -Dportal.port (default 18080), billing stand-in selling "gold_100" for $0.99. */
    public static UnityHost start() throws Exception {
        // A -Dportal.port that is not a number throws NumberFormatException here.
        return new UnityHost().open(Integer.parseInt(prop("portal.port", "18080")),
                new StandInBillingService(Collections.singletonMap("gold_100", "$0.99")));
    }

    /** Port 0 picks a free port; the billing service may be a test's own (paid) subclass. */
    public static UnityHost start(int _port, StandInBillingService _billing) throws Exception {
        return new UnityHost().open(_port, _billing);
    }

    public UnityHost open(int _port, StandInBillingService _billing) throws Exception {
        // Only the exact string true turns on logging to stdout.
        if ("true".equals(prop("host.log", "false"))) {
            ShadowLog.stream = System.out;
        }
        // The list is static, so it is emptied to match this host's cursors, which all start at
        // zero.
        UnityPlayer.sentMessages.clear();
        // No Google account is signed in until result() answers an account chooser with OK.
        GoogleApiClient.setSignedInAccount(null);
        // Fixes the IMEI of slot 0 before the activity is built and can read it.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setImei(0, prop("host.imei", "358240051111110"));
        signKey = prop("portal.signKey", "talvilin-sign-key");
        portal = new PortalStandIn(_port, signKey, new File(prop("portal.files", "src/test/resources/host/files")));
        portal.start();
        // Any bindService for this action and package connects to _billing; it is registered
        // before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "StandInBillingService"), _billing);
        // Taken before setup, so threads the activity starts while it is being created count as
        // new and settle() waits for them.
        _m_threads = Thread.getAllStackTraces().keySet();
        controller = Robolectric.buildActivity(TalvilinActivity.class).setup();
        activity = controller.get();
        settle();
        // Prints what the start produced, such as the splash activity, and moves the cursors past
        // it, so the first step reports only its own effects.
        report();
        return this;
    }

    /** A system property; unset, empty or an unresolved Maven "${...}" gives _default. */
    public static String prop(String _name, String _default) {
        String value = System.getProperty(_name, "");
        // For example, an unfiltered -Dportal.port=${portal.port} yields the default 18080 instead
        // of failing to parse.
        return value.isEmpty() || value.startsWith("${") ? _default : value;
    }

    public void stop() {
        portal.stop();
    }

    /** An envelope as Unity sends it; data is sent as a string. */
    public static String envelope(int _mainId, int _subId, int _callBack, Object _data) throws Exception {
        // data always goes in as a string: envelope(1, 11, 42, "{}") puts the two-character text
        // {} under data, and a JSONObject becomes its JSON text.
        return new JSONObject().put("mainId", _mainId).put("subId", _subId).put("callBack", _callBack)
                .put("data", String.valueOf(_data)).toString();
    }

    public List<String> send(int _mainId, int _subId, int _callBack, Object _data) throws Exception {
        return step(envelope(_mainId, _subId, _callBack, _data));
    }

    public List<String> send(String _envelope) throws Exception {
        return step(_envelope);
    }

    /**
     * One line of a requests file: a Unity envelope, "@result <code|ok|canceled> {extras}",
     * "@permissions grant|deny", "@dialog positive|negative" or "@alarm". ${portal}, ${signKey} and
     * ${publicKey} are replaced by the Portal's. Waits for the replies; prints and returns what happened.
     */
    public List<String> step(String _line) throws Exception {
        // The placeholders are replaced before the blank and # check, using portal, so open() must
        // have run first.
        String line = _line.trim().replace("${portal}", portal.url("")).replace("${publicKey}", portal.publicKeyBase64())
                .replace("${signKey}", signKey);
        // Blank lines and # comments produce nothing and skip settling.
        if (line.isEmpty() || line.startsWith("#")) {
            return new ArrayList<String>();
        }
        System.out.println("> " + line);
        // The split stops at three words, so the extras of @result stay whole even with spaces:
        // "@result ok {"a": 1}" gives @result, ok and {"a": 1}.
        String[] words = line.split("\\s+", 3);
        // A new snapshot, so settle() waits only on threads started by this step.
        _m_threads = Thread.getAllStackTraces().keySet();
        String note = null;
        try {
            if ("@result".equals(words[0])) {
                // A bare @result means ok; any other code must parse as an integer, or
                // NumberFormatException leaves step().
                String code = words.length > 1 ? words[1] : "ok";
                result("ok".equalsIgnoreCase(code) ? Activity.RESULT_OK : "canceled".equalsIgnoreCase(code)
                        ? Activity.RESULT_CANCELED : Integer.parseInt(code), new JSONObject(words.length > 2 ? words[2] : "{}"));
            } else if ("@permissions".equals(words[0])) {
                permissions(words.length > 1 && "grant".equals(words[1]));
            } else if ("@dialog".equals(words[0])) {
                dialog(words.length > 1 && "positive".equals(words[1]));
            } else if ("@alarm".equals(words[0])) {
                // The note is kept until after settle() and report(), so it prints last but is
                // placed first in the returned list.
                note = "host> fired " + alarms() + " alarm(s)";
            } else if (line.startsWith("@")) {
                note = "host> unknown command " + words[0];
            } else {
                // Any line that does not start with @ goes to the SDK as an envelope, whether it
                // is well formed or not.
                CKUnityAccessMgr.getInstance().connectUnityToSDK(line);
            }
        } catch (IllegalStateException e) {
            note = "host> " + e.getMessage();
        }
        settle();
        List<String> out = report();
        if (null != note) {
            System.out.println(note);
            out.add(0, note);
        }
        return out;
    }

    /** Answers the newest activity started for result (login screen, account picker, purchase screen). */
    public void result(int _resultCode, JSONObject _extras) throws Exception {
        // Integer extras stay ints; every other value, nested objects and booleans included, is
        // put as its string form.
        Intent data = new Intent();
        for (Iterator<String> keys = _extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = _extras.get(key);
            if (value instanceof Integer) {
                data.putExtra(key, (Integer) value);
            } else {
                data.putExtra(key, String.valueOf(value));
            }
        }
        ShadowActivity shadow = shadowOf(activity);
        // Negative request codes mean no result was asked for (Activity.startActivity passes -1),
        // so those entries are skipped.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        while (null != request && request.requestCode < 0) {
            request = shadow.getNextStartedActivityForResult();
        }
        if (null != request) {
            // An OK from the account chooser also signs into GoogleApiClient the authAccount
            // extra, or a default name, so later sign-in checks see an account.
            if (ConnectionResult.ACTION_CHOOSE_ACCOUNT.equals(request.intent.getAction()) && Activity.RESULT_OK == _resultCode) {
                GoogleApiClient.setSignedInAccount(_extras.optString("authAccount", "player@gmail.com"));
            }
            shadow.receiveResult(request.intent, _resultCode, data);
        } else if (null != shadow.getLastIntentSenderRequest() && _m_seen.add(shadow.getLastIntentSenderRequest())) {
            shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, _resultCode, data);
        } else {
            throw new IllegalStateException("no activity waits for a result");
        }
    }

    /** Answers the pending permission request. */
    public void permissions(boolean _grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The shadow keeps returning the last request even after it is answered, so _m_seen stops
        // a second answer to the same request.
        if (null == request || !_m_seen.add(request)) {
            throw new IllegalStateException("no pending permission request");
        }
        // Every requested permission gets the same answer.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, _grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (_grant) {
            // Granting also updates the application's permission state, so later permission checks
            // pass without a prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // through the Activity's own dispatch, which also ends its pending request
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Presses a button of the shown AlertDialog. */
    public void dialog(boolean _positive) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog is still the latest one, so isShowing() keeps the host from pressing
        // a box that is already closed.
        if (null == dialog || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog shown");
        }
        dialog.getButton(_positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Moves the clock to each scheduled alarm in turn and fires it; returns how many fired. */
    public int alarms() {
        ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // Copied and sorted by ScheduledAlarm's own ordering before any alarm fires, so the loop
        // works on a fixed list.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarmManager.getScheduledAlarms());
        Collections.sort(alarms);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            boolean elapsed = AlarmManager.ELAPSED_REALTIME == alarm.type || AlarmManager.ELAPSED_REALTIME_WAKEUP == alarm.type;
            // Elapsed types are measured against elapsedRealtime and the others against the wall
            // clock; for example, an elapsed alarm at 60000 with the clock at 10000 idles 50000 ms
            // first.
            long wait = alarm.triggerAtTime - (elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis());
            // An alarm that is already due fires without moving the clock.
            if (wait > 0) {
                ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(wait));
            }
            alarmManager.fireAlarm(alarm);
            // Drains the main-looper work the firing queued before the next alarm is handled.
            ShadowLooper.shadowMainLooper().idle();
        }
        return alarms.size();
    }

    /** Idles the main looper until no thread started since the step began is running (at most waitMs). */
    public void settle() throws InterruptedException {
        // Runs up to waitMs/50 rounds of 50 ms (100 at the default 5000) and stops after three
        // quiet rounds in a row. Any new thread that is RUNNABLE or BLOCKED resets the count,
        // while WAITING or TIMED_WAITING threads count as quiet, so each call takes at least about
        // 150 ms.
        for (int quiet = 0, i = 0; quiet < 3 && i < waitMs / 50; i++) {
            ShadowLooper.shadowMainLooper().idle();
            quiet++;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                Thread.State state = thread.getState();
                if (!_m_threads.contains(thread) && (Thread.State.RUNNABLE == state || Thread.State.BLOCKED == state)) {
                    quiet = 0;
                }
            }
            Thread.sleep(50);
        }
        // A last idle runs anything the background threads posted during the final sleep.
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Unity messages not returned by an earlier call. */
    public List<String> newMessages() {
        synchronized (UnityPlayer.sentMessages) {
            // Returns the tail from _m_iRead; for example, with 5 messages and the cursor at 3 it
            // returns the last two and moves the cursor to 5.
            List<String> messages = new ArrayList<String>(UnityPlayer.sentMessages.subList(_m_iRead, UnityPlayer.sentMessages.size()));
            _m_iRead = UnityPlayer.sentMessages.size();
            return messages;
        }
    }

    /** The newest Unity message for this callback ID ({"errorCode","callBack","data"}), or null. */
    public JSONObject reply(int _callBack) throws Exception {
        synchronized (UnityPlayer.sentMessages) {
            // Searched newest first, so a callback ID used twice gives its latest reply; a message
            // without callBack counts as -1, and one that is not JSON throws JSONException.
            for (int i = UnityPlayer.sentMessages.size() - 1; i >= 0; i--) {
                JSONObject message = new JSONObject(UnityPlayer.sentMessages.get(i));
                if (message.optInt("callBack", -1) == _callBack) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Prints and returns what is new: Unity messages, started activities, dialogs, Toasts, notifications. */
    public List<String> report() {
        List<String> out = new ArrayList<String>();
        synchronized (UnityPlayer.sentMessages) {
            while (_m_iPrinted < UnityPlayer.sentMessages.size()) {
                out.add("unity> " + UnityPlayer.sentMessages.get(_m_iPrinted++));
            }
        }
        List<Intent> intents = new ArrayList<Intent>();
        // getNextStartedActivity consumes the newest intent first, so inserting each at index 0
        // leaves the list oldest first.
        for (Intent intent; null != (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); ) {
            intents.add(0, intent);
        }
        for (Intent intent : intents) {
            out.add("activity> action=" + intent.getAction() + " data=" + intent.getData() + " component="
                    + (null == intent.getComponent() ? null : intent.getComponent().getClassName()));
        }
        // Consumed intents are gone from the shadow, so from here on they are found only in
        // started.
        started.addAll(intents);
        // Only the latest dialog is looked at, so a dialog that is shown and then replaced within
        // one step is not reported.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (null != dialog && dialog.isShowing() && _m_seen.add(dialog)) {
            ShadowAlertDialog shadow = shadowOf(dialog);
            out.add("dialog> " + shadow.getTitle() + " | " + shadow.getMessage());
        }
        // Several toasts since the last report still give one line, with the newest text.
        if (ShadowToast.shownToastCount() > _m_iToasts) {
            _m_iToasts = ShadowToast.shownToastCount();
            out.add("toast> " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // All notifications are scanned each time; _m_seen lets only instances not yet reported
        // through.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (_m_seen.add(notification)) {
                out.add("notification> " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (String line : out) {
            System.out.println(line);
        }
        return out;
    }

    @Test
    public void run() throws Exception {
        // Running as a Robolectric test gives start() its Android environment; without an existing
        // -Dhost.requests file the run fails at once.
        String requests = System.getProperty("host.requests");
        if (null == requests || !new File(requests).isFile()) {
            throw new IllegalArgumentException("-Dhost.requests must name a requests file, not " + requests);
        }
        UnityHost host = start();
        try {
            for (String line : Files.readAllLines(Paths.get(requests), StandardCharsets.UTF_8)) {
                // Each line is a step; a missing result, prompt or dialog becomes a note, but
                // other exceptions end the run, and finally still stops the Portal.
                host.step(line);
            }
        } finally {
            host.stop();
        }
    }
}
