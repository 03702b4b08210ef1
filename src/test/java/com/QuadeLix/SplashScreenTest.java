/*
 * Launches the splash screen and checks where it goes: registration or the main screen depending
 * on KEY_ISFIRST, an update dialog when the server's version differs, and a toast then
 * registration when offline.
 */
package com.QuadeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashScreenTest extends RobolectricCase {

	/**
	 * 500 ms of looper time lets the splash's delayed step run; the helper returns the started
	 * activity, or null.
	 */
	private String launch() {
		Robolectric.buildActivity(SplashScreen.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		idle();
		return nextActivity();
	}

	@Test
	public void sameVersionOpensRegistrationFirstAndTheMainScreenOnceRegistered() {
		assertEquals(registeractivity.class.getName(), launch());
		new Utils(app).setPrefrences(SplashScreen.KEY_ISFIRST, "true");
		// Once KEY_ISFIRST is "true", a new launch goes to the main screen instead of
		// registration.
		assertEquals(cliantShareRateFragmentmain.class.getName(), launch());
	}

	@Test
	public void otherPublishedVersionShowsUpdateDialogAndQuitGoesOn() throws Exception {
		// A version that differs from the app's makes the splash stop at the update dialog, so
		// nothing is started.
		replaceServerData("version.txt", "1.1\n");
		assertNull(launch());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Application Update", shadowOf(dialog).getTitle().toString());
		// The negative button quits the update and goes on to registration.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(registeractivity.class.getName(), nextActivity());
	}

	@Test
	public void offlineToastsAndGoesOn() {
		goOffline();
		assertEquals(registeractivity.class.getName(), launch());
		assertEquals("please check your internet connection......", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Offline, only the registration screen is started; no second activity follows.
		assertNull(nextActivity());
	}
}
