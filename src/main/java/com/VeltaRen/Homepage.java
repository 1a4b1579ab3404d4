/*
 * Shows the home screen, with a logout button and an intro dialog that appears only on the first
 * visit. Logout writes "False" to the "state" key in the "Savestate" preferences, then opens
 * Loginpage and closes this screen. Closing the intro dialog records "IsShown" in the separate
 * "Homepref" preferences so that later onCreate calls skip it. The file also holds a SOAP helper:
 * Registered posts a RegisteredDevice envelope through registeredevice and reads the text of the
 * first "return" element from the reply.
 */
package com.VeltaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Homepage extends Activity {
	Button butlogout,butninvitation;
	
	CommonUtilities commonobject;
	AlertDialog.Builder alert;
	SharedPreferences pref,homepref;
	TextView txtlabell,txtlink;
	

	/**
	 * A template that must go through String.format before it is sent; its three %s slots are
	 * filled in order as the S key, the regid and the username.
	 */
	String envelopestring = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<S:Header/>"
			+ "<S:Body>"
			+ "<ns2:RegisteredDevice xmlns:ns2=\"http://WS/\">"
			+ "<S>%s</S>"
			+ "<regid>%s</regid>"
			+ "<username>%s</username>"
			+ "</ns2:RegisteredDevice>"
			+ "</S:Body>"
			+ "</S:Envelope>";

	private static final String url = "http://app.soap-backend.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
	/**
	 * Sent as the "soapaction" header on every post to url.
	 */
	private static final String SOAP_ACTION = "http://WS/RegisteredDevice";

	Registered registereddevice;
	Dialog custpdialog;

	/**
	 * Login state and home-screen flags live in two separate preference files, so logging out
	 * leaves the "IsShown" flag untouched.
	 */
	String mypref="Savestate";
	String homeprefernces="Homepref";

	String messagebody="My Fixtures is a product of an extensive research that was aimed at giving the football pools staker a recording medium and a forecasting medium combined in a singleplatform, to make pools forecasting and record keeping, so easy, for the utmost success in pools betting. You won\ufffdt believe it, but My Fixtures Exclusive Forecasting Column has been performing WONDERS.\nVeltaren is available for Android, iPhone and uses your internet data plan.\nGet it now from http://www.app-downloads.example/download/VeltaRenApp.apk";


	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homepage);
		butlogout=(Button) findViewById(R.id.btnlogout);
		txtlabell=(TextView) findViewById(R.id.labelcmpny);
		txtlabell.setText("Design & Developed By:");

		homepref=getSharedPreferences(homeprefernces, Context.MODE_PRIVATE);
		pref=getSharedPreferences(mypref, Context.MODE_PRIVATE);
		// The state is written before the new screen starts, and finish() removes this screen so
		// Back cannot return to it after logout.
		butlogout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				removestate();
				Intent in=new Intent(Homepage.this,Loginpage.class);
				startActivity(in);
				finish();
			}
		});


		// The intro dialog is shown only once
		if(!homepref.getBoolean("IsShown", false)){
			// A full-screen translucent theme with no title bar, so the inflated layout covers the
			// home screen.
			custpdialog=new Dialog(Homepage.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			custpdialog.setContentView(getLayoutInflater().inflate(R.layout.customhomedialogview, null));
			Button closedailog=(Button)custpdialog.findViewById(R.id.closedailog);
			closedailog.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					custpdialog.dismiss();

					// Persists the flag only after the dialog is closed, so the check above is
					// false on every later onCreate.
					updateisshown();
				}
			});

			// Back cannot dismiss the dialog, so the close button is the only way out, and that is
			// also the only place the flag is written.
			custpdialog.setCancelable(false);

			custpdialog.show();

		}
	}

	/**
	 * Posts the envelope with a 15 s connect timeout and a 20 s read timeout and returns the whole
	 * reply body. Any exception, such as a timeout or an unreachable host, leaves the result as
	 * "". The connection manager is shut down on both paths.
	 */
	static private String registeredevice(String envelopestring) {
		String buildstring = "";

		HttpClient httpclient = new DefaultHttpClient();
		HttpParams httpParameters = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpProtocolParams.setUseExpectContinue(httpclient.getParams(), true);
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("soapaction", SOAP_ACTION);
		httppost.setHeader("Content-Type","text/xml; charset=utf-8");

		try {
			httppost.setEntity(new StringEntity(envelopestring,HTTP.UTF_8));

			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

				@Override
				public String handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					StringBuffer out = new StringBuffer();
					// Reads the whole body into memory and decodes it with the platform default
					// charset.
					byte[] b = EntityUtils.toByteArray(entity);
					out.append(new String(b, 0,b.length));
					return out.toString();

				}

			};
			buildstring = httpclient.execute(httppost, responseHandler);


		} catch (Exception e) {

		}
		httpclient.getConnectionManager().shutdown();
		return buildstring;
	}

	/**
	 * doInBackground returns "No internet" when there is no connection. It returns "" when the
	 * reply cannot be parsed or has no "return" element, because the resulting exceptions are
	 * caught. Otherwise it returns the text of the first "return" element.
	 */
	public class Registered extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... message) {

			if(checknetwork()){

				String response = registeredevice(message[0]);

				String result="";
				try
				{
					//DOM - parsing
					DocumentBuilderFactory dbfactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder dBuilder = dbfactory.newDocumentBuilder();
					Document doc = dBuilder.parse(new InputSource(new StringReader(response))); 
					Element documentroot = doc.getDocumentElement();
					Node returnnode = documentroot.getElementsByTagName("return").item(0);
					
					// A "return" element with no child makes getFirstChild() null; the exception
					// is caught and result stays "".
					result=returnnode.getFirstChild().getNodeValue();
					
				} 
				catch(Exception ex)
				{

				}
				return result;

			}else{
				return "No internet";

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * getActiveNetworkInfo() returns null when no network is active. The null dereference is
	 * caught, and the method falls through to return false.
	 */
	public boolean checknetwork(){
		ConnectivityManager manager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		try{
			NetworkInfo info = manager.getActiveNetworkInfo();
			
			return info.isConnectedOrConnecting();
			
		}catch (NullPointerException e) {

		
		}

		return false;
	}

	public void updateisshown(){
		Editor editor = homepref.edit();
		editor.putBoolean("IsShown" ,true);
		// commit() writes synchronously, so the flag is saved before the user can leave the
		// screen.
		editor.commit();
	}

	public void removestate() {
		Editor editor = pref.edit();
		editor.putString("state", "False");
		editor.commit();
	}//removestate


}
