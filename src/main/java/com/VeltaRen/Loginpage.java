/*
 * Login screen that checks connectivity, restores a saved session or sends the entered credentials
 * to a SOAP web service, then routes by the reply. On create it asks for fine-location permission
 * and registers a network-provider listener. Each fix that listener receives is reverse-geocoded
 * by updatelocation into the country, admin area and coordinate strings sent with every login.
 * When a saved session exists, the launch extras decide which screen opens and this page finishes.
 * Otherwise the sign-in button fills the envelope and runs loginservice, whose background step
 * posts it and reads the reply code. onPostExecute turns that code into a saved or cleared
 * session, the main screen, the verification page or an alert.
 */
package com.VeltaRen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.utilitys.Login;

import java.io.IOException;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Loginpage extends Activity {

    EditText edituname, editpwd;
    Button btnlogin, btnreg;
    AlertDialog.Builder loginalert;
    private static final String url = "http://service.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
    private static final String SOAP_ACTION = "http://WS/LoginVeltaren_updated";
    Login loginobj;
    loginservice loginserviceobj;
    ProgressDialog proDialog;
    /**
     * Filled by String.format in the sign-in handler; its placeholders take, in order, the secure
     * key, username, password hash, device model, latitude, longitude, country and admin area,
     * while device type and login type are fixed text.
     */
    String envelope = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:LoginVeltaren_updated xmlns:ns2=\"http://WS/\"><S>%s</S><username>%s</username><password>%s</password><devicemodel>%s</devicemodel><Latitude>%s</Latitude><Longitude>%s</Longitude><Location>%s</Location><admin_area>%s</admin_area><device_type>Android</device_type><login_type>Login</login_type></ns2:LoginVeltaren_updated></S:Body></S:Envelope>";
    SharedPreferences pref, pref1;
    /**
     * Name of the preferences file read at startup and written by savestate and removestate,
     * holding the state, username and password entries.
     */
    String mypref = "Savestate";
    String mypref1 = "Showverify";
    /**
     * The location strings stay null until a geocoded address arrives, and a null value is
     * formatted into the envelope as the text null.
     */
    String username, password, phonename, location, latitude, longitude, adminarea, subadminarea;
    /**
     * Mirrors the remember-me toggle and starts true until the toggle is clicked; onPostExecute
     * saves the session when it is true and marks it off when it is false.
     */
    Boolean flag = true;
    ToggleButton toggleButton;
    TextView HaveK, loginProblem;
    Myfixtureapp myfixtureapp;
    MyfixtureDB myfixtureDB;
    LocationManager mlocManager;
    MyLocationListener mylistener;
    /**
     * Last fix written by MyLocationListener; being static, it outlives this activity, so onCreate
     * geocodes the previous fix, or 0,0 before any fix has arrived.
     */
    public static double _lat, _lon;
    public static Geocoder myLocation;
    /**
     * Set from launch extras and used only when a saved session skips the form, to pick the screen
     * that opens.
     */
    Boolean isfromnotification = false, isfromnewsnotification = false, shownotification = false;
    String score = "";

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginpage);
        loginalert = new AlertDialog.Builder(this);
        btnlogin = (Button) findViewById(R.id.btnsignin);
        btnreg = (Button) findViewById(R.id.btnsignup);
        edituname = (EditText) findViewById(R.id.username);
        editpwd = (EditText) findViewById(R.id.password);
        HaveK = (TextView) findViewById(R.id.psHaveKey);
        loginProblem = (TextView) findViewById(R.id.probsig);
        toggleButton = (ToggleButton) findViewById(R.id.togglebtn);
        pref = getSharedPreferences(mypref, MODE_PRIVATE);
        pref1 = getSharedPreferences(mypref1, MODE_PRIVATE);
        // Product and model are joined with no separator and sent as the device model.
        phonename = android.os.Build.PRODUCT + Build.MODEL;
        myfixtureapp = (Myfixtureapp) getApplicationContext();
        myfixtureDB = myfixtureapp.myfixturegetdb();
        myLocation = new Geocoder(this, Locale.getDefault());

        mlocManager = (LocationManager) this.getSystemService(
                Context.LOCATION_SERVICE);
        mylistener = new MyLocationListener();

        // Both branches make the same request with code 1, which onRequestPermissionsResult
        // matches.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                }, 1);


            } else {

                ActivityCompat.requestPermissions(this, new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                }, 1);
            }
        }

        // The request above returns at once, so this passes only when the permission was already
        // granted; otherwise the listener is registered once the user grants it. A minimum time
        // and distance of 0 delivers every update.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mlocManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER, 0,
                    0,
                    mylistener);
        }
        // Geocodes whatever the static coordinates hold now, so the location fields can be filled
        // before a new fix arrives.
        updatelocation(_lat, _lon);

        Intent i = getIntent();
        // Extras 0, 1 and 2 all set the same flag, so when several are present the last one
        // checked wins.
        if (i.hasExtra("0")) {
            isfromnotification = i.getExtras().getBoolean("0");
        }
        if (i.hasExtra("1")) {
            isfromnotification = i.getExtras().getBoolean("1");
        }
        if (i.hasExtra("2")) {
            isfromnotification = i.getExtras().getBoolean("2");
        }
        // Extra 3 clears the stored score and extra 5 stores the score extra; both also mark the
        // launch as a news notification.
        if (i.hasExtra("3")) {
            isfromnewsnotification = i.getExtras().getBoolean("3");
            myfixtureDB.deletescore();
        }
        if (i.hasExtra("5")) {
            isfromnewsnotification = i.getExtras().getBoolean("5");
            myfixtureDB.Insertscore(i.getExtras().getString("score"));
        }
        // Extra 4 carries a score that is handed to MessageNotificaton.
        if (i.hasExtra("4")) {
            shownotification = i.getExtras().getBoolean("4");
            score = i.getExtras().getString("score");
        }


        // Without a network only the alert is shown, and its Ok button closes the page.
        if (checknetwork() == false) {
            loginalert.setTitle("Message!!");
            loginalert.setIcon(R.drawable.erroricon);
            loginalert.setMessage("Internet Connection Required");
            loginalert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            loginalert.setCancelable(true);
            loginalert.show();
        } else {
            // savestate writes True, so the compare ignores case. A saved session bypasses the
            // form, and the checks below pick the target in order: notification, score message,
            // news, then the main screen.
            if (pref.getString("state", "false").equalsIgnoreCase("true")) {
                CommonUtilities.username = pref.getString("username", null);
                if (isfromnotification == true) {
                    Intent i2 = new Intent(this, Rootactvity.class);
                    i2.putExtra("FromNotification", isfromnotification);
                    startActivity(i2);
                    finish();
                } else if (shownotification) {
                    Intent i3 = new Intent(this, MessageNotificaton.class);
                    i3.putExtra("score", score);
                    startActivity(i3);
                    finish();
                }  else if (isfromnewsnotification == true) {
                    Intent i2 = new Intent(this, Rootactvity.class);
                    i2.putExtra("FromNewsNotification", isfromnewsnotification);
                    startActivity(i2);
                    finish();
                } else {
                    Intent i1 = new Intent(this, Rootactvity.class);
                    i1.putExtra("fromlogin", "True");
                    startActivityForResult(i1, 1);
                    // finish does not return from onCreate, so the listeners below are still
                    // attached to the finishing page.
                    finish();
                }
            }
        }

        HaveK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Loginpage.this, HaveKey.class));
            }
        });

        loginProblem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Loginpage.this, ProblemsSigningIn.class));
            }
        });

        btnlogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Whitespace-only input counts as empty, so these checks and the values sent below
                // both use trimmed text.
                if (edituname.getText().toString().trim().length() == 0) {
                    loginalert.setTitle("MyFixtures!!!");
                    loginalert.setIcon(R.drawable.warningicon);
                    loginalert.setMessage("Enter UserName");
                    loginalert.setPositiveButton("Ok", null);
                    loginalert.setCancelable(false);
                    loginalert.show();
                } else if (editpwd.getText().toString().trim().length() == 0) {
                    loginalert.setTitle("MyFixtures!!!");
                    loginalert.setIcon(R.drawable.warningicon);
                    loginalert.setMessage("Enter Password");
                    loginalert.setPositiveButton("Ok", null);
                    loginalert.setCancelable(false);
                    loginalert.show();
                } else {
                    // Only the hex MD5 of the trimmed password is sent and later saved.
                    password = md5(editpwd.getText().toString().trim());
                    username = edituname.getText().toString().trim();
                    // Every value but the secure key goes through xmlText, so a user name such as
                    // a&b is sent as a&amp;b and cannot break the envelope.
                    String envelopeforsoap = String.format(envelope, getResources().getString(R.string.Securekey), xmlText(username), xmlText(password), xmlText(phonename), xmlText(latitude), xmlText(longitude), xmlText(location), xmlText(adminarea), xmlText(subadminarea));
                    // An AsyncTask runs only once, so each tap creates a new one.
                    loginserviceobj = new loginservice();
                    loginserviceobj.execute(envelopeforsoap);
                }
            }
        });

        btnreg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Loginpage.this, Register.class));
                finish();
            }
        });
        toggleButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Keeps flag in step with the toggle; it is read only when a login succeeds.
                if (toggleButton.isChecked()) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // grantResults is empty when the request was interrupted, and then no updates are
                // registered.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mlocManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, mylistener);

                    break;
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Stops the listener so it no longer writes the static coordinates after the page is gone.
        mlocManager.removeUpdates(mylistener);
        super.onDestroy();
    }

    //updating current position and country name from that position (lattitude and longitude)
    public  void updatelocation(Double _lat, Double _lon) {
        // Asks for at most one address. When the list is empty the fields keep their old values,
        // and a geocoder failure is only logged. The stored coordinates come from the returned
        // address, not directly from the arguments.
        try {
            List<Address> addresses = myLocation.getFromLocation(_lat, _lon, 1);
            for (int i = 0; i < addresses.size(); i++) {
                Address address = addresses.get(i);
                location = address.getCountryName();
                adminarea = address.getAdminArea();
                subadminarea = address.getSubAdminArea();
                latitude = String.valueOf(address.getLatitude());
                longitude = String.valueOf(address.getLongitude());
            }
        } catch (Exception e) {
            Log.v("Exception", e.getMessage());
        }
    }

    //escape a value for use as element text in the soap envelope
    private static String xmlText(String value) {
        // Null passes through unchanged; htmlEncode escapes angle brackets, ampersands and quotes.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    //generate md5 code for pwd
    private String md5(String pwd) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            // getBytes uses the platform default charset, so the hash depends on that encoding for
            // non-ASCII passwords.
            messageDigest.update(pwd.getBytes());
            byte[] md5digest = messageDigest.digest();

            // Each of the 16 digest bytes becomes two lowercase hex digits, high nibble first,
            // giving 32 characters. For example, byte 0xA3 gives (0xA3 & 0xf0) >> 4 = 10, which is
            // 'a', and 0xA3 & 0xf = 3, which is '3'. Masking before the shift drops the sign
            // extension of negative bytes.
            int len = md5digest.length;
            StringBuilder hexdigest = new StringBuilder(len << 1);
            for (int index = 0; index < len; index++) {
                hexdigest.append(Character.forDigit((md5digest[index] & 0xf0) >> 4,
                        16));
                hexdigest.append(Character.forDigit(md5digest[index] & 0xf, 16));
            }
            return hexdigest.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A null hash is formatted into the envelope as the text null.
            return null;
        }
    }

    //login webservice
    private String loginservice(String envelope1) {
        // Stays empty when the request fails, which makes the parse in doInBackground throw.
        String response1 = "";
        DefaultHttpClient client = new DefaultHttpClient();
        HttpParams httpParameters = client.getParams();
        // Allows 15 seconds to connect and 20 seconds between reads of the reply.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        HttpConnectionParams.setSoTimeout(httpParameters, 20000);

        // The client sends an Expect: 100-continue header and waits for the server's go-ahead
        // before sending the body.
        HttpProtocolParams
                .setUseExpectContinue(client.getParams(), true);

        HttpPost httppost = new HttpPost(url);
        httppost.setHeader("soapaction", SOAP_ACTION);
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");

        try {
            httppost.setEntity(new StringEntity(envelope1, "UTF-8"));
            ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

                @Override
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity r_entity = response.getEntity();
                    StringBuffer sb = new StringBuffer();
                    byte[] b = EntityUtils.toByteArray(r_entity);
                    // Decodes the reply bytes with the platform default charset.
                    sb.append(new String(b, 0, b.length));

                    return sb.toString();
                }
            };
            response1 = client.execute(httppost, responseHandler);

        } catch (Exception e) {
            Log.v("exception", e.toString());
        }
        // The client is built per call, so its connections are released here whether or not the
        // call succeeded.
        client.getConnectionManager().shutdown();
        return response1;
    }

    public boolean checknetwork() {
        // Called both from onCreate and from the background step of loginservice.
        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean is_net = true;
        try {
            // getActiveNetworkInfo returns null when no network is active; the resulting
            // NullPointerException is caught and reported as offline.
            NetworkInfo neti = connec.getActiveNetworkInfo();
            is_net = neti.isConnectedOrConnecting();
        } catch (NullPointerException onpe1) {
            is_net = false;
        }
        return is_net;
    }

    /**
     * Marks the session as saved so the next onCreate skips the form; the stored password is the
     * MD5 hex, not the typed text.
     */
    public void savestate() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("state", "True");
        editor.putString("username", username);
        editor.putString("password", password);

        editor.commit();

    }

    /**
     * Only the state entry changes; the saved username and password entries stay in place.
     */
    public void removestate() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("state", "False");
        editor.commit();
    }

    //loginservice which calls the login webservice in background
    private class loginservice extends AsyncTask<String, Void, String> {
        /**
         * Stays null when the call or the parse fails, and onPostExecute treats null as code 2.
         */
        String res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            proDialog = new ProgressDialog(Loginpage.this);
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            proDialog.setCancelable(false);
            proDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Rechecked here because the network may have dropped since onCreate.
            if (checknetwork()) {

                String response = loginservice(strings[0]);
                DocumentBuilderFactory factory = DocumentBuilderFactory
                        .newInstance();
                try {
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document doc = builder.parse(new InputSource(new StringReader(response)));
                    Element root = doc.getDocumentElement();
                    // The reply code is the text of the first element named return.
                    NodeList k1 = root.getElementsByTagName("return");
                    res = k1.item(0).getFirstChild().getNodeValue();
                } catch (Exception e) {
                    Log.v("Exception", e.getMessage());
                }
                return res;
            }
            // onPostExecute matches this exact text to show the offline alert.
            return "No internet";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            proDialog.dismiss();

            if (result == null) {
                // the request failed or its answer could not be read
                result = "2";
            }
            // Any result other than the codes handled below shows nothing and leaves the form
            // open.
            if (result.equalsIgnoreCase("1")) {
                CommonUtilities.username = username;
                if (flag) {
                    savestate();
                } else {
                    removestate();
                }
                Intent i = new Intent(Loginpage.this, Rootactvity.class);
                // fromlogin is false after a fresh sign-in, while the restored-session path in
                // onCreate passes True.
                i.putExtra("fromlogin", "false");
                startActivityForResult(i, 1);
                finish();
            } else if (result.equalsIgnoreCase("0")) {
                loginalert.setTitle("VeltaRen");
                loginalert.setIcon(R.drawable.warningicon);
                loginalert.setMessage("Incorrect Username or Password!");
                loginalert.setPositiveButton("Ok", null);
                loginalert.setCancelable(false);
                loginalert.show();
            } else if (result.equalsIgnoreCase("-1")) {
                loginalert.setTitle("VeltaRen");
                loginalert.setIcon(R.drawable.warningicon);
                // The Ok button closes the page instead of returning to the form.
                loginalert.setMessage("DEMO version App is Ended.\nDownload PRO Version to Continue.");
                loginalert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                });
                loginalert.setCancelable(false);
                loginalert.show();
            } else if (result.equalsIgnoreCase("-2")) {
                Intent veriIntent = new Intent(Loginpage.this, VerificationPage.class);
                // Passes the current field text rather than the username captured at submit.
                veriIntent.putExtra("uname", edituname.getText().toString().trim());
                startActivity(veriIntent);
                finish();
            } else if (result.equalsIgnoreCase("2")) {
                loginalert.setTitle("VeltaRen");
                loginalert.setIcon(R.drawable.warningicon);
                loginalert.setMessage("An Error occured while Login!!");
                loginalert.setPositiveButton("Ok", null);
                loginalert.setCancelable(false);
                loginalert.show();
            } else if (result.equalsIgnoreCase("No internet")) {
                loginalert.setTitle("VeltaRen");
                loginalert.setIcon(R.drawable.warningicon);
                loginalert.setMessage("No Internet Connection");
                loginalert.setPositiveButton("ok", null);
                loginalert.setCancelable(true);
                loginalert.show();
            }

        }
    }
    /**
     * Only fix changes are handled. Each one overwrites the shared static coordinates and geocodes
     * them again, so the next login sends the new place. Status and provider callbacks do nothing.
     */
    public class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {

            _lat = loc.getLatitude();
            _lon = loc.getLongitude();
            updatelocation(_lat, _lon);


        }

        @Override
        public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

        }

        @Override
        public void onProviderEnabled(String arg0) {
        }

        @Override
        public void onProviderDisabled(String arg0) {

        }
    }
}
