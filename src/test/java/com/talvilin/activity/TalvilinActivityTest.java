/*
 * Starts TalvilinActivity through UnityHost before each test and stops the host's Portal after it.
 * The tests check four things: that every Unity-to-SDK (main ID, sub ID) pair in PAIRS has a
 * dealer registered in the CKUnityCallBackMgr singleton, that replies reach Unity with the
 * callback ID and error code, that an unknown pair and a truncated envelope are each answered with
 * a failure, and that the splash activity finishes on time. Replies are read from the static
 * UnityPlayer.sentMessages list, which the activity and the host share.
 */
package com.talvilin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.ck.lib.tool.splashimage.CKSplashImageActivity;
import com.ck.lib.unity.access.manager.CKUnityAccessMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCallBackMgr;
import com.talvilin.host.UnityHost;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start and the Unity bridge: TalvilinActivity as the program starts it. */
@RunWith(RobolectricTestRunner.class)
public class TalvilinActivityTest {

	/** Every (main ID, sub IDs) that TalvilinProtocolMgr names. */
	private static final int[][] PAIRS = {
			{1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13},
			{2, 1, 2, 6, 7, 8, 10, 11, 12, 13},
			{3, 1, 2, 3, 4, 5, 6, 7},
			{4, 5, 6, 7, 8},
			{5, 1, 2, 3, 4, 5, 6, 7, 8},
			{8, 1, 2, 3},
			{9, 1, 2, 3, 4, 5, 6, 7, 8}};

	/**
	 * Built anew for each test; when setUp returns, open() has already set up the activity and
	 * settled the main looper.
	 */
	private UnityHost _m_host;

	@Before
	public void setUp() throws Exception {
		// Port 0 and a null StandInBillingService, so no billing service of a test's own is bound.
		_m_host = UnityHost.start(0, null);
	}

	@After
	public void tearDown() {
		_m_host.stop();
	}

	@Test
	public void startRegistersEveryPairAndShowsTheSplash() {
		// Identity comparison: the singleton must be the very instance the host's controller
		// built, not merely an equal one.
		assertTrue(TalvilinActivity.getInstance() == _m_host.activity);
		// Each row holds its main ID at index 0 and its sub IDs after it, so the inner loop starts
		// at 1.
		for (int[] group : PAIRS) {
			for (int i = 1; i < group.length; i++) {
				CKUnityCallBackInterface dealer = CKUnityCallBackMgr.getInstance().popCallbackDealer(group[0], group[i]);
				assertNotNull(group[0] + "/" + group[i], dealer);
				// Both IDs are zero-padded to three digits; for example, main 1 and sub 11 give
				// the prefix UnityToSDK_001_011_.
				assertTrue(dealer.getClass().getSimpleName(), dealer.getClass().getSimpleName()
						.startsWith(String.format("UnityToSDK_%03d_%03d_", group[0], group[i])));
			}
		}
		// report() adds intents oldest first, so index 0 is the first activity launched at start,
		// the splash screen.
		assertEquals(CKSplashImageActivity.class.getName(), _m_host.started.get(0).getComponent().getClassName());
	}

	@Test
	public void replyCarriesTheCallBackAndErrorCode() throws Exception {
		// send() settles before it returns, so the reply is already in sentMessages when reply(42)
		// reads it.
		_m_host.send(1, 11, 42, "{}");
		JSONObject reply = _m_host.reply(42);
		assertEquals(0, reply.getInt("errorCode"));
		assertEquals(42, reply.getInt("callBack"));
		// data arrives as a JSON string inside the reply, so it is parsed a second time.
		assertEquals(1, new JSONObject(reply.getString("data")).getInt("isHave"));
	}

	@Test
	public void unknownPairAndMalformedEnvelopeAreAnsweredWithFailure() throws Exception {
		// (7, 1) is not in PAIRS; the step still reports exactly one line, the failure reply.
		assertEquals(1, _m_host.send(7, 1, 43, "{}").size());
		assertEquals(1, _m_host.reply(43).getInt("errorCode"));

		// Cleared so that the size check below counts only the reply to the truncated envelope.
		UnityPlayer.sentMessages.clear();
		// The JSON is cut off after subId and cannot be parsed, yet Unity gets a reply at once;
		// this direct call runs no settle() first.
		CKUnityAccessMgr.getInstance().connectUnityToSDK("{\"mainId\":1,\"subId\":");
		assertEquals(1, UnityPlayer.sentMessages.size());
		assertEquals(1, new JSONObject(UnityPlayer.sentMessages.get(0)).getInt("errorCode"));
	}

	@Test
	public void splashShowsItsLayoutIgnoresBackAndFinishesAfterOneAndAHalfSeconds() {
		ActivityController<CKSplashImageActivity> controller = Robolectric.buildActivity(CKSplashImageActivity.class).setup();
		CKSplashImageActivity splash = controller.get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());

		// Back returns true, so the key is consumed and the splash stays.
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// 1400 ms on the main looper is still short of the 1.5 s delay, so the activity is not
		// finishing yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(splash.isFinishing());
		// 100 ms more reaches 1500 ms, which runs the delayed finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
	}
}
