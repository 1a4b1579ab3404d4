/*
 * Shows a list of push texts fetched from the return_push_txt SOAP operation with ksoap2. onCreate
 * wires the logout button, gets the shared MyfixtureDB and starts AsyncCallWS. AsyncCallWS shows a
 * spinner, calls WS_ReturnPushTxt in the background, and then either fills the ListView or shows a
 * retry alert. Logout writes "False" under "state" in the Savestate preferences before returning
 * to Loginpage.
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class News extends Activity {

    Button butlogout;
    ListView listnews;
    SharedPreferences pref;
    SharedPreferences Scorepreff;
    AlertDialog.Builder loginalert;


    // Constants for calling the SOAP 1.1 web service (ksoap2)
    private static final String SOAP_ACTION = "http://WS/return_push_txt";
    private static final String OPERATION_NAME = "return_push_txt";
    private static final String WSDL_TARGET_NAMESPACE = "http://WS/";
    private static final String SOAP_ADDRESS = "http://app.service-host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";

    ProgressDialog pd;

    /**
     * onPostExecute replaces this list with the result, and the adapter reads the field on every
     * call.
     */
    ArrayList<String> Datatodisplay = new ArrayList<>();
    String Score3;
    String preff="storescore";
    String  mypref="Savestate";

    MyfixtureDB myfixtureDB;
    Myfixtureapp myfixtureapp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        butlogout = (Button) findViewById(R.id.btnlogout);
        Datatodisplay.clear();

        pref = getSharedPreferences(mypref, MODE_PRIVATE);

        butlogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // commit is synchronous, so the "False" state is stored before Loginpage starts
                // and reads it.
                removestate();


                startActivity(new Intent(News.this, Loginpage.class));
                // finish removes News from the back stack, so Back from Loginpage does not return
                // here.
                finish();
            }
        });
        // This cast only works when the manifest names Myfixtureapp as the application class;
        // otherwise it throws ClassCastException.
        myfixtureapp=(Myfixtureapp)getApplicationContext();

        myfixtureDB=myfixtureapp.myfixturegetdb();

        Scorepreff=getSharedPreferences(preff, MODE_PRIVATE);


        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please Wait ...");
        pd.setIndeterminate(false);
        // The user can dismiss the spinner, but the background call keeps running.
        pd.setCancelable(true);

        loginalert = new AlertDialog.Builder(this);

        listnews = (ListView) findViewById(R.id.newslist);
        // Runs on every onCreate, so recreating the activity, for example on rotation, starts a
        // new fetch.
        new AsyncCallWS().execute();

    }

    public void removestate()
    {

        SharedPreferences.Editor edit=pref.edit();
        edit.putString("state","False");
        // commit writes synchronously and returns whether the write succeeded.
        edit.commit();
    }

    public void savescore(String score)
    {

        SharedPreferences.Editor edit=Scorepreff.edit();
        // Stores the score under "score" in the storescore preferences file, replacing any earlier
        // value.
        edit.putString("score",score);
        edit.commit();


    }

    private class AsyncCallWS extends AsyncTask<String, String, List<String>> {
        @Override
        protected List<String> doInBackground(String... params) {
            return WS_ReturnPushTxt();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            pd.cancel();

            if (result != null) {
                // The cast holds because WS_ReturnPushTxt builds an ArrayList.
                Datatodisplay = (ArrayList<String>) result;

                listnews.setAdapter(new BaseAdapter() {

                    @Override
                    public View getView(int position, View convertView,
                                        ViewGroup parent) {

                        // A fresh row is inflated for every position instead of reusing
                        // convertView.
                        convertView = getLayoutInflater().inflate(
                                R.layout.customnewsnotification, null);

                        TextView txtnews = (TextView) convertView
                                .findViewById(R.id.textnewsnotify);
                        txtnews.setText(Datatodisplay.get(position));

                        return convertView;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public int getCount() {
                        return Datatodisplay.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return Datatodisplay.get(position);
                    }
                });

            }

            else {

                // Reached only when the call or its parsing failed; an empty result is still
                // non-null and shows an empty list.
                loginalert.setTitle("MyFixtures!!!");
                loginalert.setIcon(R.drawable.warningicon);
                loginalert.setMessage("Please Try again later!!");
                loginalert.setPositiveButton("Ok", null);
                loginalert.setCancelable(false);
                loginalert.show();
            }

        }

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected void onProgressUpdate(String... text) {
            // Runs only if publishProgress is called, and doInBackground does not call it.
            pd.show();
        }

    }
 
    /**
     * Returns one string per property of the response, or null when the call, the transport or the
     * cast fails.
     */
    private List<String> WS_ReturnPushTxt() {

        // Create SoapObject .
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        // The only request parameter, "S", carries the secure key from resources.
        request.addProperty("S",getResources().getString(R.string.Securekey));

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        envelope.bodyOut = request;
        // Marks the body with the SOAP section 5 encoding style that the SOAP 1.1 service expects.
        envelope.encodingStyle = SoapEnvelope.ENC;

        HttpTransportSE transportSE = new HttpTransportSE(SOAP_ADDRESS);

        // Keeps copies of the raw request and response on the transport.
        transportSE.debug = true;

        transportSE.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");

        try {
            transportSE.call(SOAP_ACTION, envelope);

            // If the server returns a fault, bodyIn is a SoapFault, so this cast throws and the
            // method returns null.
            SoapObject response = (SoapObject) envelope.bodyIn;

            List<String> output = new ArrayList<>();
            // Each child of the response becomes one list row, in order; for example, three
            // children give three rows.
            for (int i = 0; i < response.getPropertyCount(); i++) {
                output.add(response.getProperty(i).toString());

            }
            return output;
        } catch (Exception e) {
            return null;
        }
    }

}
