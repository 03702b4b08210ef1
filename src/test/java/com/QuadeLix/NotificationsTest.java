/*
 * Follows a pushed message from the GCM intent through storage, broadcast and notification to the
 * notification tab's list. It also tests deleting from the list, reloading on broadcast until the
 * tab is destroyed, and reading and updating single rows by id.
 */
package com.QuadeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NotificationsTest extends RobolectricCase {

	/**
	 * Only the tab's list is kept; the activity stays alive, so its receiver still reloads the
	 * list.
	 */
	private ListView openTab() {
		notification a = Robolectric.buildActivity(notification.class).setup().get();
		return a.noti_list;
	}

	private static String text(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pushedMessageIsStoredWithItsFullTextAndNotified() {
		// An ACTION_RECEIVE intent takes the base class's message path straight to onMessage.
		Intent push = new Intent(GCMBaseIntentService.ACTION_RECEIVE)
				.putExtra(Config.EXTRA_MESSAGE, "Gold closed higher~1");
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();

		List<sqentry> rows = new SQLiteHelper(app).getAllEntries();
		assertEquals(1, rows.size());
		// The stored message keeps its "~1" suffix, while the full text for id 1 comes from the
		// server with its HTML tags.
		assertEquals("Gold closed higher~1", rows.get(0).getMessage());
		assertEquals("Gold closed <b>higher</b> today on strong demand.", rows.get(0).getFullMessage());
		// displayMessageOnScreen announces the new message with a DISPLAY_MESSAGE_ACTION
		// broadcast.
		assertEquals(Config.DISPLAY_MESSAGE_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("Gold closed higher", shadowOf(shown).getContentText().toString());
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(cliantShareRateFragmentmain.class.getName(), tap.getComponent().getClassName());
		assertEquals("2", tap.getStringExtra("tab_count_darshan"));

		ListView list = openTab();
		assertEquals("Gold closed higher", text(list, 0, R.id.fornotification1));
		// The list shows the full text without the <b> tags, so it renders the markup instead of
		// printing it.
		assertEquals("Gold closed higher today on strong demand.", text(list, 0, R.id.fullmessage));

		// an id the server has no details for is stored and listed without them
		push.putExtra(Config.EXTRA_MESSAGE, "Market holiday~99");
		Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();
		idle();
		// With no details on the server, the full message is stored as null and the list shows it
		// as empty text.
		assertNull(new SQLiteHelper(app).getAllEntries().get(0).getFullMessage());
		assertEquals("Market holiday", text(list, 0, R.id.fornotification1));
		assertEquals("", text(list, 0, R.id.fullmessage));
	}

	@Test
	public void tabListsRowsNewestFirstAndDeleteRemovesFromListAndDatabase() {
		SQLiteHelper db = new SQLiteHelper(app);
		// The later entry is created second and is expected first in the list, which is ordered
		// newest first.
		db.createEntry(new sqentry("Office closed~2", "Closed on Sunday", "01-01-2026 10:00:00"));
		db.createEntry(new sqentry("Rates up~3", "Gold is up", "02-01-2026 11:30:00"));
		ListView list = openTab();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Rates up", text(list, 0, R.id.fornotification1));
		assertEquals("02-01-2026 11:30:00", text(list, 0, R.id.textView3));
		assertEquals("Closed on Sunday", text(list, 1, R.id.fullmessage));

		// Clicking delete on a freshly built row for position 0 removes that entry from both the
		// adapter and the database.
		list.getAdapter().getView(0, null, list).findViewById(R.id.im_delete).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Office closed", text(list, 0, R.id.fornotification1));
		List<sqentry> rows = db.getAllEntries();
		assertEquals(1, rows.size());
		assertEquals("Office closed~2", rows.get(0).getMessage());
	}

	@Test
	public void displayMessageBroadcastReloadsTheListUntilTheTabCloses() {
		// The controller is kept so the tab can be destroyed at the end.
		ActivityController<notification> tab = Robolectric.buildActivity(notification.class).setup();
		ListView list = tab.get().noti_list;
		assertEquals(0, list.getAdapter().getCount());
		// A new row in the database shows up only after the broadcast is handled.
		new SQLiteHelper(app).createEntry(new sqentry("Rates up~3", "Gold is up", "02-01-2026 11:30:00"));
		app.sendBroadcast(new Intent(Config.DISPLAY_MESSAGE_ACTION));
		idle();
		assertEquals(1, list.getAdapter().getCount());
		tab.destroy();
		// Destroying the tab must unregister its receiver.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Config.DISPLAY_MESSAGE_ACTION)));
	}

	@Test
	public void readEntryAndUpdateEntryWorkOnOneRowById() {
		SQLiteHelper db = new SQLiteHelper(app);
		db.createEntry(new sqentry("Rates up~3", "Gold is up", "02-01-2026 11:30:00"));
		// The id is assigned by the database, so it is read back rather than assumed.
		int id = db.getAllEntries().get(0).getId();
		sqentry entry = db.readEntry(id);
		assertEquals("Gold is up", entry.getFullMessage());
		entry.setFullMessage("Gold is up again");
		// updateEntry returns the number of rows changed: 1 for the stored id and 0 for id + 1,
		// which matches no row.
		assertEquals(1, db.updateEntry(entry));
		assertEquals("Gold is up again", db.readEntry(id).getFullMessage());
		assertEquals("Rates up~3", db.readEntry(id).getMessage());
		entry.setId(id + 1);
		assertEquals(0, db.updateEntry(entry));
	}
}
