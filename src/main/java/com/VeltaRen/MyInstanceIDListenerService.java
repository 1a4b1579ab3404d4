/*
 * Registers the device's FCM token with a SOAP web service whenever Firebase reports a new token.
 * onTokenRefresh fills the registration envelope with the secure key from resources, the new token
 * and the stored username, then runs it on a Registered AsyncTask. registeredevice and
 * unregisteredevice post an envelope over Apache HttpClient with their own SOAP action header and
 * return the raw response body, or "" on failure. The two AsyncTasks parse that body as XML and
 * return the text of the first return element. Their onPostExecute passes the result to the
 * superclass and does nothing else with it.
 */
package com.VeltaRen;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;
import java.io.StringReader;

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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService {

    // SOAP actions, request envelopes and endpoint of the web service
    private static final String SOAP_ACTION = "http://WS/registeredDevice";
    private static final String SOAP_ACTION1 = "http://WS/unRegisteredDevice";
    /**
     * String.format fills the three %s slots in order: secure key, registration token, username.
     */
    public static String envelopestring = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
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
    private static final String url = "http://app.service-host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";

    /**
     * Has two %s slots: secure key, then registration token.
     */
    String envelopestring1 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"
            + "<S:Header/>"
            + "<S:Body>"
            + "<ns2:UnRegisteredDevice xmlns:ns2=\"http://WS/\">"
            + "<S>%s</S>"
            + "<regid>%s</regid>"
            + "</ns2:UnRegisteredDevice>"
            + "</S:Body>"
            + "</S:Envelope>";

    Registered registereddevice;
    UnRegistered unRegistereddevice;
    CommonUtilities commonobject;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Uses the same secure key resource that News sends to the service.
        String Securekey = getResources().getString(R.string.Securekey);
        // execute runs the HTTP call off the main thread, which Android requires for network
        // access. The username is read from CommonUtilities at the moment the token refreshes.
        new Registered().execute(String.format(envelopestring, Securekey, refreshedToken,
                CommonUtilities.username));
    }

    /**
     * Blocks until the server answers or a timeout hits. The caller gets "" when any step fails,
     * since the exception is only logged.
     */
    private static String registeredevice(final String envelopestrings) {
        // Create Http request to the server
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpParams httpParameters = httpclient.getParams();
        // Allows 15 seconds to connect and 20 seconds of silence while reading.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        HttpConnectionParams.setSoTimeout(httpParameters, 20000);

        // With Expect: 100-continue, the client sends the headers first and waits for the server's
        // go-ahead before sending the envelope.
        HttpProtocolParams.setUseExpectContinue(httpclient.getParams(), true);
        // Server endpoint
        HttpPost httppost = new HttpPost(url);
        // SOAP action of the called operation
        httppost.setHeader("soapaction", SOAP_ACTION);
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
        String responseText = "";
        try {
            // setting envelope to the post method
            httppost.setEntity(new StringEntity(envelopestrings, "UTF-8"));
            // Reads the response body from the server as a string.
            ResponseHandler<String> responsehandler = new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();
                    StringBuffer out = new StringBuffer();
                    // The handler does not check the HTTP status, so an error page or SOAP fault
                    // body is returned like a normal answer. The bytes are decoded with the
                    // platform default charset.
                    byte[] buff = EntityUtils.toByteArray(entity);
                    String results = new String(buff, 0, buff.length);
                    out.append(results);
                    return out.toString();
                }
            };

            responseText = httpclient.execute(httppost, responsehandler);
        } catch (Exception e) {
            Log.v("exception", e.toString());
        }
        // Each call creates its own client, so its connection manager is shut down here to release
        // the connection, whether or not the call succeeded.
        httpclient.getConnectionManager().shutdown();
        // Return the response got from the server.
        return responseText;
    }

    /**
     * Identical to registeredevice except for the SOAP action header, which names the unregister
     * operation.
     */
    private static String unregisteredevice(final String envelopestrings) {
        // Create Http request to the server
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpParams httpParameters = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
        HttpConnectionParams.setSoTimeout(httpParameters, 20000);

        HttpProtocolParams.setUseExpectContinue(httpclient.getParams(), true);
        // Server endpoint
        HttpPost httppost = new HttpPost(url);
        // SOAP action of the called operation
        httppost.setHeader("soapaction", SOAP_ACTION1);
        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
        String responseText1 = "";
        try {
            // setting envelope to the post method
            httppost.setEntity(new StringEntity(envelopestrings, "UTF-8"));
            // Reads the response body from the server as a string.
            ResponseHandler<String> responsehandler = new ResponseHandler<String>() {
                @Override
                public String handleResponse(HttpResponse response)
                        throws ClientProtocolException, IOException {
                    HttpEntity entity = response.getEntity();
                    StringBuffer out = new StringBuffer();
                    byte[] buff = EntityUtils.toByteArray(entity);
                    String results = new String(buff, 0, buff.length);
                    out.append(results);
                    return out.toString();
                }
            };

            responseText1 = httpclient.execute(httppost, responsehandler);
        } catch (Exception e) {
            Log.v("exception", e.toString());
        }
        httpclient.getConnectionManager().shutdown();
        // Return the response got from the server.
        return responseText1;
    }

    /**
     * Declared static because it only calls the static registeredevice, so it can be created
     * without a service instance.
     */
    public static class Registered extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // The caller must pass at least one argument, and only the first is used. This line is
            // outside the try, so an empty call throws.
            String responseFromServer = registeredevice(strings[0]);
            String Final_result = "";

            try {

                DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                // External entities in the response are never fetched.
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        // Any DTD or external entity referenced in the response resolves to empty
                        // input instead of being loaded.
                        return new InputSource(new StringReader(""));
                    }
                });

                // Take the response from the server in xml format and store
                // into document.
                Document document = builder.parse(new InputSource(
                        new StringReader(responseFromServer)));

                // Read the text of the first <return> element.
                Element rootElement = document.getDocumentElement();
                // Searches all descendants in document order. The factory is not namespace aware,
                // so the raw tag name must be exactly "return".
                NodeList nodes = rootElement.getElementsByTagName("return");

                // With no return element, item(0) is null; with an empty one, getFirstChild is
                // null. Both throw, are caught, and leave "" as the result.
                Final_result = nodes.item(0).getFirstChild().getNodeValue();

            } catch (Exception e) {
                Log.v("Exception", e.toString());
            }

            return Final_result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    /**
     * An inner (non-static) class, so it can only be created through an instance of this service.
     */
    public class UnRegistered extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            String responseFromServer1 = unregisteredevice(strings[0]);
            String Final_result = "";

            try {

                DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                // External entities in the response are never fetched.
                builder.setEntityResolver(new EntityResolver() {
                    @Override
                    public InputSource resolveEntity(String publicId, String systemId) {
                        return new InputSource(new StringReader(""));
                    }
                });

                // Take the response from the server in xml format and store
                // into document.
                Document document = builder.parse(new InputSource(
                        new StringReader(responseFromServer1)));

                // Read the text of the first <return> element.
                Element rootElement = document.getDocumentElement();
                NodeList nodes = rootElement.getElementsByTagName("return");

                Final_result = nodes.item(0).getFirstChild().getNodeValue();

            } catch (Exception e) {
                Log.v("Exception", e.toString());
            }
            return Final_result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
