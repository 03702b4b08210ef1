/*
 * Checks the about screen's text and the contact screen's fields. The contact screen reads its
 * details from preferences that the main screen saves after loading the server feed, and it hides
 * each section whose preference is empty.
 */
package com.QuadeLix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutContactTest extends RobolectricCase {

	@Test
	public void aboutTabShowsTheAboutText() {
		aboutus a = Robolectric.buildActivity(aboutus.class).setup().get();
		// The about text is expected as the first child of the content view.
		TextView text = (TextView) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.aboutus1), text.getText().toString());
	}

	@Test
	public void contactTabShowsTheDetailsTheMainScreenSaved() {
		// Opening the main screen and idling lets it fetch the feed and save the contact details
		// into preferences, which contactus then reads.
		Robolectric.buildActivity(cliantShareRateFragmentmain.class).setup();
		idle();
		contactus a = Robolectric.buildActivity(contactus.class).setup().get();
		assertEquals("12 Bullion Market, Zaveri Bazaar, Mumbai", a.address.getText().toString());
		assertEquals("R. Mehta", a.contactperson.getText().toString());
		assertEquals("desk@bullion.example", a.emailid.getText().toString());
		assertEquals("022-40001111 / 022-40002222", a.landlineno.getText().toString());
		assertEquals("9820011111 / 9820022222", a.mobileno.getText().toString());
	}

	@Test
	public void emptyDetailsHideTheirSections() {
		// Only two preferences are set here, so every other contact field is empty and its section
		// should be hidden.
		Utils utils = new Utils(app);
		utils.setPrefrences(constants.CN_OFFADD, "12 Bullion Market");
		utils.setPrefrences(constants.KEY_MOBNO2, "9820022222");
		contactus a = Robolectric.buildActivity(contactus.class).setup().get();
		assertEquals(View.VISIBLE, a.l_address.getVisibility());
		assertEquals(View.VISIBLE, a.l_mobno.getVisibility());
		// Both mobile numbers are joined with " / ", so an empty first number still leaves the
		// separator and the section stays visible.
		assertEquals(" / 9820022222", a.mobileno.getText().toString());
		assertEquals(View.GONE, a.l_conper.getVisibility());
		assertEquals(View.GONE, a.l_emailid.getVisibility());
		assertEquals(View.GONE, a.l_landlineno.getVisibility());
	}
}
