/*
 * Shows live rate tables on a screen kept awake and refreshes them by polling an XML feed.
 * updateUI posts a repeating main-thread tick that starts a LoadQuotesAsync whenever no earlier
 * one is still running. Each task downloads and parses the feed in doInBackground and keeps the
 * DisplayRate, GeneralPremium, Comex and Future node lists in its own fields. onPostExecute turns
 * those lists into row maps for three ListViews, sizes each list to its rows and stamps the update
 * time. When the device is offline, or parsing in doInBackground throws, the three table
 * containers are hidden and textRateNA shows a message instead; onDestroy stops the ticks.
 */
package com.QuadeLix;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ShareRateFragment extends Activity {

	public static String TAG = "";

	/**
	 * Tag names read from each Future or Comex element; the F and C sets hold the same strings,
	 * and the row maps for both tables are keyed with the C set.
	 */
	static final String KEY_FSYMBOL = "symbol";
	static final String KEY_FBID = "buy";
	static final String KEY_FASK = "sell";
	static final String KEY_FHIGH = "high";
	static final String KEY_FLOW = "low";
	static final String KEY_FSTATUS = "status";

	static final String KEY_CSYMBOL = "symbol";
	static final String KEY_CBID = "buy";
	static final String KEY_CASK = "sell";
	static final String KEY_CHIGH = "high";
	static final String KEY_CLOW = "low";
	static final String KEY_CSTATUS = "status";

	/**
	 * Child tag of a DisplayRate element whose text, when "true", enables the product and Future
	 * tables; the P keys are read from each GeneralPremium element.
	 */
	static final String KEY_STATUS_DISPLAY = "Display";
	static final String KEY_PNAME = "ProductName";
	static final String KEY_PSELL = "sell";
	static final String KEY_PSTATUS = "status";
	static final String KEY_PISDISPLAY = "isdisplay";

	/**
	 * Element names of the four repeated record kinds the feed is split into.
	 */
	static final String KEY_LNODEDISPLAY = "DisplayRate";
	static final String KEY_LNODEGP = "GeneralPremium";
	static final String KEY_LNODEMCX = "Future";
	static final String KEY_LNODECOMEX = "Comex";
	/**
	 * Containers of the product, Comex and Future tables, hidden as a group whenever the
	 * connection message is shown.
	 */
	LinearLayout layFirst, laySec, laythird;

	NetworkInfo mobileInfo, wifiInfo;
	LazyAdapter adapter;
	LazyAdapter1 adapter1;
	LazyAdapter2 adapter2;
	ListView list_product_first, list_product_second, list_product_last;
	/**
	 * Feed address fetched on every refresh tick.
	 */
	private String url = "http://goldrates.example/xml/LiveRates.xml";
	private Handler handler;
	private Runnable runnable;
	/**
	 * Most recently started refresh task; updateUI checks its status so that two never run at
	 * once.
	 */
	private LoadQuotesAsync task;
	int count = 0;

	TextView textRateNA, txt_time;
	Context context;
	int top, index1, top1;

	/**
	 * Shared by every caller of isOnline; connected keeps the last result so it can be returned
	 * again if the check throws.
	 */
	static ConnectivityManager connectivityManager;
	static boolean connected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.admin_product_list, null);
		setContentView(layout);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	// to keep screen on
		context = this;
		list_product_first = (ListView) findViewById(R.id.lst_product);
		list_product_second = (ListView) findViewById(R.id.lst_product_second);
		list_product_last = (ListView) findViewById(R.id.lst_product_last);
		layFirst = (LinearLayout) findViewById(R.id.tbl1);
		laySec = (LinearLayout) findViewById(R.id.tbl2);
		laythird = (LinearLayout) findViewById(R.id.tbl3);
		textRateNA = (TextView) findViewById(R.id.textRateNA);
		txt_time = (TextView) findViewById(R.id.timetext);
		// Polling starts only after every view field is bound, since the first task's callbacks
		// touch them.
		updateUI();
	}
	
	
	/**
	 * One refresh: downloads and parses the feed off the main thread, then fills the lists on it.
	 * The parser and node lists are fields because doInBackground sets them and onPostExecute
	 * reads them; a new instance is made on every tick, so no data carries over between refreshes.
	 */
	public class LoadQuotesAsync extends AsyncTask<String, String, String> {

		/**
		 * Row maps rebuilt from scratch in each onPostExecute, one map per feed element.
		 */
		ArrayList<HashMap<String, String>> Product, Comex, Future;
		XMLParser parser;
		String xml1;
		NodeList nldisplay, nlgp, nlcomex, nlmcx, nlbookingno, nlcontactus;
		String status;
		Document doc;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// Checking internet Connectivity
			if (ShareRateFragment.isOnline(context)) {
				parser = new XMLParser();
				// Blocking download, which is acceptable here because doInBackground runs on a
				// worker thread.
				xml1 = parser.getXmlFromUrl(url); // getting XML
				// parse - for server rate
				try {
					if ((xml1 != "")) {
						doc = parser.getDomElement(xml1); // getting DOM
															// element
					} else {
						// Views may only be changed on the main thread, so each message raised
						// from doInBackground is posted there.
						runOnUiThread(new Runnable() {
							public void run() {
								textRateNA.setVisibility(View.VISIBLE);
								textRateNA
										.setText("Please Check Your Internet Connection........");
								layFirst.setVisibility(View.GONE);
								laySec.setVisibility(View.GONE);
								laythird.setVisibility(View.GONE);
							}
						});
					}
					if (doc.equals("")) {
						runOnUiThread(new Runnable() {
							public void run() {
								textRateNA.setVisibility(View.VISIBLE);
								textRateNA
										.setText("Please Check Your Internet Connection........");
								layFirst.setVisibility(View.GONE);
								laySec.setVisibility(View.GONE);
								laythird.setVisibility(View.GONE);
							}
						});
					} else {
						// These lists are what onPostExecute walks; the element order in the feed
						// becomes the row order.
						nldisplay = doc.getElementsByTagName(KEY_LNODEDISPLAY); // DisplayRate
						nlgp = doc.getElementsByTagName(KEY_LNODEGP); // GeneralPremium
						nlcomex = doc.getElementsByTagName(KEY_LNODECOMEX); // Comex
						nlmcx = doc.getElementsByTagName(KEY_LNODEMCX); // Future
					}
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							textRateNA.setVisibility(View.VISIBLE);
							textRateNA
									.setText("Please Check Your Internet Connection........");
							layFirst.setVisibility(View.GONE);
							laySec.setVisibility(View.GONE);
							laythird.setVisibility(View.GONE);
						}
					});
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						textRateNA.setVisibility(View.VISIBLE);
						textRateNA
								.setText("Please Check Your Internet Connection........");
						layFirst.setVisibility(View.GONE);
						laySec.setVisibility(View.GONE);
						laythird.setVisibility(View.GONE);
					}
				});
			}
			// onPostExecute does not read this value; the data travels through the task's fields.
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Checking internet Connectivity
			if (ShareRateFragment.isOnline(context)) {
				try {
					// The Comex table is shown once its rows are built; the product and Future
					// tables depend on the display flag below.
					Comex = new ArrayList<HashMap<String, String>>();
					Future = new ArrayList<HashMap<String, String>>();
					Product = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> map;
					// Only the last DisplayRate element's flag is kept; with no DisplayRate
					// element, status stays null, which counts as any text other than "true".
					for (int i = 0; i < nldisplay.getLength(); i++) {
						Element e = (Element) nldisplay.item(i);
						status = parser.getValue(e, KEY_STATUS_DISPLAY);
					}

					// When the flag is not "true", only the product and Future containers are
					// hidden; laySec is left as is, so the Comex table is still shown.
					if ("true".equals(status)) {
						textRateNA.setVisibility(View.GONE);
						layFirst.setVisibility(View.VISIBLE);
						laythird.setVisibility(View.VISIBLE);
						for (int i = 0; i < nlgp.getLength(); i++) {
							map = new HashMap<String, String>();
							Element e = (Element) nlgp.item(i);
							// A GeneralPremium element becomes a row only when its isdisplay child
							// reads "true"; for any other value the new map is dropped, so hidden
							// products leave no gap.
							if (parser.getValue(e, KEY_PISDISPLAY).equals(
									"true")) {

								map.put(KEY_PNAME,
										parser.getValue(e, KEY_PNAME));
								map.put(KEY_PSELL, parser.getValue(e, KEY_PSELL));
								map.put(KEY_PSTATUS,
										parser.getValue(e, KEY_PSTATUS));
								Product.add(map);
							}
						}

						// A fresh adapter over the new list replaces the old one on each refresh
						// instead of being updated in place.
						adapter = new LazyAdapter(ShareRateFragment.this,
								Product);
						list_product_first.setAdapter(adapter);
						// Must follow setAdapter, because the height is computed from the
						// adapter's rows.
						setListViewHeightBasedOnChildren(list_product_first);

						for (int i = 0; i < nlmcx.getLength(); i++) {
							map = new HashMap<String, String>();
							Element e = (Element) nlmcx.item(i);
							map.put(KEY_CSYMBOL, parser.getValue(e, KEY_CSYMBOL));
							map.put(KEY_CBID, parser.getValue(e, KEY_CBID));
							map.put(KEY_CASK, parser.getValue(e, KEY_CASK));
							map.put(KEY_CHIGH, parser.getValue(e, KEY_CHIGH));
							map.put(KEY_CLOW, parser.getValue(e, KEY_CLOW));
							map.put(KEY_CSTATUS, parser.getValue(e, KEY_CSTATUS));
							Future.add(map);
						}

						adapter2 = new LazyAdapter2(ShareRateFragment.this,
								Future);
						list_product_last.setAdapter(adapter2);
						setListViewHeightBasedOnChildren(list_product_last);
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								textRateNA.setVisibility(View.VISIBLE);
								textRateNA
										.setText("Live Rates Currently Not Available........");
								layFirst.setVisibility(View.GONE);
								laythird.setVisibility(View.GONE);
							}

						});

					}

					// Comex rows are built whatever the display flag says.
					for (int i = 0; i < nlcomex.getLength(); i++) {
						map = new HashMap<String, String>();
						Element e = (Element) nlcomex.item(i);
						map.put(KEY_CSYMBOL, parser.getValue(e, KEY_CSYMBOL));
						map.put(KEY_CBID, parser.getValue(e, KEY_CBID));
						map.put(KEY_CASK, parser.getValue(e, KEY_CASK));
						map.put(KEY_CHIGH, parser.getValue(e, KEY_CHIGH));
						map.put(KEY_CLOW, parser.getValue(e, KEY_CLOW));
						map.put(KEY_CSTATUS, parser.getValue(e, KEY_CSTATUS));
						Comex.add(map);
					}

					laySec.setVisibility(View.VISIBLE);
					adapter1 = new LazyAdapter1(ShareRateFragment.this, Comex);
					list_product_second.setAdapter(adapter1);
					setListViewHeightBasedOnChildren(list_product_second);

					// Day of month without zero padding, e.g. "3" or "21", used only to choose the
					// ordinal suffix.
					SimpleDateFormat sdf = new SimpleDateFormat("d");
					String day = sdf.format(new Date());

					SimpleDateFormat dateformat;
					// The 11, 12 and 13 checks keep the teens on "th": 21 ends in 1 but not 11 and
					// gets "21st", 11 gets "11th", 22 gets "22nd", 13 gets "13th"; the quoted
					// letters are literal text in the pattern.
					if (day.endsWith("1") && !day.endsWith("11"))
						dateformat = new SimpleDateFormat(
								  "EE d'st', MMM yyyy h:mm:ss a");
					else if (day.endsWith("2") && !day.endsWith("12"))
						dateformat = new SimpleDateFormat(
								"EE d'nd', MMM yyyy h:mm:ss a");
					else if (day.endsWith("3") && !day.endsWith("13"))
						dateformat = new SimpleDateFormat(
								"EE d'rd', MMM yyyy h:mm:ss a");
					else
						dateformat = new SimpleDateFormat(
								"EE d'th', MMM yyyy h:mm:ss a");

					// The shown time marks when this refresh's tables were rebuilt, not when the
					// feed was fetched.
					String date = dateformat.format(new Date());
					txt_time.setText(date);
				} catch (Exception e) {
					// A failure while building rows is only logged; views already changed in this
					// pass keep their new state, and the next tick tries again.
					e.printStackTrace(); // to print error
				}
			} else {
				runOnUiThread(new Runnable() {
					public void run() {
						textRateNA.setVisibility(View.VISIBLE);
						textRateNA
								.setText("Please Check Your Internet Connection........");
						layFirst.setVisibility(View.GONE);
						laySec.setVisibility(View.GONE);
						laythird.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/**
	 * Starts a fetch at once and then every 700 ms; a tick while the previous fetch is still running
	 * starts none, so slow fetches don't queue up.
	 */
	public void updateUI() {
		handler = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
				if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
					task = new LoadQuotesAsync();
					task.execute();
				}
				handler.postDelayed(this, 700);
			}

		};
		// Zero delay queues the first tick on the main looper, so it runs after onCreate returns
		// rather than inside it.
		handler.postDelayed(runnable, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending tick ends the polling; a task already started is not cancelled here
		// and still finishes.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Sets the list's height to the sum of its rows' measured heights plus dividers, so every row
	 * is shown at once; rows are measured in unspecified mode, i.e. as tall as their content.
	 * Example: three rows of 40 px and a 2 px divider give 40*3 + 2*(3-1) = 124 px. With no
	 * adapter the height is left unchanged.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) { // pre-condition
			return;
		}

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing the previous row back in as convertView lets the adapter reuse one view for
			// measuring instead of inflating one per row.
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0) { // first item
				listItem.setLayoutParams(new ViewGroup.LayoutParams(
						desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * Reports whether the active network is both available and connected; no active network gives
	 * false. If the lookup throws, the exception is logged and the previous value of connected is
	 * returned.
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
