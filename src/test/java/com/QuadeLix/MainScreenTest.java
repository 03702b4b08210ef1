/*
 * Drives the main screen. It checks the booking and marquee text taken from the feed, the contact
 * preferences it saves, and how the four buttons switch tabs and highlights. It also checks how
 * the intent extra picks the first tab, and how device registration and unregistration reach the
 * test server through GCMIntentService and Controllerdarshan.
 */
package com.QuadeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends RobolectricCase {

	private cliantShareRateFragmentmain open(Intent intent) {
		cliantShareRateFragmentmain a = Robolectric
				.buildActivity(cliantShareRateFragmentmain.class, intent).setup().get();
		idle();
		return a;
	}

	/**
	 * Returns the resource id the background drawable was created from, so tests can tell the
	 * normal and hover drawables apart.
	 */
	private static int background(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void showsFeedDetailsMarqueeAndTheLiveRatesTab() {
		cliantShareRateFragmentmain a = open(null);
		// The booking line joins both booking numbers from the feed with " / ".
		assertEquals("For Booking : 9820011111 / 9820022222", a.bookingno_txt.getText().toString());
		assertEquals(View.VISIBLE, a.marquee_txt.getVisibility());
		assertEquals("Gold and silver rates are live. Call our desk to book your order.",
				a.marquee_txt.getText().toString());
		// These preferences are what the contact tab reads later, as AboutContactTest relies on.
		Utils utils = new Utils(app);
		assertEquals("12 Bullion Market, Zaveri Bazaar, Mumbai", utils.getPrefrence(constants.CN_OFFADD));
		assertEquals("desk@bullion.example", utils.getPrefrence(constants.CN_EMAILID));
		assertEquals("R. Mehta", utils.getPrefrence(constants.CN_CONPER));
		assertEquals("022-40002222", utils.getPrefrence(constants.KEY_BOOKING2));
		// With no extra, the live-rates tab is current and its button highlighted.
		assertEquals("cliantShareRateFragment", a.getTabHost().getCurrentTabTag());
		assertEquals(R.drawable.liveratehover, background(a.firstButton));
	}

	@Test
	public void eachButtonSwitchesItsTabAndHighlight() {
		cliantShareRateFragmentmain a = open(null);
		Button[] buttons = { a.firstButton, a.secondButton, a.thirdButton, a.fourthButton };
		int[] normal = { R.drawable.liverate, R.drawable.about, R.drawable.notification, R.drawable.contact };
		int[] hover = { R.drawable.liveratehover, R.drawable.abouthover, R.drawable.notificationhover,
				R.drawable.contacthover };
		// Clicking from the last button back to the first makes every click change the tab,
		// including the final one back to tab 0, which is already current at start.
		for (int i = buttons.length - 1; i >= 0; i--) {
			buttons[i].performClick();
			assertEquals(i, a.getTabHost().getCurrentTab());
			for (int j = 0; j < buttons.length; j++) {
				// Exactly one button, the clicked one, should show its hover drawable.
				assertEquals(i == j ? hover[j] : normal[j], background(buttons[j]));
			}
		}
	}

	@Test
	public void notificationExtraOpensTheNotificationTabAndOtherExtrasTheLiveRates() {
		// The same "2" extra the notification carries selects the notification tab.
		cliantShareRateFragmentmain a = open(new Intent(app, cliantShareRateFragmentmain.class)
				.putExtra("tab_count_darshan", "2"));
		assertEquals("notification", a.getTabHost().getCurrentTabTag());
		assertEquals(R.drawable.notificationhover, background(a.thirdButton));

		// Any other extra falls back to the live-rates tab.
		a = open(new Intent(app, cliantShareRateFragmentmain.class).putExtra("from", "elsewhere"));
		assertEquals(R.drawable.liveratehover, background(a.firstButton));
		a.fourthButton.performClick();
		assertEquals("contactus", a.getTabHost().getCurrentTabTag());
	}

	@Test
	public void deviceRegistrationReachesTheServer() throws Exception {
		Utils utils = new Utils(app);
		// onRegistered reads these two preferences, so they must be set before the screen starts
		// registration.
		utils.setPrefrences(constants.KEY_CLINTID, "7");
		utils.setPrefrences(constants.KEY_MAC, "mac-7");
		open(null);
		// Opening the screen starts a registration service intent. Handling it runs the GCM base
		// class, which stores the id and calls onRegistered, which in turn reaches
		// Controllerdarshan.register.
		Intent registration = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertFalse(regId.isEmpty());
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		// The server's JSON holds ClientId and RegId as adjacent pretty-printed fields.
		assertTrue(serverData("registrations.json").contains(
				"\"ClientId\": \"7\",\n  \"RegId\": \"" + regId + "\""));

		// an id not yet on the server is registered by the main screen itself
		GCMRegistrar.setRegisteredOnServer(app, false);
		open(null);
		// The first run's service intent was already taken by getNextStartedService, so null here
		// means the second open started no new registration.
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void unregistrationDropsTheDeviceFromTheServerAndOnlyBroadcastsTheNotice() throws Exception {
		// An empty server list means only this test's registrations are present.
		replaceServerData("registrations.json", "[]");
		GCMRegistrar.register(app, Config.GOOGLE_SENDER_ID);
		Robolectric.buildIntentService(GCMIntentService.class, shadowOf(app).getNextStartedService())
				.create().handleIntent();
		String regId = GCMRegistrar.getRegistrationId(app);
		assertTrue(serverData("registrations.json").contains(regId));
		((Controllerdarshan) app).register(app, "8", "reg-8", "mac-8");

		// Built as the host sends it; the base class reads the stored id before clearing it and
		// passes the old id to onUnregistered.
		Intent unregistration = new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
				.putExtra(GCMBaseIntentService.EXTRA_UNREGISTERED, app.getPackageName());
		Robolectric.buildIntentService(GCMIntentService.class, unregistration).create().handleIntent();
		assertFalse(serverData("registrations.json").contains(regId));
		assertTrue(serverData("registrations.json").contains("reg-8"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(app.getString(R.string.server_unregistered),
				shadowOf(app).getBroadcastIntents().get(0).getStringExtra(Config.EXTRA_MESSAGE));
		// Unregistration only broadcasts its notice and stores nothing in the notifications table.
		assertTrue(new SQLiteHelper(app).getAllEntries().isEmpty());
	}

	@Test
	public void registrationTheServerCannotStoreLeavesTheFlagUnset() throws Exception {
		// Content that is not JSON keeps the server from storing the registration.
		replaceServerData("registrations.json", "not json");
		// the retry loop stops at its first backoff instead of sleeping
		Thread.currentThread().interrupt();
		((Controllerdarshan) app).register(app, "7", "reg-7", "mac-7");
		// Thread.interrupted both checks the flag and clears it, so later tests do not start
		// interrupted.
		assertTrue(Thread.interrupted());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}
}
