package com.QuadeLix;

/**
 * Interface that holds the Config used in this Application.
 */
public interface Config {

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String GOOGLE_SENDER_ID = "YOUR_GOOGLE_SENDER_ID";


	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "GCM Android Example";

	/**
	 * Intent used to display a message in the screen.
	 */
	static final String DISPLAY_MESSAGE_ACTION =
			"com.QuadeLix.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	static final String EXTRA_MESSAGE = "message";
	
	
	/**
	 * SOAP endpoint that register() posts to; unregister() posts to it with "/unregister"
	 * appended.
	 */
	static final String YOUR_SERVER_URL =
            "http://rates.example/webservice/WebService.asmx";
	
}
