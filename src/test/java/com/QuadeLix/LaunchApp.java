/*
 * Runs the launcher intent through SplashScreen and then follows the next started activity. It
 * prints either the dialog that stopped the splash or the visible text of the screen it opened, by
 * walking that screen's view tree.
 */
package com.QuadeLix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Not a test: starts the app as Android's launcher would (mvn test -Dtest=LaunchApp) and prints
 * which screen opens and what it shows. Robolectric is the host; the build starts the stub server.
 */
public class LaunchApp extends RobolectricCase {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(app, SplashScreen.class);
		Robolectric.buildActivity(SplashScreen.class, launcher).setup();
		// Advancing the main looper 500 ms lets the splash screen's delayed step run, as
		// SplashScreenTest does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		idle();
		Intent next = shadowOf(app).getNextStartedActivity();
		// If no activity was started, the splash stopped at a dialog, so its title and message are
		// printed instead.
		if (next == null) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("SplashScreen shows: " + shadowOf(dialog).getTitle() + ": "
					+ shadowOf(dialog).getMessage());
			return;
		}
		System.out.println("Opens " + next.getComponent().getShortClassName() + ", showing:");
		// The started activity is rebuilt from its class name with the same intent, so it sees the
		// extras the splash passed.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		idle();
		print(screen.findViewById(android.R.id.content));
	}

	/**
	 * Walks the tree depth-first and skips any view that is not VISIBLE together with all its
	 * children. An empty TextView prints its hint in brackets, which shows input fields.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println("  " + view.getClass().getSimpleName() + ": "
					+ (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
