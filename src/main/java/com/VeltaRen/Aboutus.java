/*
 * Fetches about-us content from a SOAP web service and shows it as HTML in a WebView. onCreate
 * builds a request envelope that carries the Securekey string resource and starts Aboutusasync.
 * That task checks connectivity, posts the envelope through getAboutus and rewrites the reply into
 * HTML through before. onPostExecute compares the result with fixed strings and either shows an
 * error alert or loads the HTML. The logout button writes a logged-out flag through removestate
 * and opens Loginpage.
 */
package com.VeltaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class Aboutus extends Activity{
   WebView webViewabout;
   /**
    * Sent as the soapaction header on every request getAboutus makes.
    */
   private static final String SOAP_ACTIONABOUTUS = "http://WS/getAboutUsContent";
   private static String URL ="http://ws.service-host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
   ProgressDialog progDailog;
   Button butlogout; 
   AlertDialog.Builder loginalert1;
   Aboutusasync aboutusasyncobject;
   SharedPreferences pref;
	/**
	 * Name of the SharedPreferences file whose "state" key removestate overwrites; Agents opens
	 * the same name, so both screens share that flag.
	 */
	String mypref="Savestate";
	@SuppressLint("WrongConstant")
protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.aboutus);
      String securekey=getResources().getString(R.string.Securekey);
      // The key text is concatenated between the S tags as it is, with no XML escaping.
      String strenvelope="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getAboutUsContent xmlns:ns2=\"http://WS/\">" +"<S>"+securekey +"</S>"+"</ns2:getAboutUsContent></S:Body></S:Envelope>";
      webViewabout=(WebView)findViewById(R.id.webviewaboutus);
      WebSettings webSettings = webViewabout.getSettings();
      // Network images and network loads are allowed, so resources referenced by the HTML passed
      // to loadData can be fetched.
      webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);
      loginalert1=new AlertDialog.Builder(Aboutus.this);
      pref = getSharedPreferences(mypref, MODE_PRIVATE);
		butlogout=(Button)findViewById(R.id.btnlogout);
		butlogout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flag is written before Loginpage starts, and finish() removes this screen so
				// Back from Loginpage does not return to it.
				removestate();
				Intent refintent=new Intent(Aboutus.this,Loginpage.class);
				Aboutus.this.startActivity(refintent);
				finish();
			}
		});
      // Started last because onPostExecute uses webViewabout and loginalert1, which must already
      // be assigned.
      aboutusasyncobject=new Aboutusasync();
      aboutusasyncobject.execute(strenvelope);
   }
   public class Aboutusasync extends AsyncTask<String,Void,String>
   {   String response;
     
      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         // The dialog is indeterminate and is stored in the activity field; each branch of
         // onPostExecute dismisses it.
         progDailog = ProgressDialog.show(Aboutus.this, "", "", true);
        
      }
      @Override
      protected String doInBackground(String... arg0) {
         // Without a network, the marker "No connection" is returned in place of a reply, and
         // onPostExecute matches it.
         if(isNetworkAvailable())
         {
         response=getAboutus(arg0[0]);
         response=Aboutus.this.before(response);
         return response;
         }
         else
         {
         return "No connection";
         }
      }
      @Override
      protected void onPostExecute(String result){
         super.onPostExecute(result);
         // Comparisons ignore case; any text that matches neither marker is treated as the page to
         // show.
         if (result.equalsIgnoreCase("No connection")) {
          	progDailog.dismiss();
			loginalert1.setTitle("Connection Error!!");
			loginalert1.setIcon(R.drawable.erroricon);
			loginalert1.setMessage("No Internet Connection");
			loginalert1.setPositiveButton("Ok", null);
			loginalert1.show();
         }
         else if(result.equalsIgnoreCase("org.apache.http.conn.ConnectTimeoutException:Connect to /203.0.113.10:8080 timed out")){ 
              progDailog.dismiss();
   			loginalert1.setTitle("Connection Error!!");
   			loginalert1.setIcon(R.drawable.erroricon);
   			loginalert1.setMessage("Error from server Please try again later");
   			loginalert1.setPositiveButton("Ok", null);
   			loginalert1.show();
      	   }
      
         else
         {
           progDailog.dismiss();
         
            // The text is passed to loadData with the "text/html" MIME type and "UTF-8" as its
            // encoding.
            webViewabout.loadData(result, "text/html", "UTF-8");
         }
      }
   }
   //Strips the SOAP envelope and unescapes the returned content into an HTML page
   public String before(String response)
   {
      String str=response;
      str=str.replace("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">","");
      str=str.replace("</S:Envelope>","");
      // Only the single-quoted form of the XML declaration is matched; it becomes the opening
      // html, head and body tags, while the closing tags are appended at the end in every case.
      str=str.replace("<?xml version='1.0' encoding='UTF-8'?>","<html>"+"<head>"+"</head>"+"<body>");
      str=str.replace("<S:Body>","");
      str=str.replace("</S:Body>","");
      str=str.replace("<return>","");
      str=str.replace("</return>","");
      // &amp; is replaced last, so "&amp;lt;" ends as "&lt;" and not "<"; e.g.
      // "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>".
      str=str.replace("&quot;","\"");
      str=str.replace("&lt;","<");
      str=str.replace("&gt;",">");
      str=str.replace("&amp;","&");
      // The response wrapper tags are never escaped, so removing them after the entity
      // replacements still finds them.
      str=str.replace("<ns2:getAboutUsContentResponse xmlns:ns2=\"http://WS/\">","");
      str=str.replace("</ns2:getAboutUsContentResponse>","");
      str=str+"</body>"+"</html>";
      return str;
   }
   private String getAboutus(String getaboutsoapenvelope)
   {
      String strresponse="";
      DefaultHttpClient httpClient = new DefaultHttpClient();
      HttpParams httpParameters = httpClient.getParams();
      // Allows 15 seconds to connect and 20 seconds of socket inactivity; exceeding either raises
      // an exception, which is caught below.
      HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
      HttpConnectionParams.setSoTimeout(httpParameters, 20000);
      HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
      HttpPost httppost = new HttpPost(URL);
      try
      {
         httppost.setHeader("soapaction", SOAP_ACTIONABOUTUS);
         httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
         httppost.setEntity(new StringEntity(getaboutsoapenvelope,"UTF-8"));
         
         // Returns the whole body as a string whatever the HTTP status, so server error pages come
         // back like normal replies.
         ResponseHandler<String> responseHandler = new ResponseHandler<String>()
         {
            public String handleResponse(final HttpResponse response) throws ClientProtocolException, IOException
            {
               return EntityUtils.toString(response.getEntity());
            }
         };
         strresponse=httpClient.execute(httppost, responseHandler);
      }
      catch (Exception e)
      {
         Log.v("exception", e.toString());
         strresponse=e.toString();
         httpClient.getConnectionManager().shutdown();
         return strresponse;
      }
      // The connection manager is shut down on both the success path and the exception path,
      // because each call builds its own client.
      httpClient.getConnectionManager().shutdown();
      return strresponse;
   }
   //checking for network connection
   private boolean isNetworkAvailable()
   {
	   	   
      ConnectivityManager connectivityManager
      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      try
      {
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         // getActiveNetworkInfo() returns null when there is no active network; the resulting
         // NullPointerException is mapped to false.
         return activeNetworkInfo.isConnectedOrConnecting();
      }catch(NullPointerException ne)
      {
         return false;
      }
   }
   //Marks the user as logged out
   public void removestate()
	  {
		 // commit() writes synchronously before returning, so "False" is stored before Loginpage
		 // starts.
		 SharedPreferences.Editor prefeditor=pref.edit();
			prefeditor.putString("state", "False");
			prefeditor.commit();
		  }
}
