/*
 * Wraps the app's default SharedPreferences for string, int and boolean values, and makes the
 * app's network calls. The preference helpers, toast and getmesage need an instance built with a
 * Context: that constructor sets context, pref and editor, and the no-arg constructor leaves them
 * null. isOnline is static and stores its answer in a shared static flag. getmesage makes a SOAP
 * request for the stored notification id. postSend wraps a company id in JSON and hands it to
 * postData, which sends it as a form-encoded POST and returns the response body as text.
 */
package com.QuadeLix;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class Utils extends Application {

	public static String DEFAULT_STORAGE_LOCATION;
	NetworkInfo mobileInfo;
	NetworkInfo wifiInfo;
	String text;
	/**
	 * Built with the no-arg constructor, so this object has no preferences or context until
	 * getInstance replaces it.
	 */
	private static Utils instance = new Utils();
	static ConnectivityManager connectivityManager;
	Context context;
	private SharedPreferences pref;
	private Editor editor;
	/**
	 * Shared by every isOnline call; if the connectivity lookup throws, isOnline returns whatever
	 * the previous call stored here.
	 */
	static boolean connected = false;
	AlarmManager alarm;	
	PendingIntent pendingIntent;

	/**
	 * A single editor is opened here and reused by every setter below.
	 */
	public Utils(Context context) {

		this.context = context;
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();		

	}

	public Utils() {

	}

	/**
	 * Each call builds a fresh Utils and overwrites the static instance, so two calls never return
	 * the same object.
	 */
	public Utils getInstance(Context ctx) {
		instance = new Utils(ctx);
		return Utils.instance;
	}

	public static boolean isOnline(Context con) {
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			// All three checks must pass; getActiveNetworkInfo returns null when no network is
			// active.
			connected = networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.isConnected();

			return connected;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return connected;
	}
	
	/**
	 * Each setter commits at once, so the value is written synchronously before the method
	 * returns.
	 */
	public void setPrefrences(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}
	public void setIntPrefrences(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}
	/**
	 * Missing keys read as 0 here, as "" in getPrefrence and as false in getBoolPref.
	 */
	public int getIntPrefrence(String keybit){
		return pref.getInt(keybit, 0);
	}

	public String getPrefrence(String key) {
		return pref.getString(key, "");
	}
	public void setBoolPrefrences(String key, Boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
	public boolean getBoolPref(String key){
		return pref.getBoolean(key, false);
	}
	public void Toast(String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns null when offline, when the call fails with an I/O or XML parse error, or when the
	 * table has no rows; otherwise it returns the Description of the last row.
	 */
	public String getmesage() {
		String MESSAGE_STRING = null;
		
		if(isOnline(context)){

			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "GetMessageDetails";
			String SOAP_ACTION = "http://tempuri.org/GetMessageDetails";
			String URL = "http://bullion.example/webservice/WebService.asmx";


			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// The id is the stored notification id string, sent as "" if it was never saved.
			request.addProperty("Id", getPrefrence(constants.KEY_NITIFICATIONID));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Makes ksoap2 encode the request the way an ASMX (.NET) web service expects.
			envelope.dotNet = true;

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject response = (SoapObject) envelope.getResponse();

				SoapObject table = (SoapObject) response.getProperty("DocumentElement");
				// skip the entries when the table is empty; the last description wins
				if (table != null && table.getPropertyCount() != 0) {
					// With three row objects in the table, the loop assigns three times and the
					// third Description is returned.
					for (int t = 0; t < table.getPropertyCount(); t++) {
						Object property = table.getProperty(t);
						if (property instanceof SoapObject) {
							SoapObject row = (SoapObject) property;
							MESSAGE_STRING = row.getProperty("Description").toString();
						}

					}
				}
			}catch (IOException e) {
				
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				
				e.printStackTrace();
			}
		}
		return MESSAGE_STRING;		    
	}
	/**
	 * For companyid "10", the body is {"CompanyId":"10"}. The method returns null if building the
	 * JSON fails or postData fails.
	 */
	public static String postSend(String URL, String companyid) {
		String getreponse = null;
		JSONObject object = new JSONObject();
		try {
			object.put("CompanyId", companyid);
			getreponse = postData(URL, object.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return getreponse;
	}

	public static String postData(String URL, String jsonStr) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(URL);

		try {
			// The JSON travels as the single form field requestData, URL-encoded as UTF-8, not as
			// a raw JSON body.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("requestData", jsonStr));
			Log.d("requested data is....", "" + nameValuePairs);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream);
			BufferedReader bufferedReader = new BufferedReader(
					inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			// readLine drops line breaks, so a multi-line response comes back joined into one line
			// with no separators.
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
			}

			Log.d("response", "" + stringBuilder.toString());
			return stringBuilder.toString();
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		// Protocol and I/O errors are swallowed, and callers see them only as a null result.
		return null;
	}
}
