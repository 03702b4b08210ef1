package com.QuadeLix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Before
	public void inline() {
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
	}

	@Test
	public void liveRates() {
		ShareRateFragment a = Robolectric.buildActivity(ShareRateFragment.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView l = a.findViewById(R.id.lst_product);
		assertNotNull(l.getAdapter());
		assertEquals(3, l.getAdapter().getCount());
	}

	@Test
	public void main() {
		cliantShareRateFragmentmain a = Robolectric.buildActivity(cliantShareRateFragmentmain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("TAB " + a.getTabHost().getCurrentTabTag() + " " + a.bookingno_txt.getText() + " " + a.marquee_txt.getText());
		System.out.println("SVC " + shadowOf(a.getApplication()).getNextStartedService());
	}
}
