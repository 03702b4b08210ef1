package com.QuadeLix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds server registration, message display and storage, and the screen wake lock.
 */
public class Controllerdarshan extends Application {
 
	Utils utils;
    
	/**
	 * Static so the static post() can read it; register() and unregister() set it before each post.
	 */
	static SoapObject request;
	static String loginresponse;
    
    private PowerManager.WakeLock wakeLock;
    
 	SQLiteHelper db=new SQLiteHelper(this);
    
    void register(final Context context, String cliantid, final String regId,String mac) {
       Log.i(Config.TAG, "registering device (regId = " + regId + ")");
         
        String serverUrl = Config.YOUR_SERVER_URL ;
		
		   request = new SoapObject(
		          "http://tempuri.org/", "AutoRegistrationDetails"
		       );
		   request.addProperty("ClientId",""+cliantid);
        request.addProperty("RegId",""+regId);
        request.addProperty("DeviceType","android");
        request.addProperty("Mac",""+mac);
        Log.d(Config.TAG, request.toString());
        
        // Once GCM returns a registration id, we need to register it in the
        // server. As the server might be down, we will retry it a couple
        // times.
        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        // Backoff starts at 2000 ms plus 0 to 999 ms of jitter and doubles after each failure,
        // e.g. 2500, 5000, 10000, 20000 ms.
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {
            Log.d(Config.TAG, "Attempt #" + i + " to register");
             
            try {
                post(serverUrl);
                // The registered flag is set only after post() returns without throwing.
                GCMRegistrar.setRegisteredOnServer(context, true);
                return;
            } catch (IOException e) {
                // Here we are simplifying and retrying on any error.
                Log.e(Config.TAG, "Failed to register on attempt " + i + ":" + e);
                // There is no sleep after the final failure, and the flag is left unset.
                if (i == MAX_ATTEMPTS) {
                    break;
                }
                try {
                    Log.d(Config.TAG, "Sleeping for " + backoff + " ms before retry");
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    Log.d(Config.TAG, "Thread interrupted: abort remaining retries!");
                    Thread.currentThread().interrupt();
                    return;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
    }
 
    /**
     * Unregister this account/device pair within the server.
     */
    void unregister(final Context context, final String regId) {
        Log.i(Config.TAG, "unregistering device (regId = " + regId + ")");
        String serverUrl = Config.YOUR_SERVER_URL + "/unregister";
        Map<String, String> params = new HashMap<String, String>();
        params.put("regId", regId);
        request = new SoapObject("http://tempuri.org/", "AutoRegistrationDetails");
        for (Map.Entry<String, String> param : params.entrySet()) {
            request.addProperty(param.getKey(), param.getValue());
        }
        try {
            post(serverUrl);
            // The server flag is cleared only on success; the catch branch leaves it as it was.
            GCMRegistrar.setRegisteredOnServer(context, false);
            String message = context.getString(R.string.server_unregistered);
            displayMessageOnScreen(context, message);
        } catch (IOException e) {
            // At this point the device is unregistered from GCM, but still
            // registered in the server.
            String message = context.getString(R.string.server_unregister_error,
                    e.getMessage());
            displayMessageOnScreen(context, message);
        }
    }
    
    
 
    private final int MAX_ATTEMPTS = 5;
    private final int BACKOFF_MILLI_SECONDS = 2000;
    private final Random random = new Random();
     
    /**
     * Send the pending SOAP registration request to the server.
     *
     * @param endpoint service address.
     *
     * @throws IOException when the call fails, so that callers retry or report it.
     */
    private static void post(String endpoint)
            throws IOException {
    	
    	// Sends whatever request currently holds. dotNet = true matches the encoding an ASP.NET
    	// .asmx service expects.
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(
                endpoint);
		
        try {
        	androidHttpTransport.call("http://tempuri.org/AutoRegistrationDetails",
                    envelope);
        	// The reply must be a single primitive value, or this cast throws ClassCastException.
        	SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
    		loginresponse = response.toString();
             Log.i(Config.TAG, loginresponse);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
    
	}
    
    /**
     * True if any network reports CONNECTED; false when the service or its network list is
     * unavailable.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
          if (connectivity != null)
          {
              NetworkInfo[] info = connectivity.getAllNetworkInfo();
              if (info != null)
                  for (int i = 0; i < info.length; i++)
                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
                      {
                          return true;
                      }
  
          }
          return false;
          }
    
    void displayMessageOnScreen(Context context, String message) {
    	Log.i("message get in cantroler", "Received message" + message);
        Intent intent = new Intent(Config.DISPLAY_MESSAGE_ACTION);
        intent.putExtra(Config.EXTRA_MESSAGE, message);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        String arr[];
		String rec_message;
        
		// message format: "<text>~<notification id>"
		arr=message.split("~");
		rec_message=arr[0];
		// e.g. "Rate up~17" gives text "Rate up" and id "17". A notice without a '~', such as
		// the unregistration ones, is only broadcast: every stored row needs its id part.
		if (arr.length < 2) {
			context.sendBroadcast(intent);
			return;
		}
		final String notification_id=arr[1];
		utils=new Utils(context);
		utils.setPrefrences(constants.KEY_NITIFICATIONID,notification_id);
		String fullmessage=utils.getmesage();
       // Stores the raw message with its '~' suffix, the utils.getmesage() text and the local
       // time.
       db.createEntry(new sqentry(message,fullmessage,currentDateandTime));
        // Broadcasts after the insert, so the notification list reloads with the new row.
        context.sendBroadcast(intent);
        
    }
   
    public void acquireWakeLock(Context context) {
        if (wakeLock != null) wakeLock.release();
 
        PowerManager pm =(PowerManager) context.getSystemService(Context.POWER_SERVICE);
         
 
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire; ON_AFTER_RELEASE keeps it lit
        // briefly after release.
        wakeLock = pm.newWakeLock( PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WakeLock");     
		wakeLock.acquire();
    }
 
    public void releaseWakeLock() {
        if(wakeLock != null) wakeLock.release(); wakeLock = null;
    }
}
