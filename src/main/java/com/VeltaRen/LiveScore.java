/*
 * Displays today's matches fetched from a SOAP web service and lets the user turn an alert for
 * each match on or off. Each screen is built the same way: a hand-built XML envelope is posted
 * over HTTP on a worker thread, then every return element is parsed on the UI thread into league
 * header rows and match rows, which are appended to the root layout. A popup list picks the filter
 * (favorites, live, all, pending or finished). Favorites are read from the local database as a
 * comma-joined country list. Bell buttons start AsyncTasks that register or unregister a match,
 * and the last tapped bell, kept in shared fields, is updated from the numeric reply code.
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The fields are shared between the UI thread, worker threads and AsyncTask callbacks. The view
 * builders append to root, the bell handlers record the tapped button in currentbutton and
 * currentringbtn, and every request reassigns progDailog.
 */
public class LiveScore extends Activity  {
	RelativeLayout relativeLayout;
	/**
	 * Hosts the filter list. It is created once in onCreate and given new content by
	 * imgclicklistener on every tap.
	 */
	PopupWindow popupWindow;
	/**
	 * Refers only to the most recently shown progress dialog. Each request method and each
	 * AsyncTask onPreExecute overwrites it, and each completion path dismisses whatever it refers
	 * to at that moment.
	 */
	ProgressDialog progDailog;
	/**
	 * Set by a bell click before its AsyncTask runs, so that onPostExecute knows which button and
	 * tag object to update. A second bell tap before the first reply arrives replaces both fields.
	 */
	Button currentbutton;
	Buttonring currentringbtn;
	public imgclicklistener imclicklistenerobject;
	Dialog selctiondialog;
	String[] spinnerdata = { "ALL", "FINISHED", "PENDING", "LIVE"};
	/**
	 * Entries of the filter popup in display order. The adapter reports this array's length (five)
	 * as its count, and the click handler compares the chosen text, ignoring case, against these
	 * same words.
	 */
	String[] lisdataswitch = { "FAVORITES","LIVE", "ALL","PENDING", "FINISHED"};
	TextView textselected;
	LinearLayout root;
	TextView apptxt;
	String result;
	Button butlogout,imgclick;
	public static final String PREFS_NAME = "MyPrefsFile";
	SharedPreferences pref;
	  /**
	   * Name of the preferences file that holds the saved username and the state flag that
	   * removestate clears.
	   */
	  String mypref="Savestate";
	SharedPreferences btnselectstate;
	MyfixtureDB myfixtureDB;
	Context context;
	Myfixtureapp myfixtureapp;
	/**
	 * SOAP template for dropping a match alert, assigned in onCreate. Its placeholders take the
	 * key resource, an integer match id, the token and the username, in that order, so format
	 * calls must keep that order and pass an int for the %d slot.
	 */
	public static String envelopeUnresgistermatchid;
	/**
	 * Comma-joined favorite countries built before each favorites request. Every builder resets it
	 * to empty first, so a repeated request does not append to the previous list.
	 */
	String datatosendenvelope="";
	
	ArrayList<String> aryhometeam=new ArrayList<String>();
	ArrayList<String> aryawayteam=new ArrayList<String>();
	ArrayList<String> aryscore=new ArrayList<String>();
	ArrayList<String> arystatus=new ArrayList<String>();
	ArrayList<String> aryleague=new ArrayList<String>();
	ArrayList<String> arycountry=new ArrayList<String>();
	ArrayList<String> aryresult=new ArrayList<String>();
	ListView listView;
	AlertDialog.Builder loginalert1;
	ArrayList<String> selecteddata;
	WebView webView;
	AlertDialog.Builder loginalert,registerdalert;
	TextView txtdata;
	Spinner spinnercontrol;
	/**
	 * regid holds the Firebase token read in onCreate and uname the saved username. Both are
	 * formatted into envelopes with %s, so a null value is sent as the text null.
	 */
	String regid,uname;
	/**
	 * Values for the soapaction header. Each sending helper uses one of these, except
	 * gettodaymatches, which takes its action as an argument.
	 */
	private static final String SOAP_ACTION = "http://WS/getTodaysMatches";
	private static final String SOAP_ACTIONSELECTCOUNTRY = "http://WS/getTodaysFavoriteMatches";
	private static final String SOAP_ACTIONREGISTERMATCHES = "http://WS/registeredDevice";
	private static final String SOAP_ACTIONREGISTRMATCHGC = "http://WS/registerematchesGS";
	private static final String SOAP_ACTIONUNREGISTERMATCHID="http://WS/unRegisterematches";
	/**
	 * The single endpoint that every helper posts its envelope to. The operation is selected by
	 * the envelope body and the soapaction header.
	 */
	private static final String url = "http://ws.fixtures-host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";

	/**
	 * Device registration template with three %s slots, in order: key, token and username.
	 */
	String registerenvelopestring="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:RegisteredDevice xmlns:ns2=\"http://WS/\"><S>%s</S><regid>%s</regid><username>%s</username></ns2:RegisteredDevice></S:Body></S:Envelope>";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Wires up the screen and then loads the favorites view at once. The filter label is set
		// to FAVORITES before any request, so the first screen always starts on that filter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livescore);
		loginalert1=new AlertDialog.Builder(this);
		imclicklistenerobject=new imgclicklistener();
		// The application object must be a Myfixtureapp, or this cast throws. It supplies the
		// local database that stores the favorite countries.
		myfixtureapp=(Myfixtureapp) getApplicationContext();
		myfixtureDB=myfixtureapp.myfixturegetdb();
		registerdalert=new AlertDialog.Builder(this);
		loginalert=new AlertDialog.Builder(this);
		// On API levels above 10, the thread policy is replaced with one that permits everything,
		// so network or disk work on the main thread is neither reported nor blocked by
		// StrictMode.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		relativeLayout = (RelativeLayout) findViewById(R.id.parent); 
		// The popup is created with the application context and made touchable, focusable and
		// outside-touchable, so a tap outside it reaches the interceptor below.
		popupWindow = new PopupWindow(getApplicationContext()); 
		popupWindow.setTouchable(true); 
		popupWindow.setFocusable(true); 
		popupWindow.setOutsideTouchable(true); 
		// ACTION_OUTSIDE events are consumed by dismissing the popup. Every other touch returns
		// false, so the list inside still receives it.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
				{
					popupWindow.dismiss(); 
					return  true;
				}
				return false; 
			}
		});
		
		 // The field is static, so it is reassigned each time an activity is created. The fixed
		 // description element is sent with every unregister call.
		 envelopeUnresgistermatchid="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:UnRegisterematches xmlns:ns2=\"http://WS/\"><S>%s</S><matcheid>%d</matcheid><regid>%s</regid><username>%s</username><description>gs</description></ns2:UnRegisterematches></S:Body></S:Envelope>";
		
		butlogout=(Button)findViewById(R.id.btnlogout);
		textselected = (TextView) findViewById(R.id.textfilter);
		imgclick = (Button) findViewById(R.id.selectfilter);
		selecteddata = new ArrayList<String>();
		root = (LinearLayout)findViewById(R.id.rootdisplaylive);
	    // Reads the username saved in the Savestate preferences. If no value was saved, uname
	    // stays null.
	    pref = getSharedPreferences(mypref, MODE_PRIVATE);
	    uname=pref.getString("username", null);
	    // getToken can return null when no token has been issued yet. The value is read once here
	    // and reused by every bell request.
	    regid=FirebaseInstanceId.getInstance().getToken();
	   	datatosendenvelope="";

	    
		textselected.setText("FAVORITES");
		// root is cleared before any rows are added, because the view builders only ever append.
		root.removeAllViews();
		
		// Favorites template with two slots: %s for the comma-joined countries, then %s for the
		// username. The key resource is concatenated in directly rather than formatted.
		String todaytFavmatchsenvelop="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysFavoriteMatches xmlns:ns2=\"http://WS/\"><S>"
				+ getResources().getString(R.string.Securekey)
				+ "</S><favorite>%s</favorite><username>%s</username></ns2:getTodaysFavoriteMatches></S:Body></S:Envelope>";
		// Favorite countries come from the local database. An empty list skips the request
		// entirely and shows a prompt instead.
		selecteddata = myfixtureDB.getcountrys();
		if( selecteddata.size()>0){
			// Joins trimmed entries with commas and no trailing separator; for example, [" A", "B
			// "] becomes "A,B".
			for(int i=0;i<selecteddata.size();i++){
				if(i==0)
				{
				 datatosendenvelope=datatosendenvelope.trim()+selecteddata.get(i).trim();
				}
				else{
				datatosendenvelope = datatosendenvelope.trim() +","+selecteddata.get(i).trim();
				}
				
				}
			Log.v("live score", datatosendenvelope);
			// String.format fills in the countries first and the username second, matching the
			// slot order of the template.
			String todaysmatchFavourate=String.format(todaytFavmatchsenvelop, datatosendenvelope.trim(),uname);
			
				// The second argument is the message shown when the reply contains no return
				// elements.
				Getfavouratematches(todaysmatchFavourate,"Your Selected Favorite matches are not Live");
			}
		
		else{
			

			// Placeholder shown when no favorites are stored. It is inflated against root only to
			// get layout params and is attached by the addView call.
			RelativeLayout layout = (RelativeLayout) getLayoutInflater()
					.inflate(R.layout.nodatalayout, root, false);
			TextView nomatchtextfield = (TextView) layout
					.findViewById(R.id.nodatatext);
			nomatchtextfield.setText("Please Select your Favorites");
			root.addView(layout);
				}
		// One listener object serves both the filter button and the label, so tapping either opens
		// the popup.
		imgclick.setOnClickListener(imclicklistenerobject);
		textselected.setOnClickListener(imclicklistenerobject);

		// removestate commits the cleared flag before the login screen starts. finish removes this
		// activity from the back stack.
		butlogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				removestate();
				startActivity(new Intent(LiveScore.this,Loginpage.class));
			   finish();
			}
		});

		
	 }
	
@Override
protected void onDestroy() {
	super.onDestroy();
  };

	
	
	
	//-------------------------------Calling soap webservice----------------------------
	private static String unregistermatches(String envelopedata) {
		// Posts an unregister envelope and returns the raw response body, or an empty string when
		// any exception occurs. The method is static, touches no activity state and runs on the
		// AsyncTask's background thread.
		String res = "";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
	          // The request fails into the catch block after 15 seconds without a connection or 20
	          // seconds of socket inactivity.
	          HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		// Enables the Expect: 100-continue handshake, so the client waits for the server's interim
		// reply before sending the body.
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

		HttpPost httppost = new HttpPost(url);
		// add headers
		httppost.setHeader("soapaction", SOAP_ACTIONUNREGISTERMATCHID);
		// The text/xml content type with UTF-8 matches the encoding given to StringEntity below.
		httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
		try {

			httppost.setEntity(new StringEntity(envelopedata, "UTF-8"));
		
			// execute
			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
				public String handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					StringBuffer out = new StringBuffer();
					// The body is read fully as bytes and decoded with the platform default
					// charset by new String.
					byte[] b = EntityUtils.toByteArray(entity);
					out.append(new String(b, 0, b.length));
					return out.toString();
				}

			};
			// execute runs the handler on the reply and releases the response. A timeout or I/O
			// error skips this assignment and leaves res empty.
			res = httpClient.execute(httppost, responseHandler);

		} catch (Exception e) {
			Log.v("exception", e.toString());
		}
		// Releases the connection after either outcome. Each call builds a new client, so nothing
		// is reused between requests.
		httpClient.getConnectionManager().shutdown();
		return res;
	}
	
	
	
	/**
	 * Shows a progress dialog on the calling thread, fetches the favorites reply on a new worker
	 * thread, then parses and renders it on the UI thread. datatodisplay is shown when the reply
	 * holds no return elements. Callers clear root first, because rows are only appended.
	 */
	private void Getfavouratematches(final String envfovourates,final String datatodisplay) {
		// Must be called on the UI thread. The dialog is indeterminate and has an empty title and
		// message.
		progDailog = ProgressDialog.show(LiveScore.this, "", "", true);
		
		Thread thread = new Thread() {
			public void run() {
				try {
					// Pauses the worker for 3 milliseconds before the connectivity check and the
					// request.
					sleep(3L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// the request runs on this thread; the UI thread shows its answer
				final String favoratesresponse = isNetworkAvailable() ? getfavorates(envfovourates) : "";
				// Inflating views and calling addView must happen on the UI thread, so parsing and
				// rendering are posted there with the response captured as a final local.
				runOnUiThread(new Runnable() {
					// Parsed values of the current return entry. They are fields of this Runnable,
					// reused for every entry, and each child element found overwrites only its own
					// field.
					private String strmatchid;
					private String strpushdone;
					private String strcountry;
					private String strleague;
					private String strhometm;
					private String strawaytm;
					private String strscr;
					private String strresult;
					private String strstatus;
					private String strdate;
					private String strtime;

					public void run() {
						// Register template with slots for the key (%s), the integer match id
						// (%d), the token (%s) and the username (%s). It is declared final here so
						// the bell handlers below can capture it.
						final String registeredmatchesgc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:Registerematches_GS xmlns:ns2=\"http://WS/\"><S>%s</S><matcheid>%d</matcheid><regid>%s</regid><username>%s</username></ns2:Registerematches_GS></S:Body></S:Envelope>";
						
						// Connectivity is checked again on the UI thread. When it fails, only the
						// connection alert is shown and nothing is parsed.
						if (isNetworkAvailable()) {
							try {
								DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

								DocumentBuilder db = dbf.newDocumentBuilder();
								InputSource is = new InputSource();

								// An empty response makes parse throw; the worker produces one
								// when it finds no connection or when the request failed. The
								// catch block below then only dismisses the dialog.
								is.setCharacterStream(new StringReader(favoratesresponse));
								Document doc = db.parse(is);
								Element c = doc.getDocumentElement();
								// getElementsByTagName searches all descendants, so every return
								// element in the SOAP body is found in document order, one per
								// match.
								NodeList nodes = c.getElementsByTagName("return");
								// When there are zero entries, the datatodisplay message is shown
								// instead of rows.
								if (nodes.getLength() != 0) {
									// a league header is added whenever the league changes
									String templeague = " "; 
									// templeague starts as a single space, so the first entry
									// differs from it unless its league is itself a single space.
									// Each iteration reads one entry into the fields, adds a
									// header when the league changes, then adds a match row.
									for (int i = 0; i < nodes.getLength();i++) {
										NodeList list = nodes.item(i).getChildNodes();
										// Whitespace between elements appears as nodes named
										// #text, which match none of the names below and are
										// skipped.
										for (int j = 0; j < list.getLength(); j++) {
											Node n = list.item(j);
											// Element names are compared ignoring case, so
											// ID_MATCHE and id_matche fill the same field.
											String textval = n.getNodeName();
											if(textval.equalsIgnoreCase("id_matche"))
											{
												// An element with no children, such as an empty
												// score element, yields an empty string. Otherwise
												// the value of the element's first child is used.
												if (n.hasChildNodes()) {
													strmatchid=n.getFirstChild().getNodeValue();
												}
												else
												{
													strmatchid="";
												}
											}
											if(textval.equalsIgnoreCase("country"))
											{
												if (n.hasChildNodes()) {
													strcountry=n.getFirstChild().getNodeValue();
												}
												else
												{
													strcountry="";
												}
											}
											if(textval.equalsIgnoreCase("league"))
											{
										
												if (n.hasChildNodes()) {
													strleague=n.getFirstChild().getNodeValue();
												}
												else
												{
													strleague="";
												}
											}
											if(textval.equalsIgnoreCase("home_team"))
											{
												if (n.hasChildNodes()) {
													strhometm=n.getFirstChild().getNodeValue();
												}
												else
												{
													strhometm="";
												}
											}
											if(textval.equalsIgnoreCase("away_team"))
											{
									
												if (n.hasChildNodes()) {
													strawaytm=n.getFirstChild().getNodeValue();
												}
												else
												{
													strawaytm="";
												}
											}
											if(textval.equalsIgnoreCase("score"))
											{
												if (n.hasChildNodes()) {
													strscr=n.getFirstChild().getNodeValue();
												}
												else
												{
													strscr="";
												}
											}
											if(textval.equalsIgnoreCase("result"))
											{
									
												if (n.hasChildNodes()) {
													strresult=n.getFirstChild().getNodeValue();
												}
												else
												{
													strresult="";
												}
											}
											if(textval.equalsIgnoreCase("status"))
											{
									
												if (n.hasChildNodes()) {
													strstatus=n.getFirstChild().getNodeValue();
												}
												else
												{
													strstatus="";
												}
											}
											if(textval.equalsIgnoreCase("date"))
											{
									
												if (n.hasChildNodes()) {
													strdate=n.getFirstChild().getNodeValue();
												}
												else
												{
													strdate="";
												}
											}
											if(textval.equalsIgnoreCase("time"))
											{
												if (n.hasChildNodes()) {
													strtime=n.getFirstChild().getNodeValue();
												}
												else
												{
													strtime="";
												}
											}

											if(textval.equalsIgnoreCase("pushdone"))
											{
												if (n.hasChildNodes()) {
													strpushdone=n.getFirstChild().getNodeValue();
												}
												else
												{
													strpushdone="";
												}
											}
										}
										// The first entry gets a header with a visible refresh
										// button. Later league changes take the else branch below,
										// whose header leaves the button as the layout defines it.
										// For example, leagues A, A, B produce: header A with
										// refresh, row, row, header B, row.
										if (i == 0 && templeague.equalsIgnoreCase(strleague) == false) {
												templeague = strleague;
												RelativeLayout layout = (RelativeLayout) getLayoutInflater()
														.inflate(R.layout.headerlayout, root, false);
												TextView matchcountry = (TextView) layout
														.findViewById(R.id.textcountryname);
												TextView matchleague = (TextView) layout
														.findViewById(R.id.textleaguename);
												// The refresh button lives in the header layout.
												// Only this first header sets it visible.
												Button btnrefresh=(Button)layout.findViewById(R.id.refreshbtn);
												btnrefresh.setVisibility(View.VISIBLE);

												// Refresh repeats the favorites request: it clears
												// root, rereads the countries and calls
												// Getfavouratematches again, which opens a new
												// progress dialog.
												btnrefresh.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														// Reset before joining, so the refresh does not
														// append to the list built earlier.
														datatosendenvelope="";
														
														textselected.setText("FAVOURITES");
														root.removeAllViews();
														
														String todaytFavmatchsenvelop="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysFavoriteMatches xmlns:ns2=\"http://WS/\"><S>"
																+ getResources().getString(R.string.Securekey)
																+ "</S><favorite>%s</favorite><username>%s</username></ns2:getTodaysFavoriteMatches></S:Body></S:Envelope>";
														selecteddata = myfixtureDB.getcountrys();
													
															// Unlike onCreate, entries here are joined without
															// trimming. An empty list still sends a request with
															// an empty favorite element.
															for(int i=0;i<selecteddata.size();i++){
															if(i==0){
																datatosendenvelope = datatosendenvelope +selecteddata.get(i);
															}
															else{
															datatosendenvelope = datatosendenvelope +","+selecteddata.get(i);
															}
								                         }
														Log.v("live score", datatosendenvelope);
														String todaysmatchFavourate=String.format(todaytFavmatchsenvelop, datatosendenvelope,uname);
														
														// Message shown if the refreshed reply has no return
														// elements.
														Getfavouratematches(todaysmatchFavourate,"No Favourate matches");
										
														
													}
												});
												
												
												
												matchcountry.setText(strcountry + ": ");
												matchleague.setText(strleague);
												root.addView(layout);
												
										}

											// At this point templeague holds the league shown
											// last, so equality means the entry belongs under the
											// header already on screen.
											if (templeague
													.equalsIgnoreCase(strleague) == true) {
												RelativeLayout layout1 = (RelativeLayout) getLayoutInflater()
														.inflate(
																R.layout.livescorecustomdatapresentation,
																root, false);
												TextView matchHomeTeam = (TextView) layout1
														.findViewById(R.id.texthometeam);
												TextView matchscore = (TextView) layout1
														.findViewById(R.id.textscore);
												TextView matchawayteam=(TextView)layout1.findViewById(R.id.textawayteam);
												TextView matchresult = (TextView) layout1.findViewById(R.id.textresult);
												TextView matchstatus = (TextView) layout1.findViewById(R.id.textstatus);
												TextView matchdate = (TextView) layout1.findViewById(R.id.textDate);
												TextView matchtime = (TextView) layout1.findViewById(R.id.texttime);
												Button  btnbell=(Button)layout1.findViewById(R.id.btnbell);
											
												// Bell visibility depends on status and result.
												// Status Panel with result Panel shows the bell;
												// status Panel with any other result hides it;
												// status FT hides it. Any other status keeps the
												// visibility the layout gives it.
												if(strstatus.equalsIgnoreCase("Panel") && strresult.equalsIgnoreCase("Panel"))
												{
													btnbell.setVisibility(View.VISIBLE);
												}
												else
												if(strstatus.equalsIgnoreCase("Panel") && !strresult.equalsIgnoreCase("Panel"))
													
												{
													btnbell.setVisibility(View.INVISIBLE);
												}
														else
													if(strstatus.equalsIgnoreCase("FT"))
												{
													btnbell.setVisibility(View.INVISIBLE);
												}
												
												// The tag carries the match id and alert state to
												// the click handler, which reads them back from
												// whichever bell was tapped.
												Buttonring  objinfo=new Buttonring();
												
												objinfo.setMatchid(strmatchid);
												objinfo.setPushdone(strpushdone);
												btnbell.setTag(objinfo);
												
												// A pushdone of True means an alert is already
												// registered and shows the hover bell. Any other
												// value, including empty, shows the plain bell.
												if(strpushdone.equalsIgnoreCase("True"))
												{ 
													btnbell.setBackgroundResource(R.drawable.alert_bell_hover);
												}
												
												else
												{
													btnbell.setBackgroundResource(R.drawable.alert_bell);
												}
												
												matchHomeTeam.setText(strhometm);
												matchscore.setText(strscr);
												matchawayteam.setText(strawaytm);
												matchresult.setText(strresult);
												matchstatus.setText(strstatus);
												matchdate.setText(strdate);
												matchtime.setText(strtime);
												
												// The handler reads everything it needs from the
												// view's tag, so the per-entry fields, which are
												// overwritten later in the loop, do not affect it.
												btnbell.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														
														// Records the tapped bell and its tag object before
														// the task starts. onPostExecute updates them once
														// the server answers.
														Buttonring  objinfo=(Buttonring) v.getTag();
														currentringbtn=objinfo;
														
														currentbutton=(Button)v;
														
														// Only the text False, ignoring case, triggers
														// registration. Any other value, including True,
														// sends the unregister envelope instead.
														if(objinfo.getPushdone().equalsIgnoreCase("False"))
														{
														// parseInt needs a numeric id; an empty or
														// non-numeric id throws NumberFormatException in
														// this click handler. For example, an id of 1234 is
														// sent as <matcheid>1234</matcheid>.
														int matchenewid=Integer.parseInt(objinfo.getMatchid());
														String registermatchgc=String.format(registeredmatchesgc, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
														new RegisteredMatches().execute(registermatchgc);	
														}	        
														
														else
														{
															int matchenewid=Integer.parseInt(objinfo.getMatchid());
															String envelopunstring=String.format(envelopeUnresgistermatchid, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
															
															new UnRegisteredMatches().execute(envelopunstring);	
														}
														
														
														
													}
												});
												
											// Added after its header, so rows appear beneath their
											// league heading.
											root.addView(layout1);

											} else {
												// The league has changed: record it, add a header
												// without the refresh button set visible, then add
												// the entry's row.
												templeague = strleague;
											      RelativeLayout layout = (RelativeLayout) getLayoutInflater()
														.inflate(R.layout.headerlayout, root, false);
												TextView matchcountry = (TextView) layout
														.findViewById(R.id.textcountryname);
												TextView matchleague = (TextView) layout
														.findViewById(R.id.textleaguename);
												matchcountry.setText(strcountry + ": ");
												matchleague.setText(strleague);
									    root.addView(layout);
										

							    // This row is built the same way as in the branch above, with the
							    // same bell rules and click handling.
							    RelativeLayout layout1 = (RelativeLayout) getLayoutInflater()
											.inflate(
													R.layout.livescorecustomdatapresentation,
													root, false);
									TextView matchHomeTeam = (TextView) layout1
											.findViewById(R.id.texthometeam);
									TextView matchscore = (TextView) layout1
											.findViewById(R.id.textscore);
									TextView matchawayteam=(TextView)layout1.findViewById(R.id.textawayteam);
									TextView matchresult = (TextView) layout1.findViewById(R.id.textresult);
									TextView matchstatus = (TextView) layout1.findViewById(R.id.textstatus);
									TextView matchdate = (TextView) layout1.findViewById(R.id.textDate);
									TextView matchtime = (TextView) layout1.findViewById(R.id.texttime);
									Button  btnbell=(Button)layout1.findViewById(R.id.btnbell);
									
									if(strstatus.equalsIgnoreCase("Panel") && strresult.equalsIgnoreCase("Panel"))
									{
										btnbell.setVisibility(View.VISIBLE);
									}
									else 
									if(strstatus.equalsIgnoreCase("Panel") && !strresult.equalsIgnoreCase("Panel"))
									{
										btnbell.setVisibility(View.INVISIBLE);
									}
									else
										if(strstatus.equalsIgnoreCase("FT"))
									{
										btnbell.setVisibility(View.INVISIBLE);
									}
									
									Buttonring  objinfo=new Buttonring();
									
									objinfo.setMatchid(strmatchid);
									objinfo.setPushdone(strpushdone);
									btnbell.setTag(objinfo);
									
									if(strpushdone.equalsIgnoreCase("True"))
									{ 
										btnbell.setBackgroundResource(R.drawable.alert_bell_hover);
									}
									
									else
									{
										btnbell.setBackgroundResource(R.drawable.alert_bell);
									}
									btnbell.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											Buttonring  objinfo=(Buttonring) v.getTag();
											currentringbtn=objinfo;
											
											currentbutton=(Button)v;
											
											if(objinfo.getPushdone().equalsIgnoreCase("False"))
											{
											int matchenewid=Integer.parseInt(objinfo.getMatchid());
											String registermatchgc=String.format(registeredmatchesgc, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
											new RegisteredMatches().execute(registermatchgc);	
											}	        
											
											else
											{
												int matchenewid=Integer.parseInt(objinfo.getMatchid());
												String envelopunstring=String.format(envelopeUnresgistermatchid, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
												
												new UnRegisteredMatches().execute(envelopunstring);	
											}
											
											
											
										}
									});
									matchHomeTeam.setText(strhometm);
									matchscore.setText(strscr);
									matchawayteam.setText(strawaytm);
									matchresult.setText(strresult);
									matchstatus.setText(strstatus);
									matchdate.setText(strdate);
									matchtime.setText(strtime);
									
									root.addView(layout1);
											}
									}
									
									
									// Dismissed only after all rows are added. If parsing fails
									// partway, the catch block dismisses the dialog instead, and
									// any rows already added stay in root.
									progDailog.dismiss();
									
								} // end of if
				           else {
								// The no-data layout shows the caller's message, for example "No
								// Favorite matches".
								RelativeLayout layout = (RelativeLayout) getLayoutInflater()
										.inflate(R.layout.nodatalayout, root, false);
								TextView nomatchtextfield = (TextView) layout
										.findViewById(R.id.nodatatext);
								nomatchtextfield.setText(datatodisplay);
								root.addView(layout);
								progDailog.dismiss();}
										} // end of try
										
							

							catch (Exception e) { 
								// Any parse or view error is only logged, and the dialog is
								// dismissed so the screen is not left blocked.
								Log.v("Exception", e.toString());
								progDailog.dismiss();
							}
						} else // end of check internet
						{
							// Offline path: dismiss the dialog first, then show the shared
							// connection alert with a single Ok button.
							progDailog.dismiss();
							loginalert1.setTitle("Connection Error!!");	
							loginalert1.setIcon(R.drawable.warningicon);
							loginalert1.setMessage("Check Internet Connection");
							loginalert1.setPositiveButton("Ok", null);
							loginalert1.show();
						}
					}
				});

			}
		};
		thread.start();

	}
	
   /**
    * Posts the favorites envelope and returns the body, or an empty string on failure. It runs on
    * the worker thread, so its failure dialog is posted to the UI thread.
    */
   private String getfavorates(String getfavoratesenvelope)
   {
	   String response = "";
	   
	   DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
	            HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
		HttpPost httppost = new HttpPost(url);
		// add headers
		httppost.setHeader("soapaction", SOAP_ACTIONSELECTCOUNTRY);
		httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
		try {
			httppost.setEntity(new StringEntity(getfavoratesenvelope, "UTF-8"));
			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
				public String handleResponse(HttpResponse response)
						throws ClientProtocolException, IOException {
					HttpEntity entity = response.getEntity();
					// EntityUtils.toString decodes using the charset declared in the response's
					// Content-Type, or the library default when none is declared.
					return EntityUtils.toString(entity);
				}
			};
			// Blocks this worker thread until the reply arrives or a timeout is reached.
			response = httpClient.execute(httppost, responseHandler);
			Log.v("favouratematchesresponse:", response);
			
		} 
		catch (Exception e) 
		
		{
			// On failure, the posted runnable dismisses the progress dialog and shows the
			// server-error alert. The empty response is still returned, and the UI runnable then
			// fails to parse it.
			Log.v("exception", e.toString());
			httpClient.getConnectionManager().shutdown();
			runOnUiThread(new Runnable() {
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
		//connection shutdown
				httpClient.getConnectionManager().shutdown();
	   
	   // Returns whatever execute produced, or the initial empty string.
	   return response;
	   
   }

	/**
	 * Same flow as Getfavouratematches, used for the live, all, finished and pending filters:
	 * progress dialog, worker fetch through gettodaymatches, then rendering on the UI thread. Here
	 * the header's refresh button re-requests according to the current label text.
	 */
	private void callgettodaysmatches(final String evenlopetodaysmatches,final String datatodisplay) {
		// Create a progress dialog
		progDailog = ProgressDialog.show(LiveScore.this, "", "", true);
		Thread thread = new Thread() {
			public void run() {
				try {
					sleep(3L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// the request runs on this thread; the UI thread shows its answer
				final String todaymatchesresponse = isNetworkAvailable() ? gettodaymatches(url, SOAP_ACTION,evenlopetodaysmatches) : "";
				// Rendering is posted to the UI thread with the response captured as a final
				// local.
				runOnUiThread(new Runnable() {
					private String strmatchid;
					private String strpushdone;
					private String strcountry;
					private String strleague;
					private String strhometm;
					private String strawaytm;
					private String strscr;
					private String strresult;
					private String strstatus;
					private String strdate;
					private String strtime;

					public void run() {
						final String registeredmatchesgc = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:Registerematches_GS xmlns:ns2=\"http://WS/\"><S>%s</S><matcheid>%d</matcheid><regid>%s</regid><username>%s</username></ns2:Registerematches_GS></S:Body></S:Envelope>";
						
						if (isNetworkAvailable()) {
							try {

								DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

								DocumentBuilder db = dbf.newDocumentBuilder();
								InputSource is = new InputSource();

								is.setCharacterStream(new StringReader(todaymatchesresponse));
								Document doc = db.parse(is);
								Element c = doc.getDocumentElement();
								// Each return element is one match. When there are none,
								// datatodisplay is shown.
								NodeList nodes = c.getElementsByTagName("return");
								if (nodes.getLength() != 0) {
									// a league header is added whenever the league changes
									String templeague = " ";
									for (int i = 0; i < nodes.getLength();i++) {
									
										NodeList list = nodes.item(i).getChildNodes();
										for (int j = 0; j < list.getLength(); j++) {
											Node n = list.item(j);
										   
											String textval = n.getNodeName();
											
											
										
								
											if(textval.equalsIgnoreCase("id_matche"))
											{
												if (n.hasChildNodes()) {
													strmatchid=n.getFirstChild().getNodeValue();
												}
												else
												{
													strmatchid="";
												}
											}
											
											if(textval.equalsIgnoreCase("country"))
											{
												if (n.hasChildNodes()) {
													strcountry=n.getFirstChild().getNodeValue();
												}
												else
												{
													strcountry="";
												}
											
											}
											if(textval.equalsIgnoreCase("league"))
											{
										
												if (n.hasChildNodes()) {
													strleague=n.getFirstChild().getNodeValue();
												}
												else
												{
													strleague="";
												}
											}
											
											if(textval.equalsIgnoreCase("home_team"))
											{
												if (n.hasChildNodes()) {
													strhometm=n.getFirstChild().getNodeValue();
												}
												else
												{
													strhometm="";
												}
											}
											
											if(textval.equalsIgnoreCase("away_team"))
											{
									
												if (n.hasChildNodes()) {
													strawaytm=n.getFirstChild().getNodeValue();
												}
												else
												{
													strawaytm="";
												}
											}
											if(textval.equalsIgnoreCase("score"))
											{
												if (n.hasChildNodes()) {
													strscr=n.getFirstChild().getNodeValue();
												}
												else
												{
													strscr="";
												}
											}
											if(textval.equalsIgnoreCase("result"))
											{
									
												if (n.hasChildNodes()) {
													strresult=n.getFirstChild().getNodeValue();
												}
												else
												{
													strresult="";
												}
											}
											if(textval.equalsIgnoreCase("status"))
											{
									
												if (n.hasChildNodes()) {
													strstatus=n.getFirstChild().getNodeValue();
												}
												else
												{
													strstatus="";
												}
											}
											if(textval.equalsIgnoreCase("date"))
											{
									
												if (n.hasChildNodes()) {
													strdate=n.getFirstChild().getNodeValue();
												}
												else
												{
													strdate="";
												}
											}
											if(textval.equalsIgnoreCase("time"))
											{
												if (n.hasChildNodes()) {
													strtime=n.getFirstChild().getNodeValue();
												}
												else
												{
													strtime="";
												}
											}

											if(textval.equalsIgnoreCase("pushdone"))
											{
												if (n.hasChildNodes()) {
													strpushdone=n.getFirstChild().getNodeValue();
												}
												else
												{
													strpushdone="";
												}
											}
										}
										// Only the first entry's header gets the refresh button.
										// The header added in the else branch on a league change
										// does not set it visible.
										if (i == 0 && templeague.equalsIgnoreCase(strleague) == false) {
												templeague = strleague;
												RelativeLayout layout = (RelativeLayout) getLayoutInflater()
														.inflate(R.layout.headerlayout, root, false);
												TextView matchcountry = (TextView) layout
														.findViewById(R.id.textcountryname);
												TextView matchleague = (TextView) layout
														.findViewById(R.id.textleaguename);
												Button btnrefresh=(Button)layout.findViewById(R.id.refreshbtn);
												btnrefresh.setVisibility(View.VISIBLE);
												// Refresh chooses its request from the label text:
												// it sets the label to the same word, clears root
												// and runs callgettodaysmatches again.
												btnrefresh.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														
														// A label of FAVORITES, or any text other than LIVE,
														// ALL, FINISHED or PENDING, matches no branch, so
														// the tap does nothing.
														if(textselected.getText().toString().equalsIgnoreCase("LIVE"))
														{
															textselected.setText("LIVE");
															root.removeAllViews();
															
															// These refresh envelopes carry only the key and the
															// description element, with no username element,
															// unlike those built by the popup.
															String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
																	+ getResources().getString(R.string.Securekey)
																	+ "</S><description>live</description></ns2:getTodaysMatches></S:Body></S:Envelope>";
															
														callgettodaysmatches(envtodaymatchstodisplay,"No live matches");
														
														}
														
														else if(textselected.getText().toString().equalsIgnoreCase("ALL"))
														{
															textselected.setText("ALL");
															root.removeAllViews();
															String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
																	+ getResources().getString(R.string.Securekey)
																	+ "</S><description>all</description></ns2:getTodaysMatches></S:Body></S:Envelope>";
															callgettodaysmatches(envtodaymatchstodisplay,"All matches not available");
															
														}
														else if(textselected.getText().toString().equalsIgnoreCase("FINISHED"))
														{	
																	textselected.setText("FINISHED");
																	root.removeAllViews();
																	String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
																			+ getResources().getString(R.string.Securekey)
																			+ "</S><description>finished</description></ns2:getTodaysMatches></S:Body></S:Envelope>";	
																	callgettodaysmatches(envtodaymatchstodisplay,"Finished matches not available");

														}
														
														else if(textselected.getText().toString().equalsIgnoreCase("PENDING"))
														{
															textselected.setText("PENDING");
															root.removeAllViews();
															String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
																	+ getResources().getString(R.string.Securekey)
																	+ "</S><description>pending</description></ns2:getTodaysMatches></S:Body></S:Envelope>";	
															callgettodaysmatches(envtodaymatchstodisplay,"Pending matches not available");
												
													}
														

													}
												});
												matchcountry.setText(strcountry + ": ");
												matchleague.setText(strleague);
												root.addView(layout);

										}

											// Same grouping rule as the favorites view: an equal
											// league means a row under the existing header.
											if (templeague
													.equalsIgnoreCase(strleague) == true) {
												RelativeLayout layout1 = (RelativeLayout) getLayoutInflater()
														.inflate(
																R.layout.livescorecustomdatapresentation,
																root, false);
												TextView matchHomeTeam = (TextView) layout1
														.findViewById(R.id.texthometeam);
												TextView matchscore = (TextView) layout1
														.findViewById(R.id.textscore);
												TextView matchawayteam=(TextView)layout1.findViewById(R.id.textawayteam);
												TextView matchresult = (TextView) layout1.findViewById(R.id.textresult);
												TextView matchstatus = (TextView) layout1.findViewById(R.id.textstatus);
												TextView matchdate = (TextView) layout1.findViewById(R.id.textDate);
												TextView matchtime = (TextView) layout1.findViewById(R.id.texttime);
												Button  btnbell=(Button)layout1.findViewById(R.id.btnbell);
											
												// Same bell rules as above: Panel with Panel shows
												// the bell; Panel with another result, or FT, hides
												// it.
												if(strstatus.equalsIgnoreCase("Panel") && strresult.equalsIgnoreCase("Panel"))
												{
													btnbell.setVisibility(View.VISIBLE);
												}
												else
												if(strstatus.equalsIgnoreCase("Panel") && !strresult.equalsIgnoreCase("Panel"))
													
												{
													btnbell.setVisibility(View.INVISIBLE);
												}
														else
													if(strstatus.equalsIgnoreCase("FT"))
												{
													btnbell.setVisibility(View.INVISIBLE);
												}
												
												Buttonring  objinfo=new Buttonring();
												
												objinfo.setMatchid(strmatchid);
												objinfo.setPushdone(strpushdone);
												btnbell.setTag(objinfo);
												
												if(strpushdone.equalsIgnoreCase("True"))
												{ 
													btnbell.setBackgroundResource(R.drawable.alert_bell_hover);
												}
												
												else
												{
													btnbell.setBackgroundResource(R.drawable.alert_bell);
												}
												
												matchHomeTeam.setText(strhometm);
												matchscore.setText(strscr);
												matchawayteam.setText(strawaytm);
												matchresult.setText(strresult);
												matchstatus.setText(strstatus);
												matchdate.setText(strdate);
												matchtime.setText(strtime);
												
												btnbell.setOnClickListener(new OnClickListener() {
													
													@Override
													public void onClick(View v) {
														
														Buttonring  objinfo=(Buttonring) v.getTag();
														currentringbtn=objinfo;
														
														currentbutton=(Button)v;
														
														// The bell click registers the match when pushdone
														// is False and unregisters it otherwise. The stored
														// match id must parse as an integer.
														if(objinfo.getPushdone().equalsIgnoreCase("False"))
														{
														int matchenewid=Integer.parseInt(objinfo.getMatchid());
														String registermatchgc=String.format(registeredmatchesgc, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
														new RegisteredMatches().execute(registermatchgc);	
														}	        
														
														else
														{
															int matchenewid=Integer.parseInt(objinfo.getMatchid());
															String envelopunstring=String.format(envelopeUnresgistermatchid, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
															
															new UnRegisteredMatches().execute(envelopunstring);	
														}
														
														
														
													}
												});
												
											root.addView(layout1);

											} else {
												// New league: the header comes first, then the row,
												// so matches stay grouped under the latest heading.
												templeague = strleague;
											      RelativeLayout layout = (RelativeLayout) getLayoutInflater()
														.inflate(R.layout.headerlayout, root, false);
												TextView matchcountry = (TextView) layout
														.findViewById(R.id.textcountryname);
												TextView matchleague = (TextView) layout
														.findViewById(R.id.textleaguename);
												matchcountry.setText(strcountry + ": ");
												matchleague.setText(strleague);
									    root.addView(layout);
										

							    RelativeLayout layout1 = (RelativeLayout) getLayoutInflater()
											.inflate(
													R.layout.livescorecustomdatapresentation,
													root, false);
									TextView matchHomeTeam = (TextView) layout1
											.findViewById(R.id.texthometeam);
									TextView matchscore = (TextView) layout1
											.findViewById(R.id.textscore);
									TextView matchawayteam=(TextView)layout1.findViewById(R.id.textawayteam);
									TextView matchresult = (TextView) layout1.findViewById(R.id.textresult);
									TextView matchstatus = (TextView) layout1.findViewById(R.id.textstatus);
									TextView matchdate = (TextView) layout1.findViewById(R.id.textDate);
									TextView matchtime = (TextView) layout1.findViewById(R.id.texttime);
									Button  btnbell=(Button)layout1.findViewById(R.id.btnbell);
									
									if(strstatus.equalsIgnoreCase("Panel") && strresult.equalsIgnoreCase("Panel"))
									{
										btnbell.setVisibility(View.VISIBLE);
									}
									else 
									if(strstatus.equalsIgnoreCase("Panel") && !strresult.equalsIgnoreCase("Panel"))
									{
										btnbell.setVisibility(View.INVISIBLE);
									}
									else
										if(strstatus.equalsIgnoreCase("FT"))
									{
										btnbell.setVisibility(View.INVISIBLE);
									}
									
									Buttonring  objinfo=new Buttonring();
									
									objinfo.setMatchid(strmatchid);
									objinfo.setPushdone(strpushdone);
									btnbell.setTag(objinfo);
									
									if(strpushdone.equalsIgnoreCase("True"))
									{ 
										btnbell.setBackgroundResource(R.drawable.alert_bell_hover);
									}
									
									else
									{
										btnbell.setBackgroundResource(R.drawable.alert_bell);
									}
									matchHomeTeam.setText(strhometm);
									matchscore.setText(strscr);
									matchawayteam.setText(strawaytm);
									matchresult.setText(strresult);
									matchstatus.setText(strstatus);
									matchdate.setText(strdate);
									matchtime.setText(strtime);
									btnbell.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											
											Buttonring  objinfo=(Buttonring) v.getTag();
											currentringbtn=objinfo;
											
											currentbutton=(Button)v;
											
											if(objinfo.getPushdone().equalsIgnoreCase("False"))
											{
											int matchenewid=Integer.parseInt(objinfo.getMatchid());
											String registermatchgc=String.format(registeredmatchesgc, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
											new RegisteredMatches().execute(registermatchgc);	
											}	        
											
											else
											{
												int matchenewid=Integer.parseInt(objinfo.getMatchid());
												String envelopunstring=String.format(envelopeUnresgistermatchid, getResources().getString(R.string.Securekey),matchenewid,regid,uname);
												
												new UnRegisteredMatches().execute(envelopunstring);	
											}
											
											
											
										}
									});
									
									root.addView(layout1);
											}
									}
									
									
									// Dismisses whichever dialog progDailog refers to now, which
									// is this call's dialog unless another request has since
									// replaced it.
									progDailog.dismiss();
									
								} // end of if
				           else {
								// Empty result: a single no-data view with the caller's message,
								// for example "No live matches".
								RelativeLayout layout = (RelativeLayout) getLayoutInflater()
										.inflate(R.layout.nodatalayout, root, false);
								TextView nomatchtextfield = (TextView) layout
										.findViewById(R.id.nodatatext);
								nomatchtextfield.setText(datatodisplay);
								root.addView(layout);
								progDailog.dismiss();
									}
								} // end of try
							

							catch (Exception e) {
								Log.v("Exception", e.toString());
								progDailog.dismiss();
							}
						} else // end of check internet
						{
							// Offline: the request helper was skipped, so this alert is the only
							// explanation the user sees for the empty screen.
							progDailog.dismiss();
							
							
							loginalert1.setTitle("Connection Error!!");	
							loginalert1.setIcon(R.drawable.warningicon);
							loginalert1.setMessage("Check Internet Connection");
							loginalert1.setPositiveButton("Ok", null);
							loginalert1.show();
			
						
					
						}
					}
				});

			}
		};
		thread.start();

	}
/**
 * Generic SOAP post used by the filter views, with the URL and the action supplied by the caller.
 * Returns the raw body, or an empty string after an error dialog has been posted to the UI thread.
 */
private String gettodaymatches(String URL,String SoapAction,String envelopeToday)
{
	String response = "";

	// ///////////////////////////////////////////////////////////////////////
	// Try - Catch statement for sending and recieving the req and res //
	// ///////////////////////////////////////////////////////////////////////

	DefaultHttpClient httpClient = new DefaultHttpClient();
	HttpParams httpParameters = httpClient.getParams();
           HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
	HttpPost httppost = new HttpPost(URL);
	// add headers
	httppost.setHeader("soapaction", SoapAction);
	httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
	try {
		
		httppost.setEntity(new StringEntity(envelopeToday, "UTF-8"));
		// execute
		ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
			public String handleResponse(HttpResponse response)
					throws ClientProtocolException, IOException {
				HttpEntity entity = response.getEntity();
				StringBuffer out = new StringBuffer();
				// Reads the whole body as bytes and decodes it with the platform default charset.
				byte[] b = EntityUtils.toByteArray(entity);
				out.append(new String(b, 0, b.length));
				return out.toString();
			}

		};
		response = httpClient.execute(httppost, responseHandler);

	} catch (Exception e) {
		Log.v("exception", e.toString());
		
		// Shuts the client down, then posts the dialog dismissal and the server-error alert to the
		// UI thread, because this method runs on the worker thread.
		httpClient.getConnectionManager().shutdown();
		runOnUiThread(new Runnable() {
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
	httpClient.getConnectionManager().shutdown();
	return response;
		
	
}


/**
 * Posts a device registration envelope under the registeredDevice action. Returns the raw body, or
 * an empty string on any exception. It never touches the UI, which lets it be static.
 */
private static String registeredevice(String envelopedata) {
	String res = "";
	DefaultHttpClient httpClient = new DefaultHttpClient();
	HttpParams httpParameters = httpClient.getParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
	HttpPost httppost = new HttpPost(url);
	// add headers
	httppost.setHeader("soapaction", SOAP_ACTIONREGISTERMATCHES);
	httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
	try {

		httppost.setEntity(new StringEntity(envelopedata,"UTF-8"));
		// execute
		ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
			public String handleResponse(HttpResponse response)
					throws ClientProtocolException, IOException {
				HttpEntity entity = response.getEntity();
				StringBuffer out = new StringBuffer();
				byte[] b = EntityUtils.toByteArray(entity);
				out.append(new String(b, 0, b.length));
				return out.toString();
			}

		};
		res = httpClient.execute(httppost, responseHandler);

	} catch (Exception e) {
		Log.v("exception", e.toString());
	}
	httpClient.getConnectionManager().shutdown();
	return res;
}


/**
 * Posts a match alert registration envelope under the registerematchesGS action and returns the
 * body, or an empty string on failure. RegisteredMatches calls it from doInBackground.
 */
private static String registerematches(String envelopedata) {
	String res = "";
	DefaultHttpClient httpClient = new DefaultHttpClient();
	HttpParams httpParameters = httpClient.getParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
	HttpConnectionParams.setSoTimeout(httpParameters, 20000);
	HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);

	HttpPost httppost = new HttpPost(url);
	// add headers
	httppost.setHeader("soapaction", SOAP_ACTIONREGISTRMATCHGC);
	httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
	try {

		httppost.setEntity(new StringEntity(envelopedata, "UTF-8"));
	
		// execute
		ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
			public String handleResponse(HttpResponse response)
					throws ClientProtocolException, IOException {
				HttpEntity entity = response.getEntity();
				StringBuffer out = new StringBuffer();
				byte[] b = EntityUtils.toByteArray(entity);
				out.append(new String(b, 0, b.length));
				return out.toString();
			}

		};
		res = httpClient.execute(httppost, responseHandler);

	} catch (Exception e) {
		Log.v("exception", e.toString());
	
		
	}
	httpClient.getConnectionManager().shutdown();
	return res;
}


	/**
	 * Reports whether the active network is connected or connecting.
	 */
	public boolean checknetwork() {
		ConnectivityManager ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo activeNetwork = ConnectionManager
					.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when there is no active network. The resulting
			// NullPointerException is caught and mapped to false.
			return activeNetwork.isConnectedOrConnecting();

		} catch (NullPointerException e) {
			return false;
		}
	}
	/**
	 * Same test as checknetwork. The view builders and the match alert tasks use this one, while
	 * Registered uses checknetwork.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    try {
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // A null network info throws here and is reported as false.
		    return activeNetworkInfo.isConnectedOrConnecting();
		    
	    }
	    catch (NullPointerException e) {
	    	return false;
		}
	}
	
//-----------------------------------------button even handler-------------------------//
	public class imgclicklistener implements OnClickListener {
		@Override
		public void onClick(View v) {
			
			
			// Builds a fresh list on each tap and shows it below the filter label. Choosing an
			// entry sets the label, dismisses the popup and starts that filter's request.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			View layout = inflater.inflate(R.layout.switchdocpoplayout, null);
			ListView listView=(ListView)layout.findViewById(R.id.swtichlistview);
			
			// Adapter over lisdataswitch: the count is the array length, the item id is the
			// position, and each row shows the entry at that position.
			BaseAdapter baseadapter=new BaseAdapter() {
				
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					
					// A new row view is inflated on every call; convertView is not used.
					View ll = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
							.inflate(R.layout.switchdatalayoutitems, null);
					
					TextView textlscr = (TextView)ll.findViewById(R.id.textdatalist);
					
			    	textlscr.setText(lisdataswitch[position]);
					
					return ll;
				}
				
				
				@Override
				public long getItemId(int position) {
					return position;
				}
				
				@Override
				public Object getItem(int position) {
					return lisdataswitch[position];
				}
				
				@Override
				public int getCount() {
					return lisdataswitch.length;
				}
				
			
				
				
			};
			listView.setAdapter(baseadapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long arg3) {

					// The cast assumes the clicked row's root view is a RelativeLayout that
					// contains textdatalist.
					RelativeLayout rl = (RelativeLayout) view;
					

					TextView txtdataview= (TextView)rl.findViewById(R.id.textdatalist);
					// The label is updated before the request, so the refresh buttons built later
					// read the chosen filter from it.
					textselected.setText(txtdataview.getText().toString());
					
					popupWindow.dismiss();

					// Dispatches on the chosen text, ignoring case. Each branch clears root first,
					// because the view builders only append.
					if(txtdataview.getText().toString().equalsIgnoreCase("LIVE"))
					{
						root.removeAllViews();
						
						String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
								+ getResources().getString(R.string.Securekey)
								+ "</S><description>live</description><username>%s</username></ns2:getTodaysMatches></S:Body></S:Envelope>";
						
						// These envelopes have one %s slot, for the username. The description
						// element selects the server-side filter.
						envtodaymatchstodisplay=String.format(envtodaymatchstodisplay,uname);
						
						callgettodaysmatches(envtodaymatchstodisplay,"No live matches");
					}
					
					else if(txtdataview.getText().toString().equalsIgnoreCase("FAVORITES"))
					{
						
						// Reset before rebuilding the comma-joined favorites list.
						datatosendenvelope="";
						
						root.removeAllViews();
						
						String todaytFavmatchsenvelop="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysFavoriteMatches xmlns:ns2=\"http://WS/\"><S>"
								+ getResources().getString(R.string.Securekey)
								+ "</S><favorite>%s</favorite><username>%s</username></ns2:getTodaysFavoriteMatches></S:Body></S:Envelope>";
						// Re-read on each selection, so countries changed in the database since
						// onCreate are picked up.
						selecteddata = myfixtureDB.getcountrys();
					
						// Joins trimmed entries with commas. An empty database list yields an
						// empty favorite element, and the request is still sent.
						for(int i=0;i<selecteddata.size();i++){
							if(i==0){
							datatosendenvelope = datatosendenvelope.trim() +selecteddata.get(i).trim();
						}
						else{
							datatosendenvelope = datatosendenvelope.trim()+ "," + selecteddata.get(i).trim(); 
						}
					}
						Log.v("live score", datatosendenvelope);
						String todaysmatchFavourate=String.format(todaytFavmatchsenvelop, datatosendenvelope.trim(),uname);
						
							// Message shown when the server returns no entries.
							Getfavouratematches(todaysmatchFavourate,"No Favorite matches");
							
					}
					else if(txtdataview.getText().toString().equalsIgnoreCase("ALL"))
					{
						root.removeAllViews();
						
						String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
								+ getResources().getString(R.string.Securekey)
								+ "</S><description>all</description><username>%s</username></ns2:getTodaysMatches></S:Body></S:Envelope>";
						
						envtodaymatchstodisplay=String.format(envtodaymatchstodisplay,uname);
						
						callgettodaysmatches(envtodaymatchstodisplay,"All matches not available");
					}
					else if(txtdataview.getText().toString().equalsIgnoreCase("FINISHED"))
						{
						
						root.removeAllViews();
						
						String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
								+ getResources().getString(R.string.Securekey)
								+ "</S><description>finished</description><username>%s</username></ns2:getTodaysMatches></S:Body></S:Envelope>";	
						
						envtodaymatchstodisplay=String.format(envtodaymatchstodisplay,uname);
						
						
						callgettodaysmatches(envtodaymatchstodisplay,"Finished matches not available");
						
						}
					
					else if(txtdataview.getText().toString().equalsIgnoreCase("PENDING"))
					{
						root.removeAllViews();
						
						String envtodaymatchstodisplay="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getTodaysMatches xmlns:ns2=\"http://WS/\"><S>"
								+ getResources().getString(R.string.Securekey)
								+ "</S><description>pending</description><username>%s</username></ns2:getTodaysMatches></S:Body></S:Envelope>";	
						
						envtodaymatchstodisplay=String.format(envtodaymatchstodisplay, uname);
						
						callgettodaysmatches(envtodaymatchstodisplay,"Pending matches not available");
			
				}
					}
			});
			
	          
			// The wrap-content size follows the list, and the content view is replaced on every
			// tap.
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setContentView(layout);
			// Anchored to the filter label with no offset, so the list drops down directly beneath
			// it.
			popupWindow.showAsDropDown(textselected,0,0);
		
		
		
		}

	}
	
	
	
	//---------------------------------------- RegisterDevice----------------------------------------------------
	
	public class Registered extends AsyncTask<String, Void, String> {
		/**
		 * Runs off the UI thread: posts params[0] through registeredevice and returns the text of
		 * the first return element. It returns an empty string on any parse failure, or No
		 * internet when offline.
		 */
		@Override
		protected String doInBackground(String... params) {  // call from back task
			String resultGC = "";
			
			if (checknetwork() == true) {
			
				String onlineGC = "";
				
				String envelopereg=params[0];
				onlineGC = registeredevice(envelopereg);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(onlineGC));

					Document doc = db.parse(is);
					Element c = doc.getDocumentElement();

					NodeList nodes = c.getElementsByTagName("return");
					// nodes.item(0) is null when the reply has no return element. The resulting
					// exception is caught and becomes an empty result.
					resultGC = nodes.item(0).getFirstChild().getNodeValue();

				} catch (Exception e) {
					Log.v("Exception", e.toString());
					resultGC = "";
				}
			}

			else
			 resultGC="No internet";
			return resultGC;
		}
		/**
		 * Only calls through; the result is neither shown nor stored.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
		
	
	}

	/**
	 * Writes state = False to the Savestate preferences. commit writes synchronously, so the flag
	 * is saved before logout starts the login screen.
	 */
	public void removestate(){
		SharedPreferences.Editor editselectstate = pref.edit();
		// Writes to the same file that the username was read from, through the pref field set in
		// onCreate.
		editselectstate.putString("state", "False");
		editselectstate.commit();}

	
////------------------------------------------------------Registered Matches Like Event------------------------------------------------//	
	
	public class RegisteredMatches extends AsyncTask<String, Void, String> {
		
		/**
		 * Shows the progress dialog on the UI thread before the background work and stores it in
		 * the shared progDailog field.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progDailog = ProgressDialog.show(LiveScore.this, "", "", true);
		}
		/**
		 * Sends params[0] through registerematches and reduces the reply to the first return
		 * element's text. Any exception gives an empty string, and no connection gives No
		 * internet.
		 */
		@Override
		protected String doInBackground(String... params) {  // call from back task
			String resultRM = "";
			
			if (isNetworkAvailable()) {
			
				String onlineRM = "";
				String envelopereg=params[0];
				onlineRM = registerematches(envelopereg);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(onlineRM));

					Document doc = db.parse(is);
					Element c = doc.getDocumentElement();

					NodeList nodes = c.getElementsByTagName("return");
					// The reply code is the first child of the first return element; for example,
					// <return>1</return> yields 1.
					resultRM = nodes.item(0).getFirstChild().getNodeValue();

				} catch (Exception e) {
					Log.v("Exception", e.toString());
					resultRM = "";
				}
			}

			else
			 resultRM="No internet";
			return resultRM;
		}
		/**
		 * Maps the reply code to the UI. A code of 1 marks the bell registered; 3 changes nothing
		 * visible; 4, and 0 or empty, show alerts; No internet shows the connection alert.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progDailog.dismiss();
			Log.v("registermatchesresponse",result);
			// Success: switch to the hover bell and set pushdone to True on the shared tag object,
			// so the next tap on this bell sends an unregister envelope.
			if(result.equalsIgnoreCase("1"))
			{
		      progDailog.dismiss();
			currentbutton.setBackgroundResource(R.drawable.alert_bell_hover);
			currentringbtn.setPushdone("True");
			currentbutton.setTag(currentringbtn);
			}
			else if(result.equalsIgnoreCase("3"))
			{
			}
			
			else if(result.equalsIgnoreCase("4"))
			{
				// Code 4 reports that a push was already done for this match. The dialog is not
				// cancelable, so it closes only through Ok.
				progDailog.dismiss();
				loginalert.setTitle("VeltaRen!!");
				loginalert.setIcon(R.drawable.warningicon);
				loginalert.setMessage("Push already done on this  matche in pools or coupon result");
				loginalert.setPositiveButton("Ok", null);
				loginalert.setCancelable(false);
				loginalert.show();
			}
			else if(result.equalsIgnoreCase("0") || result.length() == 0)
			{
				// Both 0 and an empty string show the generic server error; doInBackground returns
				// an empty string for any request or parse failure.
				progDailog.dismiss();
				loginalert.setTitle("VeltaRen!!");
				loginalert.setIcon(R.drawable.warningicon);
				loginalert.setMessage("Error From Server!!"); 
			    loginalert.setPositiveButton("Ok", null);
				loginalert.setCancelable(false);
				loginalert.show();
				
			}
			// Checked separately from the chain above. No internet matches none of the codes
			// there, so only this alert appears.
			if (result.equalsIgnoreCase("No internet")) {
				progDailog.dismiss();
				loginalert1.setTitle("My Fixtures!!");
				loginalert1.setIcon(R.drawable.warningicon);
				loginalert1.setMessage("No Internet Connection");
				loginalert1.setPositiveButton("Ok", null);
				loginalert1.setCancelable(false);
				loginalert1.show();
			}
			
			
	
		}
}
	
	
	
/////////////////////////------------------------------Unregistering match alerts----------------------------//////////	
	
	
	public class UnRegisteredMatches extends AsyncTask<String, Void, String> {
		
		/**
		 * Shows the progress dialog before the unregister request and stores it in the shared
		 * field.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progDailog = ProgressDialog.show(LiveScore.this, "", "", true);
		}
		/**
		 * Sends params[0] through unregistermatches. The result rules match RegisteredMatches: the
		 * first return element's text, empty on error, or No internet when offline.
		 */
		@Override
		protected String doInBackground(String... params) {  // call from back task
			String resultUNRM = "";
			
			if (isNetworkAvailable()) {
			
				String onlineUNRM = "";
				String envelopeid=params[0];
				onlineUNRM = unregistermatches(envelopeid);
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				try {
					DocumentBuilder db = dbf.newDocumentBuilder();
					InputSource is = new InputSource();
					is.setCharacterStream(new StringReader(onlineUNRM));

					Document doc = db.parse(is);
					Element c = doc.getDocumentElement();

					NodeList nodes = c.getElementsByTagName("return");
					// The reply code is the first return element's first child, for example 1 for
					// success.
					resultUNRM = nodes.item(0).getFirstChild().getNodeValue();

				} catch (Exception e) {
					Log.v("Exception", e.toString());
					resultUNRM = "";
				}
			}

			else
			 resultUNRM="No internet";
			return resultUNRM;
		}
		@Override
		protected void onPostExecute(String result) {
			// Result handling mirrors RegisteredMatches, except that success restores the plain
			// bell and sets pushdone to False, and code 3 has no branch of its own.
			super.onPostExecute(result);
			progDailog.dismiss();
		
			Log.v("unregistermatchesresponse",result);
			// On 1, the tapped bell returns to the plain icon and its tag holds False, so the next
			// tap registers the match again.
			if(result.equalsIgnoreCase("1"))
			{
			progDailog.dismiss();
			currentbutton.setBackgroundResource(R.drawable.alert_bell);
			
				
			currentringbtn.setPushdone("False");
	
			currentbutton.setTag(currentringbtn);
			
			}
			
			
			
			else if(result.equalsIgnoreCase("4"))
			{
				// Code 4 shows the same non-cancelable alert as in RegisteredMatches.
				progDailog.dismiss();
				loginalert.setTitle("VeltaRen!!");
				loginalert.setIcon(R.drawable.warningicon);
				loginalert.setMessage("Push already done on this  matche in pools or coupon result");
				loginalert.setPositiveButton("Ok", null);
				loginalert.setCancelable(false);
				loginalert.show();
			}
			else if(result.equalsIgnoreCase("0") || result.length() == 0)
			{
				// Both 0 and an empty result, the latter also returned for request or parse
				// failures, show the generic server error.
				progDailog.dismiss();
				loginalert.setTitle("VeltaRen!!");
				loginalert.setIcon(R.drawable.warningicon);
				loginalert.setMessage("Error From Server!!"); 
			    loginalert.setPositiveButton("Ok", null);
				loginalert.setCancelable(false);
				loginalert.show();
				
			}
			// loginalert1 is a shared builder, so settings applied by earlier uses, such as
			// setCancelable(false) in RegisteredMatches, carry over to this dialog.
			if (result.equalsIgnoreCase("No internet")) {
				progDailog.dismiss();
				loginalert1.setTitle("My Fixtures!!");
				loginalert1.setIcon(R.drawable.warningicon);
				loginalert1.setMessage("No Internet Connection");
				loginalert1.setPositiveButton("Ok", null);
				loginalert1.show();
			}
			
			
	
		}
}
		
}
