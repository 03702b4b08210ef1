/*
 * Shows the stored contact details on one screen, reading each value from preferences through
 * Utils and filling the matching TextView. Each detail sits in its own LinearLayout row, and a row
 * is set to GONE when its preference is empty, so only details that exist take up space. Address,
 * contact person and email are rendered as HTML. The email row and the two phone rows are also
 * linkified, so their text becomes tappable links.
 */
package com.QuadeLix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class contactus extends Activity {
	Utils utils;
	TextView address, contactperson, landlineno, mobileno, emailid;
	LinearLayout l_address, l_conper, l_landlineno, l_mobno, l_emailid;
	String s_addres, s_per, s_landline1, s_landline2, s_mobile1, s_mobile2,
	s_emailid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View viewInflatedFromXml = LayoutInflater.from(this).inflate(
				R.layout.contactus, null);
		setContentView(viewInflatedFromXml);
		utils = new Utils(this);
		address = (TextView) findViewById(R.id.address);
		contactperson = (TextView) findViewById(R.id.contactper);
		landlineno = (TextView) findViewById(R.id.landline);
		mobileno = (TextView) findViewById(R.id.mobile);
		emailid = (TextView) findViewById(R.id.emailid);

		l_address = (LinearLayout) findViewById(R.id.lay_address);
		l_conper = (LinearLayout) findViewById(R.id.lay_person);
		l_landlineno = (LinearLayout) findViewById(R.id.lay_lanlineno);
		l_mobno = (LinearLayout) findViewById(R.id.lay_mobileno);
		l_emailid = (LinearLayout) findViewById(R.id.lay_emailid);

		// The checks below call equals("") on each of these results, so a null returned here would
		// throw a NullPointerException.
		s_addres = utils.getPrefrence(constants.CN_OFFADD);
		s_per = utils.getPrefrence(constants.CN_CONPER);
		s_emailid = utils.getPrefrence(constants.CN_EMAILID);
		s_landline1 = utils.getPrefrence(constants.KEY_BOOKING1);
		s_landline2 = utils.getPrefrence(constants.KEY_BOOKING2);
		s_mobile1 = utils.getPrefrence(constants.KEY_MOBNO1);
		s_mobile2 = utils.getPrefrence(constants.KEY_MOBNO2);

		if (s_addres.equals("")) {
			l_address.setVisibility(View.GONE);
		} else {
			l_address.setVisibility(View.VISIBLE);
			address.setText(Html.fromHtml(s_addres));
		}
		if (s_per.equals("")) {
			l_conper.setVisibility(View.GONE);
		} else {
			l_conper.setVisibility(View.VISIBLE);
			contactperson.setText(Html.fromHtml(s_per));
		}
		if (s_emailid.equals("")) {
			l_emailid.setVisibility(View.GONE);
		} else {
			l_emailid.setVisibility(View.VISIBLE);
			emailid.setText(Html.fromHtml(s_emailid));
			// Linkify runs after setText because it scans the text already in the view; called
			// before it, it would find nothing to link.
			Linkify.addLinks(emailid, Linkify.EMAIL_ADDRESSES);
			emailid.setLinkTextColor(Color.parseColor("#a94c0f"));
		}
		// The landline and mobile rows each combine two numbers, and a row is hidden only when
		// both are empty. With the first set and the second empty, e.g. "123" and "", the row
		// still shows and reads "123 / ".
		if (s_landline1.equals("") && s_landline2.equals("")) {
			l_landlineno.setVisibility(View.GONE);

		} else {
			l_landlineno.setVisibility(View.VISIBLE);
			landlineno.setText(s_landline1 + " / " + s_landline2);
			Linkify.addLinks(landlineno, Linkify.PHONE_NUMBERS);
			landlineno.setLinkTextColor(Color.parseColor("#a94c0f"));
		}
		if (s_mobile1.equals("") && s_mobile2.equals("")) {
			l_mobno.setVisibility(View.GONE);
		} else {
			l_mobno.setVisibility(View.VISIBLE);
			mobileno.setText(s_mobile1 + " / " + s_mobile2);
			Linkify.addLinks(mobileno, Linkify.PHONE_NUMBERS);
			mobileno.setLinkTextColor(Color.parseColor("#a94c0f"));
		}
	}
}
