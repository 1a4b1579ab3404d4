package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Functions {

    private static final String WSDL_TARGET_NAMESPACE = "http://WS/";
    private static final String SOAP_ADDRESS = "http://app.fixtureservice.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";

    //checking for network connection
    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    //md5 of a password, as lower-case hex, as the web service keeps it
    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    //what a screen does with the answer of a web service operation
    public interface Answer {
        void onAnswer(String result);
    }

    //calls a web service operation in the background behind a progress dialog, then hands its answer on
    public void callws(final Activity activity, final Answer answer, final String operation, final String... namevalues) {
        final ProgressDialog pd = ProgressDialog.show(activity, "", "Please Wait ...", true);
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                return callws(activity, operation, namevalues);
            }

            @Override
            protected void onPostExecute(String result) {
                pd.cancel();
                answer.onAnswer(result);
            }
        }.execute();
    }

    //calls a web service operation with the secure key and the given name, value pairs; gives its answer or the error
    private String callws(Context context, String operation, String... namevalues) {
        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, operation);
        request.addProperty("S", context.getResources().getString(R.string.Securekey));
        for (int i = 0; i < namevalues.length; i += 2) {
            request.addProperty(namevalues[i], namevalues[i + 1]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;
        envelope.encodingStyle = SoapEnvelope.ENC;

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        try {
            androidHttpTransport.call(WSDL_TARGET_NAMESPACE + operation, envelope);
            return envelope.getResponse().toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    //shows a message the way the account screens do; ok may be null
    public void showalert(Context context, String message, DialogInterface.OnClickListener ok) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("MyFixtures!!!");
        alert.setIcon(R.drawable.warningicon);
        alert.setMessage(message);
        alert.setPositiveButton("Ok", ok);
        alert.setCancelable(false);
        alert.show();
    }
}
