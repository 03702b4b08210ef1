/*
 * Main screen: a TabActivity with four tabs (live rates, about, notification, contact), switched
 * by four custom buttons whose backgrounds show which tab is selected. On create it first shows
 * the cached marquee and booking numbers from preferences. It then starts two background tasks,
 * one parsing an XML feed for contact and booking details and one posting for the marquee JSON.
 * Each task saves its results to preferences and calls insertdetail to redraw. It also registers
 * the device with GCM, and if a GCM id exists but is not marked as registered on the server, it
 * sends that id to the server in the background.
 */
package com.QuadeLix;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class cliantShareRateFragmentmain extends TabActivity {
	ScrollTextView marquee_txt;
	TextView bookingno_txt;
	Button firstButton, secondButton, thirdButton, fourthButton;
	/**
	 * Filled by LoadQuotesAsync from the last matching XML node; they stay null if the feed has no
	 * such node.
	 */
	String mobno1, mobno2, marquees, fbok1, fbok2,officeaddress,emailid,conperson;
	static ConnectivityManager connectivityManager;
	NetworkInfo mobileInfo;
	NetworkInfo wifiInfo;
	Context context;
	/**
	 * Shared static flag; isOnline returns its previous value if the connectivity lookup throws.
	 */
	static boolean connected = false;
	Utils utils;
	String jresponse;
	
	
	 Controllerdarshan aController;
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Static and overwritten from preferences by the server registration task just before
	 * aController.register is called.
	 */
	public static String cliantid = "";
	public static String uid="mac";
	private String url="http://bullion.example/xml/LiveRates.xml";
	static final String KEY_MARQUEE = "Marquee";
	static final String KEY_MOBNO1 = "MobileNo1";
	static final String KEY_MOBNO2 = "MobileNo2";
	static final String KEY_FORBOOKING1="Forbooking1";
	static final String KEY_FORBOOKING2="Forbooking2";
	/**
	 * These are tag names in the XML feed; the constants class holds the different key names used
	 * in preferences.
	 */
	static final String KEY_LNODECONTACTDETAIL="ContactUsDetails";
	static final String KEY_LNODEBOOKINGDETAIL="BookingContactDetails";
	static final String KEY_OFFICEADDRESS="OfficeAddress";
	static final String KEY_EMAILID="EmailId";
	static final String KEY_CONTACTPERSON="ContactPerson";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cliantcopyof);
		context = this;

		    // utils must exist before insertdetail and the tasks run, since both read and write
		    // preferences through it.
		    utils= new Utils(context);
			// The cast succeeds only if the manifest declares Controllerdarshan as the application
			// class; otherwise it throws ClassCastException.
			aController = (Controllerdarshan) getApplicationContext();
		
		firstButton = (Button) findViewById(R.id.firstButton);
		secondButton = (Button) findViewById(R.id.secondButton);
		thirdButton = (Button) findViewById(R.id.thirdButton);
		fourthButton = (Button) findViewById(R.id.fourthButton);
		marquee_txt = (ScrollTextView) findViewById(R.id.scrollTextView1);
		bookingno_txt = (TextView) findViewById(R.id.contactnumtext);
		// Cached values are shown by insertdetail right away. Each task's onPostExecute runs on
		// the UI thread and calls insertdetail again once fresh data is saved.
		new LoadQuotesAsync().execute();
		insertdetail();
		new LoadQuotesAsync2().execute();
		
		//GCM
		 GCMRegistrar.checkDevice(this);
		 GCMRegistrar.checkManifest(this);
		   String regId = GCMRegistrar.getRegistrationId(this);
		   // An empty id means the device has no GCM registration yet; register only starts the
		   // request and does not return an id here.
		   if (regId.equals("")) {
		     GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		   } else {
		     // Device is already registered on GCM Server
		     
		     if (GCMRegistrar.isRegisteredOnServer(this)) {
		       // Skips registration.            
		     } else {
		       //Try to register again, but not in the UI thread.
		       
		       final Context  context = cliantShareRateFragmentmain.this;
		       // Registration with the app server uses the network, so it runs off the UI thread;
		       // onPostExecute clears the reference when it finishes.
		       mRegisterTask = new AsyncTask<Void, Void, Void>() {          
		        @Override
		        protected Void doInBackground(Void... params) {
		         // Register on our server
		         cliantid=utils.getPrefrence(constants.KEY_CLINTID);
		          uid=utils.getPrefrence(constants.KEY_MAC);
		         aController.register(context, cliantid,regId,uid);           
		       
		        return null;
		        }
		  
		       @Override
		       protected void onPostExecute(Void result) {
		         mRegisterTask = null;
		       }
		  
		      };

		      // execute AsyncTask
		      mRegisterTask.execute(null, null, null);
		              }
		   }
		
		try {
			// Tab Initialization
			final TabHost tabHost = getTabHost();
			// Clearing first keeps the tab indices at 0 to 3 in the order added, which is the
			// order the four buttons select them by.
			tabHost.clearAllTabs();

			// Shareratefragment tab
			Intent intent = new Intent()
					.setClass(this, ShareRateFragment.class);
			TabHost.TabSpec spec = tabHost
					.newTabSpec("cliantShareRateFragment")
					.setIndicator("")
					.setContent(intent);
			tabHost.addTab(spec);

			// aboutus tab
			intent = new Intent().setClass(this, aboutus.class);
			spec = tabHost.newTabSpec("aboutus").setIndicator("").setContent(intent);
			tabHost.addTab(spec);

			// notification tab
			intent = new Intent().setClass(this, notification.class);
			spec = tabHost.newTabSpec("notification").setIndicator("")
					.setContent(intent);
			tabHost.addTab(spec);

			// contactus tab
			intent = new Intent().setClass(this, contactus.class);
			spec = tabHost.newTabSpec("contactus").setIndicator("")
					.setContent(intent);
			tabHost.addTab(spec);

			Bundle b = getIntent().getExtras();
			if (b != null) {
				// The extra "tab_count_darshan" equal to "2" opens the notification tab; any other
				// value, or none, opens live rates.
				if ("2".equals(b.getString("tab_count_darshan"))) {
					tabHost.setCurrentTab(2);
					thirdButton
							.setBackgroundResource(R.drawable.notificationhover);
				} else {
					tabHost.setCurrentTab(0);
					firstButton.setBackgroundResource(R.drawable.liveratehover);
				}
			} else {
				tabHost.setCurrentTab(0);
				firstButton.setBackgroundResource(R.drawable.liveratehover);
			}

			// Each listener gives its own button the hover background and resets the other three,
			// so only one button looks selected.
			firstButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					tabHost.setCurrentTab(0);
					firstButton.setBackgroundResource(R.drawable.liveratehover);
					secondButton.setBackgroundResource(R.drawable.about);
					thirdButton.setBackgroundResource(R.drawable.notification);
					fourthButton.setBackgroundResource(R.drawable.contact);
				}
			});

			secondButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					tabHost.setCurrentTab(1);
					firstButton.setBackgroundResource(R.drawable.liverate);
					secondButton.setBackgroundResource(R.drawable.abouthover);
					thirdButton.setBackgroundResource(R.drawable.notification);
					fourthButton.setBackgroundResource(R.drawable.contact);

				}
			});

			thirdButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					tabHost.setCurrentTab(2);
					firstButton.setBackgroundResource(R.drawable.liverate);
					secondButton.setBackgroundResource(R.drawable.about);
					thirdButton
							.setBackgroundResource(R.drawable.notificationhover);
					fourthButton.setBackgroundResource(R.drawable.contact);
				}
			});

			fourthButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					tabHost.setCurrentTab(3);
					firstButton.setBackgroundResource(R.drawable.liverate);
					secondButton.setBackgroundResource(R.drawable.about);
					thirdButton.setBackgroundResource(R.drawable.notification);
					fourthButton.setBackgroundResource(R.drawable.contacthover);

				}
			});

		} catch (Exception e) {
			// Any failure during tab setup is only printed, and the screen keeps whatever tabs
			// were added before the error.
			System.out.println(e.toString());
		}
	}

	/**
	 * Same logic as Utils.isOnline, but it writes this class's own static fields.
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

	/**
	 * Returns the platform ANDROID_ID for this device.
	 */
	public String getUniqueId() {
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	public void insertdetail(){
		String marq=utils.getPrefrence(constants.KEY_MARQUEE);
		String mobno1=utils.getPrefrence(constants.KEY_MOBNO1);
		String mobno2=utils.getPrefrence(constants.KEY_MOBNO2);
		// getPrefrence returns "" for an unsaved key, so the marquee stays hidden until a marquee
		// has been stored.
		if(marq.equals("")){
			marquee_txt.setVisibility(View.GONE);
		}else{
			marquee_txt.setVisibility(View.VISIBLE);
			marquee_txt.setText(marq);
			marquee_txt.startScroll();
		}
		// The line is hidden only when both numbers are empty. With mobno1 "98" and mobno2 "", it
		// shows "For Booking : 98 / ". Linkify then makes the digits tappable phone links.
		if(mobno1.equals("") && mobno2.equals("")){

			bookingno_txt.setVisibility(View.GONE);
		}
		else{
			bookingno_txt.setVisibility(View.VISIBLE);
			bookingno_txt.setText("For Booking : " + mobno1 + " / " + mobno2);	
			Linkify.addLinks(bookingno_txt, Linkify.PHONE_NUMBERS);
			bookingno_txt.setLinkTextColor(Color.parseColor("#a94d0e")); 
		}



	}

	
	
	/**
	 * doInBackground downloads and parses the XML feed and keeps the two node lists. onPostExecute
	 * reads the values from them on the UI thread and saves them.
	 */
	public class LoadQuotesAsync extends AsyncTask<String, String, String> {
		XMLParser parser;
		String xml1;
		Document doc;//for contactus and booking detail
		NodeList nlcontactus,nlbookingno;
		@Override
		protected void onPreExecute() {

		
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Toasts are posted through runOnUiThread because doInBackground runs off the main
			// thread. The returned "1" is never used.
			if (isOnline(context)) {
				parser = new XMLParser();
				xml1= parser.getXmlFromUrl(url);
				try{
				if (xml1!= "") {
					doc = parser.getDomElement(xml1);
				}else{
					runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(getApplicationContext(),
									"please check your internet connection......",
									Toast.LENGTH_SHORT).show();

						}
					});	
				}
				// contact and booking detail nodes
				if(!doc.equals("")){
					// These lists are read later by onPostExecute; they stay null if parsing did
					// not succeed.
					nlcontactus=doc.getElementsByTagName(KEY_LNODECONTACTDETAIL);
					nlbookingno=doc.getElementsByTagName(KEY_LNODEBOOKINGDETAIL);

				}
			}

			catch (Exception e) {
				runOnUiThread(new Runnable() {

					public void run() {
						Toast.makeText(
								getApplicationContext(),
								"please check your internet connection......",
								Toast.LENGTH_SHORT).show();

					}
				});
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
			return "1";
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		
					// If the background step left the node lists null, getLength throws, the catch
					// below runs, and nothing is saved or redrawn.
					if (isOnline(context)) {
						try {
							//for contactus
						    	for (int j = 0; j < nlcontactus.getLength(); j++) {
								Element f = (Element) nlcontactus.item(j);
								
								officeaddress=parser.getValue(f, KEY_OFFICEADDRESS);
								emailid=parser.getValue(f, KEY_EMAILID);
								conperson=parser.getValue(f, KEY_CONTACTPERSON);
							}
						
					    //for booking detail
						for (int i = 0; i < nlbookingno.getLength(); i++) {
							Element e = (Element) nlbookingno.item(i);
							fbok1=parser.getValue(e, KEY_FORBOOKING1);
							fbok2=parser.getValue(e, KEY_FORBOOKING2);
							mobno1=parser.getValue(e, KEY_MOBNO1);
							mobno2 =parser.getValue(e, KEY_MOBNO2);

							}
						            // The booking numbers are saved before insertdetail runs,
						            // because insertdetail reads them back from preferences to
						            // rebuild the booking line.
						            utils.setPrefrences(constants.KEY_BOOKING1, fbok1);
									utils.setPrefrences(constants.KEY_BOOKING2, fbok2);
									utils.setPrefrences(constants.KEY_MOBNO1, mobno1);
									utils.setPrefrences(constants.KEY_MOBNO2, mobno2);
									utils.setPrefrences(constants.CN_EMAILID, emailid);
									utils.setPrefrences(constants.CN_OFFADD, officeaddress);
									utils.setPrefrences(constants.CN_CONPER, conperson);
									insertdetail();
									
								
						          }
						           catch (Exception e) {
						           e.printStackTrace();
						           }
						}
					else {
						runOnUiThread(new Runnable() {
	
							public void run() {
								Toast.makeText(getApplicationContext(),
										"please check your internet connection......",
										Toast.LENGTH_SHORT).show();
	
							}
						});
					}
				

		}
	}
	// Json marquee
		public class LoadQuotesAsync2 extends AsyncTask<String, String, String> {
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected String doInBackground(String... arg0) {
				if (isOnline(context)) {
					// Posts company id "10"; jresponse stays null if the post fails.
					jresponse = Utils.postSend("http://bullion.example/Json_Mobile_Marquee.aspx","10");
				}else {
					runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(getApplicationContext(),
									"please check your internet connection......",
									Toast.LENGTH_SHORT).show();

						}
					});
				}
				return "1";
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if (isOnline(context)) {
					
					try {
						// no response when the request failed
						if (jresponse != null) {
							// The response must be a JSON object with a "marquee" string. If the
							// key is missing, getString throws JSONException, and the stored
							// marquee stays unchanged.
							JSONObject jobject = new JSONObject(jresponse);
							marquees = jobject.getString("marquee");
							utils.setPrefrences(constants.KEY_MARQUEE,marquees);
							insertdetail();
						}
						
						} catch (JSONException e) {

						
						e.printStackTrace();
					

				}
			}
				else {
					runOnUiThread(new Runnable() {

						public void run() {
							Toast.makeText(getApplicationContext(),
									"please check your internet connection......",
									Toast.LENGTH_SHORT).show();

						}
					});
				}
			}
		}

}
