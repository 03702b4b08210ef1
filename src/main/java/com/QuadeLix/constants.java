/*
 * Preference key names shared across screens for cached booking, contact, marquee, device and
 * notification values, read and written through Utils.
 */
package com.QuadeLix;

public class constants {
	public static String KEY_BOOKING1="booking1";
	public static String KEY_BOOKING2="booking2";
	public static String KEY_MOBNO1="mobno1";
	public static String KEY_MOBNO2="mobno2";
	public static String KEY_MARQUEE="marquee";
	public static String CN_OFFADD="offadd";
	public static String CN_CONNO="conno";
	public static String CN_CONPER="conper";
	public static String CN_EMAILID="emailid";
	public static String KEY_MAC="mac";
	public static String KEY_NITIFICATIONID="notyid";
	public static String KEY_CLINTID="cliantid";

}
