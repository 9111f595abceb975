/*
 * Turns the local push broadcast into a system notification. onReceive reads the Title and Content
 * extras, and pushLocalNotification builds and posts the notification on a worker thread. The
 * notification has vibration, the default notification sound and a tap action that opens
 * TalvilinActivity.
 */
package com.talvilin.localpush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.talvilin.activity.TalvilinActivity;

public class LocalPushAlarmReceiver extends BroadcastReceiver {

	private final String ActionName = "CK_LOCAL_PUSH_WCG";
	@Override
	public void onReceive(Context context, Intent intent) {

		String title = intent.getStringExtra("Title");
		String content = intent.getStringExtra("Content");

		pushLocalNotification(context,title,content);
	}

	/**
	* Native 本地通知
	*/
	public void pushLocalNotification(final Context context, final String _title , final String _content) {
	    // The notification is built and posted on its own thread, not the receiver's thread; goAsync
	    // keeps the broadcast (and so the process) alive until it is posted.
	    final PendingResult pendingResult = goAsync();
	    new Thread() {
	        public void run() {
	            // getIdentifier looks up both icons by name at run time and returns 0 when a name
	            // is not found.
	            final int iconID = context.getResources().getIdentifier("app_icon", "drawable", context.getPackageName());
	            final int smallIconID = context.getResources().getIdentifier("app_smallicon", "drawable", context.getPackageName());
	            final Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), iconID);
	            final long when = System.currentTimeMillis();

	            // Every notification uses this one id, so a new push replaces the one still shown
	            // instead of stacking beside it.
	            final int NOTIFICATION_ID = 1000;
	            final Intent notificationIntent = new Intent(context, TalvilinActivity.class);
	            // Tapping brings an existing TalvilinActivity to the front instead of starting
	            // another copy on top of it.
	            notificationIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	            // With request code 0 and no flags, each post gets the same activity
	            // PendingIntent.
	            final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
	            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
	                    .setAutoCancel(true)
	                    .setContentTitle(_title)
	                    .setContentText(_content)
	                    .setWhen(when)
	                    .setSmallIcon(smallIconID)
	                    .setLargeIcon(largeIcon)
	                    .setContentIntent(pendingIntent);

	            // The defaults cover vibration only; the sound is set separately, to the default
	            // notification ringtone, on the next line.
	            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
	            notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
	            NotificationManager notificationManager = 
	            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

	            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
	            pendingResult.finish();
	        }
	    }.start();

	}
}
