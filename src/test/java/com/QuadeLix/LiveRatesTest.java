/*
 * Opens the live-rates screen against the test server's LiveRates.xml and checks three lists:
 * product, spot and future rows. It also checks the colours for up, down and equal, the
 * not-available state on a later poll, the rule that one fetch is never joined by another, and the
 * offline message.
 */
package com.QuadeLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class LiveRatesTest extends RobolectricCase {

	/**
	 * Idling after setup delivers the first fetch's result, because AsyncTasks run inline by
	 * default in RobolectricCase.
	 */
	private ShareRateFragment open() {
		ShareRateFragment a = Robolectric.buildActivity(ShareRateFragment.class).setup().get();
		idle();
		return a;
	}

	/**
	 * Builds a fresh row through the adapter's getView, so the check does not depend on the list
	 * having laid out its children.
	 */
	private static TextView cell(ShareRateFragment a, int list, int position, int id) {
		ListView l = a.findViewById(list);
		return l.getAdapter().getView(position, null, l).findViewById(id);
	}

	private static String text(ShareRateFragment a, int list, int position, int id) {
		return cell(a, list, position, id).getText().toString();
	}

	@Test
	public void feedFillsProductSpotAndFutureRowsWithTimeStamp() {
		ShareRateFragment a = open();
		// The counts follow the test feed: three product rows, three spot rows and two future
		// rows.
		assertEquals(3, a.list_product_first.getAdapter().getCount());
		assertEquals(3, a.list_product_second.getAdapter().getCount());
		assertEquals(2, a.list_product_last.getAdapter().getCount());
		assertEquals(View.GONE, a.textRateNA.getVisibility());
		assertEquals("SILVER 999", text(a, R.id.lst_product, 2, R.id.list_layout_txtName));
		assertEquals("74100", text(a, R.id.lst_product, 2, R.id.list_layout_txtAsk));
		assertEquals("SILVER SPOT", text(a, R.id.lst_product_second, 1, R.id.list_layout_txtName));
		assertEquals("23.05", text(a, R.id.lst_product_second, 1, R.id.list_layout_txtBid));
		assertEquals("23.09", text(a, R.id.lst_product_second, 1, R.id.list_layout_txtAsk));
		assertEquals("GOLD FUTURE", text(a, R.id.lst_product_last, 0, R.id.list_layout_txtName));
		assertEquals("60800", text(a, R.id.lst_product_last, 0, R.id.list_layout_txtlow));
		int day = LocalDate.now().getDayOfMonth();
		// Ordinal suffix: the teens (day / 10 == 1) and days ending in 0 or 4 to 9 get "th", and
		// others index st/nd/rd. For example, 12 gives "th", 22 gives 22 % 10 = 2, so "nd", 30
		// gives "th" and 3 gives "rd".
		String suffix = day / 10 == 1 || day % 10 == 0 || day % 10 > 3 ? "th"
				: new String[] { "st", "nd", "rd" }[day % 10 - 1];
		// Expects one word, then the day with its suffix, a comma, the rest, and AM or PM at the
		// end.
		assertTrue(a.txt_time.getText().toString().matches("\\S+ " + day + suffix + ", .+ [AP]M"));
	}

	@Test
	public void statusColoursRowsUpDownAndEqual() {
		ShareRateFragment a = open();
		// Product rows 0 and 1 are expected to be up (green background) and down (red background)
		// with white text; row 2 is equal and keeps black text.
		int[] productBackgrounds = { R.drawable.layoutgreen, R.drawable.layoutbgred };
		for (int i = 0; i < 2; i++) {
			TextView sell = cell(a, R.id.lst_product, i, R.id.list_layout_txtAsk);
			assertEquals(productBackgrounds[i], shadowOf(sell.getBackground()).getCreatedFromResId());
			assertEquals(Color.WHITE, sell.getCurrentTextColor());
		}
		assertEquals(Color.BLACK, cell(a, R.id.lst_product, 2, R.id.list_layout_txtAsk).getCurrentTextColor());
		// Spot colours by row: 0 up in green, 1 down in red, 2 equal in black; bid and ask are
		// coloured alike.
		int[] spotColours = { Color.parseColor("#39be27"), Color.parseColor("#e31111"), Color.BLACK };
		for (int i = 0; i < 3; i++) {
			assertEquals(spotColours[i], cell(a, R.id.lst_product_second, i, R.id.list_layout_txtBid).getCurrentTextColor());
			assertEquals(spotColours[i], cell(a, R.id.lst_product_second, i, R.id.list_layout_txtAsk).getCurrentTextColor());
		}
		assertEquals(spotColours[1], cell(a, R.id.lst_product_last, 0, R.id.list_layout_txtAsk).getCurrentTextColor());
	}

	@Test
	public void nextPollWithDisplayNotTrueShowsNotAvailableButFillsSpotRows() throws Exception {
		ShareRateFragment a = open();
		// Sets Display to false and drops the first <Comex> line; because '.' does not match a
		// newline, only that one line goes. The spot count then falls from 3 to 2. The @After hook
		// restores the file.
		replaceServerData("LiveRates.xml", serverData("LiveRates.xml")
				.replace("<Display>true</Display>", "<Display>false</Display>")
				.replaceFirst("<Comex>.*</Comex>\n", ""));
		// 700 ms of looper time lets the next poll run against the changed file.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		idle();
		assertEquals(View.VISIBLE, a.textRateNA.getVisibility());
		assertEquals("Live Rates Currently Not Available........", a.textRateNA.getText().toString());
		assertEquals(View.GONE, a.layFirst.getVisibility());
		assertEquals(View.GONE, a.laythird.getVisibility());
		assertEquals(View.VISIBLE, a.laySec.getVisibility());
		assertEquals(2, a.list_product_second.getAdapter().getCount());
	}

	@Test
	public void aSlowFetchIsNotJoinedByAnotherUntilItEnds() {
		List<Runnable> fetches = new ArrayList<>();
		// The executor only collects the background runnables, so the first fetch stays unfinished
		// until the test runs it.
		ShadowPausedAsyncTask.overrideExecutor(fetches::add);
		open();
		// Seven seconds pass with that fetch still pending, yet only one is queued, so polling
		// does not start a second fetch while one is in flight.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(1, fetches.size());
		// Running the pending fetch completes it, and within 700 ms the next poll queues a second
		// one.
		fetches.get(0).run();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertEquals(2, fetches.size());
	}

	@Test
	public void offlineAsksToCheckTheConnection() {
		goOffline();
		ShareRateFragment a = open();
		assertEquals("Please Check Your Internet Connection........", a.textRateNA.getText().toString());
		assertEquals(View.GONE, a.laySec.getVisibility());
		// Offline, no adapter is ever set on the spot list.
		assertNull(a.list_product_second.getAdapter());
	}
}
