/*
 * Shows news from the last seven days, five items per page, fetched from the getLast7DaysNews SOAP
 * call. Each page request builds an envelope and posts it on a worker thread. The reply is parsed
 * on the UI thread, and the "last_limit" value it returns becomes the offset sent with the next
 * "next" or "prev" request. The raw XML reply is rewritten into HTML by string replacement in
 * before() and loaded into the WebView. The previous and next buttons are enabled or disabled from
 * that offset and from the number of "news" elements.
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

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
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Last7news extends Activity{

	/**
	 * The SOAP endpoint that every page request posts to.
	 */
	private static String URL1="http://app.soap-backend.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
	private static final String SOAP_ACTIONLAST7DAYS = "http://WS/getLast7DaysNews";

	//for encoding and deconding the String
	public static String fhash="fhash";
	/**
	 * after() maps this token back to "&", and fhash back to "#".
	 */
	public static String faphand="faphand";
	public static String fqoutes="fqoutes";

	ProgressDialog progDailog;
	Button butlogout,nextbutton,prevbutton,firs5news;
	/**
	 * Starts at 0 and is overwritten by the "last_limit" of each reply that contains news.
	 */
	public int lastlimit=0;
	/**
	 * The number of "news" elements in the latest reply; fewer than 5 marks the last page.
	 */
	public int rowscount;
	AlertDialog.Builder loginalert1;
	public String titlestrng,descriptionstrng;
	public Bitmap imgbtmp;

	ArrayList<String> titleary=new ArrayList<String>();
	ArrayList<String> descrary=new ArrayList<String>();
	ArrayList<Bitmap> imgary=new ArrayList<Bitmap>();
	SharedPreferences pref;
	String mypref="Savestate";

	LinearLayout newsdisplay;
	WebView webView;
	String noNews="<!DOCTYPE html><html><body><font color=\"red\"><h1>No News</h1></font></body></html>";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lastnews);
		butlogout=(Button) findViewById(R.id.btnlogout);

		// From Honeycomb onward, permitAll lets any disk or network access on the UI thread run
		// without a StrictMode penalty.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		firs5news=(Button) findViewById(R.id.firsttxtclick);

		webView = (WebView) findViewById(R.id.webid);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setLoadWithOverviewMode(true);

		pref=getSharedPreferences(mypref, Context.MODE_PRIVATE);
		butlogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				removestate();
				Intent in=new Intent(Last7news.this,Loginpage.class);
				startActivity(in);
				finish();
			}
		});

		loginalert1=new AlertDialog.Builder(this);


		nextbutton=(Button) findViewById(R.id.btnnext);
		prevbutton=(Button) findViewById(R.id.btnprevs);
		// The first page has nothing before it, so Previous starts disabled.
		prevbutton.setClickable(false);
		nextbutton.setBackgroundResource(R.drawable.enabled_nxt_btn);
		// The first load sends offset 0 with the description "first".
		callgetlast7news(lastlimit,"first");

		firs5news.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				prevbutton.setBackgroundResource(R.drawable.disabled_prev_btn);
				prevbutton.setClickable(false);
				nextbutton.setBackgroundResource(R.drawable.enabled_nxt_btn);
				nextbutton.setClickable(true);
				nextbutton.setVisibility(View.VISIBLE);
				prevbutton.setVisibility(View.VISIBLE);

				
				// Restarts from offset 0 and makes both paging buttons visible again, since an
				// empty reply hides them.
				callgetlast7news(0,"first");
			}
		});

		nextbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				prevbutton.setBackgroundResource(R.drawable.enabled_prev_btn);
				prevbutton.setClickable(true);
				// Sends the offset from the previous reply; the new reply's last_limit replaces
				// it.
				callgetlast7news(lastlimit,"next");
			}
		});

		prevbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				nextbutton.setBackgroundResource(R.drawable.enabled_nxt_btn);
				callgetlast7news(lastlimit,"prev");
			}
		});

	}

	/**
	 * Shows a blocking progress dialog, then starts a thread that builds and posts the envelope.
	 * That thread hands the reply to the UI thread for parsing and display. The parameter is named
	 * lastlimit2, so plain lastlimit inside the nested classes refers to the field.
	 */
	private void callgetlast7news(final int lastlimit2,final String description) {

		progDailog = ProgressDialog.show(Last7news.this, "", "",true);
		Thread thread = new Thread(){
			@Override
			public void run() {

				try {
					// Thread.sleep takes milliseconds, so this pauses for 3 ms.
					sleep(3);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

				//SequreKey,last_limit,description
				String envelopestring="<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+ 
						"<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">"+ 
						"<S:Header/>"+ 
						"<S:Body>"+ 
						"<ns2:getLast7DaysNews xmlns:ns2=\"http://WS/\">"+ 
						"<S>"+getResources().getString(R.string.Securekey)+"</S>"+
						"<last_limit>%d</last_limit>"+ 
						"<description>%s</description>"+
						"</ns2:getLast7DaysNews>"+ 
						"</S:Body>"+ 
						"</S:Envelope>"; 
				// %d takes the offset and %s the description. For example, 0 and "first" give
				// <last_limit>0</last_limit><description>first</description>; the secure key is
				// joined into the string earlier.
				envelopestring=String.format(envelopestring,lastlimit2,description);
				// the request runs on this thread; the UI thread shows its answer
				final String response=isNetworkAvailable()?getlast7news(URL1,SOAP_ACTIONLAST7DAYS,envelopestring):"";

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The network is checked again here; if it is down, the connection alert
						// is shown instead of parsing.
						if(isNetworkAvailable()){
							try{
								try{
									final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
									final DocumentBuilder builder = factory.newDocumentBuilder();
									final Document document =builder.parse(new InputSource(new StringReader(response)));

									final Element root = document.getDocumentElement();

									// A reply with no "news" element shows the noNews page and
									// hides both paging buttons.
									if(root.getElementsByTagName("news").getLength()!=0){
										Node lastlimitnode = root.getElementsByTagName("last_limit").item(0);

										// A missing or non-numeric last_limit throws; the catch
										// below logs it and dismisses the progress dialog.
										Last7news.this.lastlimit=Integer.parseInt(lastlimitnode.getFirstChild().getNodeValue());
										// An offset of 5 or less is the first page of five, so
										// Previous is disabled.
										if(Last7news.this.lastlimit<=5){
											prevbutton.setBackgroundResource(R.drawable.disabled_prev_btn);
											prevbutton.setClickable(false);	
											nextbutton.setClickable(true);
										}

										NodeList newnodeList = root.getElementsByTagName("news");
										rowscount=newnodeList.getLength();
										// For example, 3 rows means no further page, so Next is
										// disabled.
										if(rowscount<5){
											nextbutton.setBackgroundResource(R.drawable.disabled_next_btn);
											nextbutton.setClickable(false);
											prevbutton.setClickable(true);
										}
										// Passes the offset just parsed, so before() removes the
										// matching last_limit element from the HTML.
										String data = before(response, String.valueOf(lastlimit));
										 webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
									} else{
										// The static "No News" page is loaded with no encoding
										// given.
										webView.loadData(noNews,"text/html",null);
										nextbutton.setVisibility(View.GONE);
										prevbutton.setVisibility(View.GONE);

									}
									
										progDailog.dismiss(); 
									
									

								}catch(Exception ex){
									Log.v("Exception", ex.toString());
									progDailog.dismiss();
								}

							}catch(Exception ex){
								Log.v("Exception", ex.getMessage());
							}
						}else{
							progDailog.dismiss();
							loginalert1.setTitle("Connection Error!!");
							loginalert1.setIcon(R.drawable.warningicon);
							loginalert1.setMessage("Check Internet Connection");
							loginalert1.setPositiveButton("Ok", null);
							loginalert1.show();
						}
					}//run
				});
			}
		};
		thread.start();

	}

	/**
	 * Turns the SOAP reply into an HTML page by literal replacements, applied in order. The
	 * wrapper tags are stripped, entities are unescaped, and title, description and date tags
	 * become styled HTML. The last_limit element holding the given value is removed, and closing
	 * body and html tags are appended. Unescaping comes before the tag mappings, so escaped markup
	 * inside "return" is matched. For example, "&lt;title&gt;Cup&lt;/title&gt;" becomes
	 * "<title>Cup</title>", which then becomes a red, enlarged "Cup".
	 */
	public String before(String a, String last_limit){

		// The opening html and body tags are added only when the reply starts with this exact
		// single-quoted XML declaration.
		String b = a.replace("<?xml version='1.0' encoding='UTF-8'?>","<html><head></head><body>").replace("<S:Body>", "").replace("</S:Body>","")
	    .replace("<return>", "").replace("</return>","").replace("<ns2:getLast7DaysNewsResponse xmlns:ns2=\"http://WS/\">","")
	    .replace("</ns2:getLast7DaysNewsResponse>", "").replace("&quot;", "\"").replace("&lt;", "<")
	    .replace("&gt;", ">").replace("&amp;", "&").replace("&amp;#039;","'").replace("&rsquo;", "'").replace("&ndash;", "-")
	    .replace("<news>", "").replace("</news>","").replace("<date><p>", "<br/><font color=\"gray\">").replace("</date></p>", "</font></p><br/>")
	    .replace("<title>", "<p><big><font color=\"red\">").replace("</title>", "</font></big>&nbsp;&nbsp;&nbsp;&nbsp;").replace("<description>", "<p><font color=\"black\">")
	    .replace("</description>", "</font></p><br/><hr/>").replace("style=\"float:left;\"", "")
	    .replace("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\">", "").replace("</S:Envelope>", "")
	    .replace("<last_limit>" + last_limit + "</last_limit>", "") + "</body></html>";
			    
	    return b;

	}


	/**
	 * Replaces the placeholder tokens with their characters, for example "Rfaphandb" becomes
	 * "R&b", "fhash" becomes "#" and "fsemi" becomes ";".
	 */
	public String after(String beforeencode){
		String endcoding=beforeencode.replace(faphand, "&").replace(fhash,"#").replace("fsemi", ";");
		return endcoding;
	}

	/**
	 * Posts the envelope with the given SOAPAction, using a 15 s connect timeout and a 20 s read
	 * timeout, and returns the reply body. On any exception it logs the error and returns "". It
	 * also posts to the UI thread to dismiss the progress dialog and show a server-error alert.
	 */
	private String getlast7news(String url, String Action, String envelopestring) {

		String temp = "";
		HttpClient httpclient = new DefaultHttpClient();
		HttpParams httpParameters = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpProtocolParams.setUseExpectContinue(httpclient.getParams(), true);
		HttpPost httppost = new HttpPost(url);
		httppost.setHeader("soapaction", Action);
		httppost.setHeader("Content-Type","text/xml; charset=utf-8");
		
		try {
			httppost.setEntity(new StringEntity(envelopestring));

			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

				@Override
				public String handleResponse(HttpResponse response)throws ClientProtocolException, IOException {
					return EntityUtils.toString(response.getEntity());
				}
			};
			temp = httpclient.execute(httppost, responseHandler);
		} catch(Exception e) {

		Log.v("exception", e.toString());

		httpclient.getConnectionManager().shutdown();
		// The catch block runs on the worker thread, so the dialog and alert must be touched from
		// the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		progDailog.dismiss();
		loginalert1.setTitle("Connection Error!!");
		loginalert1.setIcon(R.drawable.erroricon);
		loginalert1.setMessage("Error from server Please try again later");
		loginalert1.setPositiveButton("Ok", null);
		loginalert1.show();
			}
		});
		}
		httpclient.getConnectionManager().shutdown();

		return temp;
	}

	/**
	 * A null NetworkInfo, meaning no active network, throws on the dereference and is reported as
	 * false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager networking=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
			NetworkInfo info = networking.getActiveNetworkInfo();
			return info.isConnectedOrConnecting();
		}catch (NullPointerException e) {
			return false;	
		}
	}

	/**
	 * Writes "False" to the "state" key, the same login-state key that Homepage and Invite clear
	 * on logout.
	 */
	public void removestate() {
		Editor editor = pref.edit();
		editor.putString("state", "False");
		editor.commit();
	}//removestate


}
