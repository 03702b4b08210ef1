/*
 * Stand-in for the GCM client library's GCMBaseIntentService: Google's push service can't be
 * reached here. It takes the intents that GCMRegistrar (a registration) or the host (an
 * unregistration, an error, a pushed message) sends, and hands each to the app's callback.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	public static final String EXTRA_REGISTRATION_ID = "registration_id";
	public static final String EXTRA_UNREGISTERED = "unregistered";
	public static final String EXTRA_ERROR = "error";

	/**
	 * The sender ids are ignored in this stub, unlike the GCM library, which keeps them for its
	 * registration requests.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		// Every received intent goes to onMessage here; the library also sends deleted-message
		// notices to onDeletedMessages.
		if (ACTION_RECEIVE.equals(intent.getAction())) {
			onMessage(this, intent);
			return;
		}
		String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		if (regId != null) {
			GCMRegistrar.setRegistrationId(this, regId);
			onRegistered(this, regId);
		} else if (intent.hasExtra(EXTRA_UNREGISTERED)) {
			String oldId = GCMRegistrar.getRegistrationId(this);
			GCMRegistrar.setRegistrationId(this, "");
			onUnregistered(this, oldId);
		} else if (intent.hasExtra(EXTRA_ERROR)) {
			onError(this, intent.getStringExtra(EXTRA_ERROR));
		}
	}
}
