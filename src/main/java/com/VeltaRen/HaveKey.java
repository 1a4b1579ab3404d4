/*
 * Resets the user's password using a key code, in a screen with code, password and
 * confirm-password fields. On submit, CheckData validates the fields in a fixed order and shows
 * the first problem it finds. If it passes and fn.isOnline allows, AsyncCallWS runs
 * WS_CheckUpdatePass off the UI thread. That call sends the code, the password passed through
 * fn.md5, the device's ANDROID_ID and a resource string to a SOAP service. onPostExecute maps the
 * returned code to a message in the shared alert builder. Cancel closes the screen.
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class HaveKey extends Activity implements View.OnClickListener{

    Button btnsubmit, btncancel;
    Functions fn = new Functions();
    EditText Code, pass, cpass;
    ProgressDialog pd ;
    AlertDialog.Builder alert;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.havekey);
        
        fn = new Functions();
        alert = new AlertDialog.Builder(HaveKey.this);
        btncancel = (Button)findViewById(R.id.button_hk_cancle);
        btncancel.setOnClickListener(this);
        btnsubmit = (Button)findViewById(R.id.button_hk_submit);
        btnsubmit.setOnClickListener(this);
        Code = (EditText)findViewById(R.id.editText_hk_code);
        pass = (EditText)findViewById(R.id.editText_hk_pass);
        cpass = (EditText)findViewById(R.id.editText1);
        
        pd = new ProgressDialog(HaveKey.this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please Wait ...");
        pd.setIndeterminate(false);
        pd.setCancelable(true);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and view ids tell them apart.
        if (v.getId() == btncancel.getId()) {
            finish();
        }
        else if (v.getId() == btnsubmit.getId()) {
            // CheckData shows its own warning on failure. When fn.isOnline returns false, no
            // request is sent and no dialog appears.
            if (CheckData()){
                 
                 if (fn.isOnline(HaveKey.this)){
                     AsyncCallWS task = new AsyncCallWS();
                     //Call execute 
                      task.execute();
                 }
             }
        }
    }
    
    
    private class AsyncCallWS extends AsyncTask<String, String, String> {
          
        @Override
        protected String doInBackground(String... params)
        {
               return WS_CheckUpdatePass();
        }
          
         
        @Override
        protected void onPostExecute(String result) 
        {
            // The spinner closes before any of the result dialogs opens.
            pd.cancel();
            // "0" means the key is unknown, "3" expired, "1" updated and "2" a server error.
            // Anything else, including the exception text WS_CheckUpdatePass returns on failure,
            // falls to the last branch with its generic message.
            if (result.equals("0")) {
                alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
          
           
                alert.setMessage("Sorry but that Key is not in our records, please try something else."); 
          
                alert.setPositiveButton("Ok", null);
           
            alert.setCancelable(false);
            alert.show();
          
            }
            else if (result.equals("3")) {
                alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
          
           
                alert.setMessage("Key expired, Please Request another one!"); 
          
                alert.setPositiveButton("Ok", null);
           
            alert.setCancelable(false);
            alert.show();
          
            }
            else if (result.equals("1")) {
                alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
          
           
                // After a successful update the screen stays open, and the user leaves it with
                // Cancel or Back.
                alert.setMessage("Key updated successfully, you can login now with your new Password\r\n\r\nYou can check the auto login password so the application login automatically"); 
          
                alert.setPositiveButton("Ok", null);
           
            alert.setCancelable(false);
            alert.show();
            }
            else if (result.equals("2")) {
                alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
          
           
                alert.setMessage("An Error Occured, Please Try Again!"); 
          
                alert.setPositiveButton("Ok", null);
           
            alert.setCancelable(false);
            alert.show();
            }
            else {
                alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
          
           
                alert.setMessage("Please try again later!"); 
          
                alert.setPositiveButton("Ok", null);
           
            alert.setCancelable(false);
            alert.show();
            }
        }
          
        @Override
        protected void onPreExecute() 
        {
            pd.show();
        }
 
          
        @Override
        protected void onProgressUpdate(String... values) 
        {
            pd.show();
        }
          
    }
    
    
    private static final String SOAP_ACTION = "http://WS/CheckUpdatePass";
     
    private static final String OPERATION_NAME = "CheckUpdatePass";
 
    private static final String WSDL_TARGET_NAMESPACE = "http://WS/";
 
    private static final String SOAP_ADDRESS = "http://app.fixtureservice.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
 
   
  
    /**
     * Builds a SOAP 1.1 request with four properties and returns the response text. On any
     * exception it returns e.toString(), which onPostExecute does not match to any known code.
     */
    private String WS_CheckUpdatePass()
     {
          //Declare web service namespace and method
         SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        
       
         request.addProperty("S",getResources().getString(R.string.Securekey));
           request.addProperty("code",Code.getText().toString().trim());
           // The trimmed password is passed through fn.md5, and only that result goes into the
           // request.
           request.addProperty("password",fn.md5(pass.getText().toString().trim()));
           // "pin" carries Settings.Secure.ANDROID_ID, a value tied to this device, so the server
           // receives which device sent the reset.
           request.addProperty("pin",Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
           SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
 
          envelope.bodyOut = request;
            envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
     
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
      androidHttpTransport.debug = true;
       
        androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"); 
                   
        try
        {
                       androidHttpTransport.call(SOAP_ACTION, envelope);
                    return envelope.getResponse().toString();
        }
        catch (Exception e)
        {
                     return e.toString();
        }
             
      }
     
    
     
     /**
      * Returns true only when every check passes. Otherwise it shows exactly one warning, the
      * first that applies in the order written, and returns false.
      */
     private boolean CheckData(){
             
             boolean Result = false;
             // The combined message appears only when all three fields are blank. If, say, only
             // the code is filled, the checks below report the empty password first.
             if (Code.getText().toString().trim().length() == 0 && pass.getText().toString().trim().length() == 0 && cpass.getText().toString().trim().length() == 0){
                 alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
            
             
                  alert.setMessage("All Field are Required!"); 
            
                  alert.setPositiveButton("Ok", null);
             
              alert.setCancelable(false);
              alert.show();
             }
             else {
                 if (Code.getText().toString().trim().length() == 0){
                     alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
                
                 
                      alert.setMessage("You must enter the Code you got by email!"); 
                
                      alert.setPositiveButton("Ok", null);
                 
                  alert.setCancelable(false);
                  alert.show();
                 }
                 else if (pass.getText().toString().trim().length() == 0){
                     alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
                
                 
                      alert.setMessage("You must enter a password!"); 
                
                      alert.setPositiveButton("Ok", null);
                 
                  alert.setCancelable(false);
                  alert.show();
                 }
                 else if (cpass.getText().toString().trim().length() == 0){
                     alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
                
                 
                      alert.setMessage("You must enter the confirm password!"); 
                
                      alert.setPositiveButton("Ok", null);
                 
                  alert.setCancelable(false);
                  alert.show();
                 }
                 else if (pass.getText().toString().trim().length() < 6){
                     alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
                
                 
                      alert.setMessage("The Password should be at least six caracters!"); 
                
                      alert.setPositiveButton("Ok", null);
                 
                  alert.setCancelable(false);
                  alert.show();
                 }
                 else if (!cpass.getText().toString().trim().equals(pass.getText().toString().trim())){
                     alert.setTitle("MyFixtures!!!"); alert.setIcon(R.drawable.warningicon);
                
                 
                      alert.setMessage("Password and Confirm password doesn't match!"); 
                
                      alert.setPositiveButton("Ok", null);
                 
                  alert.setCancelable(false);
                  alert.show();
                 }
                 else {Result = true;}
             }
             return Result;
         }
     
}
