/*
 * Stand-in for the GCM client library's GCMRegistrar: Google's push service can't be reached here.
 * It issues registration ids itself and keeps them, with the on-server flag, in the app's
 * preferences. Only the members that the app calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/** Every device here can take pushed messages. */
	public static void checkDevice(Context context) {
	}

	/** Nothing to check: the stand-in needs no receiver in the manifest. */
	public static void checkManifest(Context context) {
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// Unlike the real GCMRegistrar, the stored id is returned even after an app update, where
		// the library clears it so that the app registers again.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Issues a new registration id and hands it, as the push service would, to the app's
	 * GCMIntentService.
	 */
	public static void register(Context context, String... senderIds) {
		// The senderIds are ignored and a random UUID goes straight to GCMIntentService, where the
		// library asks the push service and receives its answer through a broadcast receiver.
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.startService(intent);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
