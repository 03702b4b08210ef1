/*
 * Lists the notifications stored in the SQLite database and refreshes that list while the screen
 * is open. onCreate loads every entry through SQLiteHelper and splits them into four parallel
 * lists: summary, full text, time and id. It hands these to notificationadapter. A receiver
 * registered for Config.DISPLAY_MESSAGE_ACTION repeats the same load whenever a message is
 * broadcast, and onDestroy unregisters it.
 */
package com.QuadeLix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class notification extends Activity {
	Utils utils;
	SQLiteHelper db;
	List<sqentry> list;
	ArrayList<String> message, time;
	ArrayList<String> ids;
	ArrayList<String> fullmessage;
	Context context;
	ListView noti_list;
	notificationadapter adepter_notification;
	Controllerdarshan aController;
	String snoti, snotitime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View viewInflatedFromXml = LayoutInflater.from(this).inflate(
				R.layout.notifications, null);
		setContentView(viewInflatedFromXml);
		context = this;
		utils = new Utils(context);
		db = new SQLiteHelper(this.getApplicationContext());
		aController = (Controllerdarshan) getApplicationContext();
		noti_list = (ListView) findViewById(R.id.listView1);

		list = db.getAllEntries();
		message = new ArrayList<String>();
		time = new ArrayList<String>();
		ids = new ArrayList<String>();
		fullmessage = new ArrayList<String>();
		// All four lists are filled at the same index i, so position n refers to the same stored
		// entry in message, full text, time and id.
		for (int i = 0; i < list.size(); i++) {
			message.add(i, list.get(i).getMessage());
			fullmessage.add(i, list.get(i).getFullMessage());
			time.add(i, list.get(i).getTime());
			ids.add(i, String.valueOf(list.get(i).getId()));
		}
		adepter_notification = new notificationadapter(notification.this,
				message, fullmessage, time, ids);
		noti_list.setAdapter(adepter_notification);
		// This registration is paired with unregisterReceiver in onDestroy. The two calls have to
		// stay in matching lifecycle methods, or the receiver would be unregistered without ever
		// being registered, or would outlive the activity.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				Config.DISPLAY_MESSAGE_ACTION));
	}

	// Reloads the stored notifications when a new message is broadcast
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The wake lock is held from here until the release at the end, keeping the device
			// awake while the database is read and the list rebuilt.
			aController.acquireWakeLock(getApplicationContext());

			list = db.getAllEntries();

			message = new ArrayList<String>();
			time = new ArrayList<String>();
			ids = new ArrayList<String>();
			fullmessage = new ArrayList<String>();
			for (int i = 0; i < list.size(); i++) {
				message.add(i, list.get(i).getMessage());
				fullmessage.add(i, list.get(i).getFullMessage());
				time.add(i, list.get(i).getTime());
				ids.add(i, String.valueOf(list.get(i).getId()));
			}
			// A new adapter is built over the new lists instead of updating the old one, because
			// the old adapter still holds the previous list objects.
			adepter_notification = new notificationadapter(notification.this,
					message, fullmessage, time, ids);
			noti_list.setAdapter(adepter_notification);

			aController.releaseWakeLock();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mHandleMessageReceiver);
	}

}
