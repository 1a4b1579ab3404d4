/*
 * Sends a contact message from the signed-in user to a SOAP web service and shows the server's
 * reply. onCreate reads the stored username, builds a spinner dialog and one shared alert builder,
 * and sets up two buttons. The logout button marks the session as ended and opens Loginpage. The
 * send button checks that the message is not blank and then runs AsyncCallWS. That task shows the
 * spinner, calls WS_InsertContactUs off the UI thread, and shows the result text in the shared
 * alert.
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Contactus extends Activity
{
	SharedPreferences pref;
	/**
	 * The same file and "state" key are written by Favourates.removestate, so logging out from
	 * either screen has the same effect.
	 */
	String mypref = "Savestate";
	Button btnsendcontact;
	Button butlogout;
	
	String username;
	ProgressDialog pd ;
	EditText editcontactmessage;
	/**
	 * One builder serves both the blank-message warning and the result dialog. Settings made for
	 * one show() carry into the next unless they are overwritten: the warning icon, once set, also
	 * appears on later result dialogs.
	 */
	AlertDialog.Builder loginalert;
	ProgressDialog proDialog  ;
	
	 private static final String SOAP_ACTION = "http://WS/InsertContactUs";
	    private static final String OPERATION_NAME = "InsertContactUs";
	    private static final String WSDL_TARGET_NAMESPACE = "http://WS/";
	    private static final String SOAP_ADDRESS = "http://app.fixtureservice.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
	    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		
		loginalert = new AlertDialog.Builder(Contactus.this);
		editcontactmessage = (EditText)findViewById(R.id.editmessage);
		
		pref = getSharedPreferences(mypref,MODE_PRIVATE);
		// If no "username" key has been stored this is null, and that null is sent as the username
		// property.
		username = pref.getString("username", null);
		
		btnsendcontact = (Button) findViewById(R.id.btncontactus);
		
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("Please Wait ...");
		pd.setIndeterminate(false);
		// Being cancelable, the spinner can be dismissed with Back. The request keeps running and
		// onPostExecute still shows its result.
		pd.setCancelable(true);
		
		// Logout
				  butlogout = (Button)findViewById(R.id.btnlogout);
					

					// This reloads the same "Savestate" file already held in pref. removestate
					// writes through whichever instance pref holds.
					pref = getSharedPreferences(mypref, MODE_PRIVATE);
					  
					butlogout.setOnClickListener( new View.OnClickListener(){ 
					@Override
					public void onClick(View arg0){	

					 // The state is written before Loginpage starts. finish() then removes this
					 // screen, so Back from the login page does not return here.
					 removestate();
					 startActivity(new Intent(Contactus.this,Loginpage.class));
					 finish();

					}
					});
		
		
		
		
		
		
		btnsendcontact.setOnClickListener( new View.OnClickListener(){ 
			@Override
public void onClick(View arg0){
	
				// Trimming first means a message made only of spaces, such as "   ", has length 0.
				// It gets the warning, and no request is sent.
				if(editcontactmessage.getText().toString().trim().length()== 0 )
				{
					loginalert.setTitle("MyFixtures!!!"); loginalert.setIcon(R.drawable.warningicon);
		            
		            
		            loginalert.setMessage("Enter Contact Message"); 
		            loginalert.setPositiveButton("Ok", null);
		            loginalert.setCancelable(false);
		            loginalert.show();
				}
				else
				{
					// A new task is built on every tap because an AsyncTask instance can be
					// executed only once.
					AsyncCallWS task = new AsyncCallWS();
	                  //Call execute 
	                   task.execute();
				}
         
}
			});
				
	         
	     
	}

	
	/**
	 * commit() writes synchronously, so "state" is already "False" when the login screen starts.
	 */
	public void removestate(){
      
	 	SharedPreferences.Editor edit = pref.edit();
	     edit.putString("state", "False");
	     edit.commit();	     
		}
		
	
	/**
	 * Builds a SOAP 1.1 request with three properties, posts it to SOAP_ADDRESS and returns the
	 * response as text. Any exception is caught and its toString() is returned instead, so the
	 * caller gets either the server's reply or the exception text in the same String.
	 */
	private String WS_InsertContactUs()
	 {
		 //Declare web service namespace and method
	     SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
	        
	     request.addProperty("S",getResources().getString(R.string.Securekey));
		 request.addProperty("username", username);
		 request.addProperty("cmessage",editcontactmessage.getText().toString().trim());
		 
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		       envelope.bodyOut = request;
		        envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
		 
		    HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
		   androidHttpTransport.debug = true;
		    
		    androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); 
		               
		    try
		    {
		                   androidHttpTransport.call(SOAP_ACTION, envelope);
		                // The reply is converted to text whatever its content, and that text
		                // becomes the dialog message as is.
		                return envelope.getResponse().toString();
		    }
		    catch (Exception e)
		    {
		                 return e.toString();
		    }
	          
      }
		
		
		
		   /**
		    * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a
		    * worker thread, so the network call never blocks the screen.
		    */
		   private class AsyncCallWS extends AsyncTask<String, String, String> {
		       
			   @Override
		        protected String doInBackground(String... params)
		        {
		           return WS_InsertContactUs();
		        }
		       
		      
		        @Override
		        protected void onPostExecute(String result) 
		        {
		        	// The spinner is closed before the result dialog appears, so the two never
		        	// overlap.
		        	pd.cancel();
		            
		            	loginalert.setTitle("MyFixtures!!!");
		           	 		           	 		           	 
		           	 loginalert.setMessage(result);
		           	 loginalert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           		 
		           		 
		           		 
		           		 @Override
		           		 public void onClick(DialogInterface dialog, int which) {
		           			// The field is cleared when OK is tapped, whether the result text was
		           			// a server reply or an exception message.
		           			editcontactmessage.setText("");
		           			
		           		 }
		           	 });
		         	// This is true here, while the blank-message path sets false. Because the
		         	// builder is shared, each path sets its own value before show().
		         	loginalert.setCancelable(true);
		         	loginalert.show();
		        }
		      
		        @SuppressWarnings("deprecation")
				@Override
		        protected void onPreExecute() 
		        {
		            pd.show();
		        }

		        /**
		         * This runs only after publishProgress. doInBackground does not call it, so the
		         * spinner is shown by onPreExecute alone.
		         */
		        @Override
		        protected void onProgressUpdate(String... values)
		        {
		            // Show Progress bar here
		            pd.show();
		        }
		        
		    }
	
	
}
