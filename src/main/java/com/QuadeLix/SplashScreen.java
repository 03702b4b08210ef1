/*
 * Shows a splash layout and, after a short delay, checks whether the installed app version matches
 * a version string published on a server before opening the next screen. LoginSynch downloads the
 * text in doInBackground, and onPostExecute compares it with the package's versionName; a mismatch
 * shows a dialog offering the store page or going on. Every way onward picks the same target: the
 * rate screen when the stored isfirst preference is "true", otherwise the registration screen.
 * Being offline or a failed download skips the comparison and moves on directly.
 */
package com.QuadeLix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

//splash screen shown before the application starts
public class SplashScreen extends Activity {

	/**
	 * Delay in milliseconds between showing the splash layout and starting the version check.
	 */
	private static int SPLASH_TIME_OUT = 500;
	String version;
	String latestVersion;
	/**
	 * Preference key whose value "true" sends the user past registration to the rate screen.
	 */
	public static String KEY_ISFIRST = "isfirst";
	static ConnectivityManager connectivityManager;
	static boolean connected = false;
	NetworkInfo mobileInfo, wifiInfo;
	/**
	 * Preference access; it must exist before the task runs, since every onward branch reads
	 * KEY_ISFIRST through it.
	 */
	Utils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitysplash);
		utils = new Utils(SplashScreen.this);
		// Lifts StrictMode checks for the current thread, so disk or network calls made there are
		// not reported.
		StrictMode.ThreadPolicy gfgPolicy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(gfgPolicy);
		// The handler is created on the main thread, so the task is started from it after the
		// delay, as AsyncTask.execute requires.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				new LoginSynch().execute();
			}
		}, SPLASH_TIME_OUT);
	}

	// fetch the latest published version and compare it with the installed one
	private class LoginSynch extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Reads the published version text into latestVersion; on a network failure or when
		 * offline, it opens the next screen directly and cancels this task, so onPostExecute doesn't
		 * run.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			if (SplashScreen.isOnline(SplashScreen.this)) {
				try {
					DefaultHttpClient client = new DefaultHttpClient();
					HttpParams p = client.getParams();
					// Set the connection and socket timeouts in milliseconds
					HttpConnectionParams.setConnectionTimeout(p, 2000);
					HttpConnectionParams.setSoTimeout(p, 2000);
					final HttpGet httpget = new HttpGet(
							"http://www.goldrates.example/premium/version.txt");
					HttpResponse response = client.execute(httpget);
					// An error page is no version: it goes the way of a failed request.
					if (response.getStatusLine().getStatusCode() != 200) {
						throw new IOException(response.getStatusLine().toString());
					}

					HttpEntity ht = response.getEntity();

					// Reads the whole response body into memory before it is scanned line by line.
					BufferedHttpEntity buf = new BufferedHttpEntity(ht);

					InputStream is = buf.getContent();

					BufferedReader r = new BufferedReader(
							new InputStreamReader(is));

					StringBuilder total = new StringBuilder();
					String line;
					// readLine drops line endings and nothing is added between lines, so a body
					// "1.2\n" becomes "1.2", and "1.2\n3" would become "1.23".
					while ((line = r.readLine()) != null) {
						total.append(line);
					}
					latestVersion = total.toString();
				} catch (ClientProtocolException e) {
					// Same routing as the offline branch below; the cancel(true) afterwards keeps
					// onPostExecute from running.
					if (utils.getPrefrence(KEY_ISFIRST).equals("true")) {
						startActivity(new Intent(SplashScreen.this,
								cliantShareRateFragmentmain.class));
						finish();
					} else {
						startActivity(new Intent(SplashScreen.this,
								registeractivity.class));
						finish();
					}
					
					cancel(true);
				} catch (IOException e) {
					if (utils.getPrefrence(KEY_ISFIRST).equals("true")) {
						startActivity(new Intent(SplashScreen.this,
								cliantShareRateFragmentmain.class));
						finish();
					} else {
						startActivity(new Intent(SplashScreen.this,
								registeractivity.class));
						finish();
					}
					cancel(true);
				}
			} else {

				// No network: go on by the stored preference without checking the version.
				if (utils.getPrefrence(KEY_ISFIRST).equals("true")) {
					startActivity(new Intent(SplashScreen.this,
							cliantShareRateFragmentmain.class));
					finish();
				} else {
					startActivity(new Intent(SplashScreen.this,
							registeractivity.class));
					finish();
				}
				cancel(true);
				// doInBackground runs off the main thread, so the toast is posted to it.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								getApplicationContext(),
								"please check your internet connection......",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// new version available message
			try {
				// The installed versionName and the downloaded text are compared as exact strings:
				// "1.2" against "1.2" goes on directly, while "1.2" against "1.3" or "1.2 " shows
				// the update dialog.
				version = getPackageManager().getPackageInfo(getPackageName(),
						0).versionName;
				if (!version.equals(latestVersion)) {
					new AlertDialog.Builder(SplashScreen.this)
							.setTitle("Application Update")
							.setMessage(
									"New version available for Your Application on play store please update as soon as possible.")
							.setPositiveButton(R.string.update,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Tries the store app's market: URI first and falls
											// back to the web store page when no activity handles
											// it; this button does not finish the splash screen.
											String appPackageName = getPackageName();
											try {
												startActivity(new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("market://details?id="
																+ appPackageName)));
											} catch (ActivityNotFoundException anfe) {
												startActivity(new Intent(
														Intent.ACTION_VIEW,
														Uri.parse("http://play.google.com/store/apps/details?id="
																+ appPackageName)));
											}
										}
									})
							.setNegativeButton(R.string.qvite,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Declining the update goes on exactly as when the
											// versions match.
											if (utils.getPrefrence(KEY_ISFIRST)
													.equals("true")) {
												startActivity(new Intent(
														SplashScreen.this,
														cliantShareRateFragmentmain.class));
												finish();
											} else {
												startActivity(new Intent(
														SplashScreen.this,
														registeractivity.class));
												finish();
											}
										}
									})
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setCancelable(false).show();
				} else if (utils.getPrefrence(KEY_ISFIRST).equals("true")) {
					startActivity(new Intent(SplashScreen.this,
							cliantShareRateFragmentmain.class));
					finish();
				} else {
					startActivity(new Intent(SplashScreen.this,
							registeractivity.class));
					finish();
				}

			} catch (PackageManager.NameNotFoundException e) {
				if (utils.getPrefrence(KEY_ISFIRST).equals("true")) {
					startActivity(new Intent(SplashScreen.this,
							cliantShareRateFragmentmain.class));
					finish();
				} else {
					startActivity(new Intent(SplashScreen.this,
							registeractivity.class));
					finish();
				}
				new LoginSynch().cancel(true);
			} catch (Exception e) {
				if (utils.getPrefrence(KEY_ISFIRST).equals("true")) {
					startActivity(new Intent(SplashScreen.this,
							cliantShareRateFragmentmain.class));
					finish();
				} else {
					startActivity(new Intent(SplashScreen.this,
							registeractivity.class));
					finish();
				}
				new LoginSynch().cancel(true);
			}
		}
	}

	/**
	 * Same check as ShareRateFragment.isOnline, but it keeps this class's own static state.
	 */
	public static boolean isOnline(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
			return connected;
		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}
}
