package com.VeltaRen;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    /**
     * Base URL of the web service.
     */
    static final String SERVER_URL = "http://ws.service-host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";

    /**
     * Google API project id registered to use GCM.
     */
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";
    
    static String username;

    /**
     * Intent used to display a message in the screen.
     */
    static final String DISPLAY_MESSAGE_ACTION =
            "com.google.android.gcm.demo.app.DISPLAY_MESSAGE";
    
  
    private String Userinfo;
    

    /**
     * Intent's extra that contains the message to be displayed.
     */
    static final String EXTRA_MESSAGE = "message";
    public Intent sharedintent;
    static Intent shared;

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    
    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		CommonUtilities.username = username;
	}
	
	
	public String getUserinfo() {
		return Userinfo;
	}

	public void setUserinfo(String userinfo) {
		username = userinfo;
		Userinfo = userinfo;
	}

	public Intent getSharedintent() {
		return sharedintent;
	}

	public void setSharedintent(Intent sharedintent) {
		this.sharedintent = sharedintent;
		shared=sharedintent;
	}

}
