/*
 * Collects a user's name, mobile number, company and city and registers them with a SOAP web
 * service, together with the device's ANDROID_ID. The button handler checks that every field is
 * filled and that a network is available, then starts LoginSynch. LoginSynch shows a blocking
 * progress dialog, calls ClientRegistrationDetails in the background and keeps the reply in
 * regresponse. If the reply contains "ok", the client id after "~", a first-run flag and the
 * device id are saved to preferences, and the rate screen replaces this one; otherwise a toast
 * asks the user to try again.
 */
package com.QuadeLix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class registeractivity extends Activity {
	String name, mobno, company, city, mac, regresponse;
	private String url = "http://rates.example/webservice/WebService.asmx";
	EditText edname, edmobno, edcompany, edcity;
	Utils utils;
	Button reg;
	int count = 0;
	Context context;
	static boolean connected = false;
	static ConnectivityManager connectivityManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.registeractivity);
		// A permit-all thread policy turns off StrictMode's checks for the main thread of this
		// activity.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		utils = new Utils(this);
		context = this;
		edname = (EditText) findViewById(R.id.editText1);
		edmobno = (EditText) findViewById(R.id.editText2);
		edcompany = (EditText) findViewById(R.id.editText3);
		edcity = (EditText) findViewById(R.id.editText4);
		reg = (Button) findViewById(R.id.button1);
		reg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				name = edname.getText().toString();
				mobno = edmobno.getText().toString();
				company = edcompany.getText().toString();
				city = edcity.getText().toString();
				// The inputs are copied into activity fields before the task starts, because
				// doInBackground reads name, mobno, company, city and mac from these fields and
				// not from the EditTexts.
				mac = getUniqueId();
				// Fields are checked from top to bottom and only the first empty one gets an
				// error; a form with both name and city empty marks only the name.
				if (name.equals("")) {
					edname.setError("Insert Name");
				} else if (mobno.equals("")) {
					edmobno.setError("Insert Mobile No");
				} else if (company.equals("")) {
					edcompany.setError("Insert Company Name");
				} else if (city.equals("")) {
					edcity.setError("Insert City");
				} else if (isOnline(context)) {
					new LoginSynch().execute();
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),
									"please check your internet connection......",
									Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		});

	}

	public String getUniqueId() {
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Returns whether the active network is both available and connected, and stores the answer in
	 * the static connected field. If the lookup throws, it returns the last stored value instead,
	 * which is false before any successful check.
	 */
	public static boolean isOnline(Context con) {
		try {

			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, which is why the null
			// test comes first.
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();
			return connected;
		} catch (Exception e) {
			System.out
					.println("CheckConnectivity Exception: " + e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;
	}

	private class LoginSynch extends AsyncTask<Void, Void, Void> {
		private ProgressDialog dialog;

		protected void onPreExecute() {
			super.onPreExecute();
			dialog = new ProgressDialog(registeractivity.this);
			dialog.setMessage("Please wait...");
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Connectivity is checked again on the worker thread because the network can drop
			// between the click and the task running. A Toast has to be shown from the UI thread,
			// hence runOnUiThread.
			if (isOnline(context)) {
				String NAMESPACE = "http://tempuri.org/";
				String METHOD_NAME = "ClientRegistrationDetails";
				String SOAP_ACTION = "http://tempuri.org/ClientRegistrationDetails";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				// Appending "" makes a null value go out as the text "null" rather than passing
				// null into the request.
				request.addProperty("Name", name+"");
				request.addProperty("MobileNo", mobno+"");
				request.addProperty("Company", company+"");
				request.addProperty("City", city+"");
				request.addProperty("Mac", mac+"");
				Log.d("request", request.toString());

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				envelope.setOutputSoapObject(request);
				// Setting dotNet to true makes ksoap2 build the envelope in the form ASP.NET
				// services expect.
				envelope.dotNet = true;
				HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
				try {
					androidHttpTransport.call(SOAP_ACTION, envelope);
					SoapPrimitive response = (SoapPrimitive) envelope
							.getResponse();
					regresponse = response.toString();
					Log.d("login response", regresponse);

				} catch (IOException e) {

					e.printStackTrace();
				} catch (XmlPullParserException e) {

					e.printStackTrace();
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(),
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
			if (regresponse != null && regresponse.contains("ok")) {
				// The reply is split on "~" and the second part is stored as the client id; e.g.
				// "ok~42" stores "42".
				String c_spli[] = regresponse.split("~");
				String clintid = c_spli[1];
				utils.setPrefrences(constants.KEY_CLINTID, clintid);
				utils.setPrefrences(SplashScreen.KEY_ISFIRST, "true");
				utils.setPrefrences(constants.KEY_MAC, mac);
				startActivity(new Intent(registeractivity.this,
						cliantShareRateFragmentmain.class));
				finish();

			} else {
				Toast.makeText(registeractivity.this,
						"Please Try Again For Regstration.....",
						Toast.LENGTH_LONG).show();
			}
			// Dismissing the dialog last closes it on both the success path and the retry path.
			dialog.dismiss();
		}
	}
}
