/*
 * Restarts the app. It replies success first, then schedules the package's launch intent through
 * AlarmManager to fire 100 ms later. It then calls exitGame, so the current instance ends before
 * the alarm relaunches the app.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

/**
 * Unity请求重启游戏：用AlarmManager在片刻后重新启动应用，然后退出
 */
public class UnityToSDK_005_002_ReqRestartGame implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求重启游戏");
		// Committed before any restart work, while the game is still running to receive it.
		_committer.commitSuc(null);
		TalvilinActivity activity = TalvilinActivity.getInstance();
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		// FLAG_CANCEL_CURRENT cancels any existing matching pending intent with request code 0 and
		// creates a new one for this launch intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// RTC is wall-clock based and does not wake the device; the delay is now plus 100 ms.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
		activity.exitGame();
	}
}
