/*
 * Turns push callbacks into app actions: each callback casts the application context to
 * Controllerdarshan, so the manifest's application class must be that type or the cast throws. A
 * registration is forwarded together with the client id and MAC that Utils reads from stored
 * preferences. An unregistration is forwarded with the old id. A message goes through two paths:
 * the whole "text~id" string goes to displayMessageOnScreen, and only the text part becomes a
 * system notification.
 */
package com.QuadeLix;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives the device's push registration and pushed messages and hands them to Controllerdarshan.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The sender id from Config is what the base class is built with; the callbacks below
		// never read it.
		super(Config.GOOGLE_SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(Config.TAG, "Device registered: regId = " + registrationId);
		// The client id and MAC must already be stored in preferences, for example by the
		// registration screen, or register receives whatever Utils returns for a missing key.
		Utils utils = new Utils(context);
		((Controllerdarshan) getApplicationContext()).register(context,
				utils.getPrefrence(constants.KEY_CLINTID), registrationId,
				utils.getPrefrence(constants.KEY_MAC));
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(Config.TAG, "Device unregistered");
		((Controllerdarshan) getApplicationContext()).unregister(context,
				registrationId);
	}

	/**
	 * The message extra has the form "text~id".
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getExtras().getString(Config.EXTRA_MESSAGE);
		Log.i(Config.TAG, "Received message: " + message);
		((Controllerdarshan) getApplicationContext()).displayMessageOnScreen(
				context, message);
		// split("~")[0] keeps the text before the first tilde, so "Gold closed higher~1" is shown
		// as "Gold closed higher"; a message with no tilde is shown whole.
		generateNotification(context, message.split("~")[0]);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(Config.TAG, "Received error: " + errorId);
	}

	/**
	 * Tapping the notification opens the main screen on its notification tab.
	 */
	private static void generateNotification(Context context, String message) {
		Intent notificationIntent = new Intent(context,
				cliantShareRateFragmentmain.class);
		// The extra is the string "2", not an int, and the main screen reads it under this exact
		// key to pick its notification tab.
		notificationIntent.putExtra("tab_count_darshan", "2");
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
		// extras each time, so every notification opens the same target.
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message).setContentIntent(intent)
				.setAutoCancel(true).build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new message replace the previous notification rather than add
		// another.
		notificationManager.notify(0, notification);
	}
}
