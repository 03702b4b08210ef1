/*
 * Base for the app tests: it runs AsyncTasks inline and points file helpers at the server's data
 * folder. It also restores any data file a test replaced, and offers idling, offline and
 * next-activity helpers.
 */
package com.QuadeLix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app in Robolectric against the stub server, whose data folder the build names in
 * server.data. AsyncTasks run their background work at once, on the calling thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {
	/**
	 * Without the server.data property, Paths.get receives null and the class fails to initialise.
	 */
	private static final Path DATA = Paths.get(System.getProperty("server.data"));
	/**
	 * Maps each replaced file to its original bytes, or to null when the file did not exist.
	 */
	private final Map<Path, byte[]> replaced = new HashMap<>();
	Application app;

	@Before
	public void inlineTasks() {
		// Reset before every test, so a test such as LiveRatesTest can override the executor again
		// for itself.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void restoreServerData() throws IOException {
		// Files the test created are deleted and the rest are rewritten with their original bytes.
		for (Map.Entry<Path, byte[]> e : replaced.entrySet()) {
			if (e.getValue() == null) {
				Files.delete(e.getKey());
			} else {
				Files.write(e.getKey(), e.getValue());
			}
		}
	}

	/**
	 * Runs every main-looper task that is already due, without moving the clock forward.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String serverData(String name) throws IOException {
		return new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8);
	}

	void replaceServerData(String name, String content) throws IOException {
		Path file = DATA.resolve(name);
		// Only the first replacement records the original, so replacing the same file twice still
		// restores the true original.
		if (!replaced.containsKey(file)) {
			replaced.put(file, Files.exists(file) ? Files.readAllBytes(file) : null);
		}
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}

	void goOffline() {
		// A null active network is how the app's connectivity check is made to see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	String nextActivity() {
		Intent next = shadowOf(app).getNextStartedActivity();
		// Takes and removes the next started activity, or returns null when none was started.
		return next == null ? null : next.getComponent().getClassName();
	}
}
