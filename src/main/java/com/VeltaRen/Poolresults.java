/*
 * Shows one user's pool fixtures for the current week and lets them switch match alerts on or off
 * through a SOAP web service. onCreate builds the request envelopes and calls refreshDisplaydata.
 * That method posts two requests on a worker thread, week info first and then the user's matches,
 * and hands both raw replies to the UI thread. There the week reply is unescaped by before() and
 * parsed into header text, and the matches reply is parsed into parallel string lists, one entry
 * per match, which feed both a row layout and a ListView adapter. Tapping a row's bell flips that
 * match's pushdone flag at once and starts RegisteredMatches or UnRegisteredMatches, whose
 * onPostExecute restores the flag unless the server answers "1".
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.utilitys.HorizontalPagerWithPageControl;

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

public class Poolresults extends Activity {

/**
 * pref is the "Savestate" file, read here for "username" and written by removestate for "state";
 * poolspref holds only the IsShown flag that decides whether the intro dialog appears.
 */
SharedPreferences pref,poolspref;
LinearLayout rowslay;
String uname;
Button butlogout,btnrefresh;
ProgressDialog progDailog;
Dialog custpdialog;

/**
 * The bell most recently tapped. The register and unregister tasks read its tag and set its
 * background when they finish, so if a second bell is tapped before the first task returns, that
 * result is applied to the second bell.
 */
Button currentbutton;

/**
 * Per-row scratch values: the matches parse loop overwrites them field by field for each "return"
 * element, and the row view built right after reads them. If a row lacks an element, its row view
 * shows the previous row's value.
 */
public static String strmatchno, strmatchid, strhometm, strawaytm, strscr, strstatus,
    strresult, stryear, strweeknum, strdate, strseason, strawayscr, active, level,
    userid, username;
/**
 * Request templates filled with String.format; the register and unregister ones take match id,
 * regid and username, in that order, and envelopeget49 takes the username.
 */
public static String envelopeget49, enveloperesgistermatchid, envelopeUnresgistermatchid, envelopegetweekinfo;
RegisteredMatches registeredmatchesasync;
UnRegisteredMatches unregisteredmatchesasync;
LinearLayout root;
HorizontalPagerWithPageControl mypager;
TextView textdate, txtfirst, txtsecnd, txtthird, txtfouth, textweekno,textres,textseasn;
TextView apptxt,textdatenumwk;

String mypref="Savestate";
String poolspreferences="Poolsisshown";
String regid = "";
/**
 * Placeholders are filled in order with the <S> value, the device token and the username; the
 * result is what registeredevice posts.
 */
String registerenvelopestring = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:RegisteredDevice xmlns:ns2=\"http://WS/\"><S>%s</S><regid>%s</regid><username>%s</username></ns2:RegisteredDevice></S:Body></S:Envelope>";

//ArrayLists
ArrayList<String> messageary=new ArrayList<String>();
/**
 * Parallel lists: index i in each refers to the i-th "return" element of the matches reply. They
 * stay aligned only if every "return" element carries every field element, since a list gets an
 * entry only when its element is present (an empty element adds "").
 */
ArrayList<String> aryhome=new ArrayList<String>();
ArrayList<String> aryaway=new ArrayList<String>();
ArrayList<String> arymatchid=new ArrayList<String>();
ArrayList<String> aryscore=new ArrayList<String>();
ArrayList<String> aryresult=new ArrayList<String>();
ArrayList<String> arystatus=new ArrayList<String>();
ArrayList<String> arynos=new ArrayList<String>();
/**
 * Holds "true" or "false" per match, first from the server's pushdone element and then flipped by
 * bell taps; "true" shows the alert_bell_hover background.
 */
ArrayList<String> arypushdone=new ArrayList<String>();
/**
 * One Buttonbell per parsed row; getView reuses the row's instance to carry match id and position
 * as the bell's tag, so the click handler can find the row again.
 */
ArrayList<Buttonbell> arybtnbellstate=new ArrayList<Buttonbell>();
ListView listpooldatalayout;
AlertDialog.Builder loginalert,loginalert1,registerdalert;

private static final String url = "http://ws.host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
/**
 * Endpoint for every request here except registeredevice, which spells the same address inline.
 */
private static String URL1 = "http://ws.host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";

/**
 * Each request method sends one of these in its "soapaction" header to pick the operation on the
 * shared endpoint.
 */
private static final String SOAP_ACTION49MATCHES = "http://WS/getAll49Matches";
private static final String SOAP_ACTIONREGISTERMATCHID = "http://WS/registerematches";
private static final String SOAP_ACTIONUNREGISTERMATCHID = "http://WS/unRegisterematches";
private static final String SOAP_ACTIONREGISTERMATCHES = "http://WS/registeredDevice";
private static final String SOAP_ACTIONWEEKINFO = "http://WS/getCurrentWeekInfo";

/**
 * Records that the intro dialog was closed. commit() writes synchronously, so the next onCreate
 * reads true and skips the dialog.
 */
public void updatepoolshown(){
	SharedPreferences.Editor editor = poolspref.edit();
	editor.putBoolean("IsShown", true);
	editor.commit();
}
                                                        //CreateApplication
    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.poolresults);
   
          // Every alert in the shown code is built from loginalert1, so each use resets title,
          // icon, message and positive button on the same builder before show().
          loginalert=new AlertDialog.Builder(this);
          loginalert1=new AlertDialog.Builder(this);
          registerdalert=new AlertDialog.Builder(this);
          mypager=(HorizontalPagerWithPageControl) findViewById(R.id.pagercontrol);
          butlogout=(Button) findViewById(R.id.btnlogout);
          pref=getSharedPreferences(mypref, MODE_PRIVATE);
          poolspref=getSharedPreferences(poolspreferences, MODE_PRIVATE);
          uname=pref.getString("username", null);
          // The device token is inserted into every register and unregister envelope so the server
          // can tie match alerts to this device.
          regid=FirebaseInstanceId.getInstance().getToken();
          root=(LinearLayout) findViewById(R.id.otherrootdisplay);
          textdatenumwk=(TextView) findViewById(R.id.txtdatenweeknum);
          textres=(TextView) findViewById(R.id.textresult);
          // Above Gingerbread MR1, this relaxes the StrictMode thread policy to permit everything,
          // so disk or network calls on the UI thread are not flagged or stopped.
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
           StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
           StrictMode.setThreadPolicy(policy);}
          listpooldatalayout=(ListView) findViewById(R.id.listpooldata);
          textseasn=(TextView) findViewById(R.id.txtseasons);
          btnrefresh=(Button) findViewById(R.id.refreshbtn);
          btnrefresh.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
            // Every list and the row layout are emptied before refetching; otherwise
            // refreshDisplaydata would append the new reply to the old rows and indices would no
            // longer match the adapter's positions.
            aryaway.clear(); aryhome.clear(); arynos.clear(); arymatchid.clear(); aryresult.clear(); aryscore.clear(); arystatus.clear(); root.removeAllViews();
            messageary.clear(); arybtnbellstate.clear(); arypushdone.clear();
            // getCount reads aryaway.size(), now 0, so notifying here makes the list show empty
            // while the new data loads.
            if (listpooldatalayout.getAdapter() != null) ((BaseAdapter) listpooldatalayout.getAdapter()).notifyDataSetChanged();
            refreshDisplaydata();	 
			}
		});
 	
   
   butlogout.setOnClickListener(new OnClickListener() 
  	{
    @Override
    public void onClick(View v) 
   {
     // Marks the saved login state "False" before returning to Loginpage; finish() removes this
     // screen from the back stack.
     removestate();
     Intent newi = new Intent(Poolresults.this,Loginpage.class);
      startActivity(newi);
      finish();	
   }
   });
          
   
   // The fixed <S> value comes from resources; the three %s slots are filled at the bell click in
   // the order match id, regid, username.
   enveloperesgistermatchid = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/>"
     +"<S:Body><ns2:Registerematches xmlns:ns2=\"http://WS/\"><S>"+getResources().getString(R.string.Securekey)+"</S><matcheid>%s</matcheid>"
     +"<regid>%s</regid><username>%s</username></ns2:Registerematches></S:Body></S:Envelope>";
   
         
   // Same slot order as the register envelope, plus a fixed description of "pool".
   envelopeUnresgistermatchid = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/>"
     +"<S:Body><ns2:UnRegisterematches xmlns:ns2=\"http://WS/\"><S>"+getResources().getString(R.string.Securekey)+"</S><matcheid>%s</matcheid>"
     +"<regid>%s</regid><username>%s</username><description>pool</description></ns2:UnRegisterematches></S:Body></S:Envelope>";
   
    // Needs no formatting; only the fixed <S> value goes in.
    envelopegetweekinfo = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/>"
     +"<S:Body><ns2:getCurrentWeekInfo xmlns:ns2=\"http://WS/\"><S>"+getResources().getString(R.string.Securekey)+"</S></ns2:getCurrentWeekInfo></S:Body></S:Envelope>";
   
    // refreshDisplaydata only starts a thread and returns, so addPagerControl runs before any
    // match rows have been added.
    refreshDisplaydata();
    mypager.addPagerControl();
    
    
    //Poolspage shared preferences
    
    Boolean isshown=poolspref.getBoolean("IsShown", false);
    // The intro dialog appears only until its close button is pressed once, because that button
    // calls updatepoolshown.
    if(!isshown)
    {
   
    // Custom View for Pool Sr: Displays
    custpdialog=new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    LayoutInflater poolslayout=getLayoutInflater();
    View viewpoolslay=poolslayout.inflate(R.layout.custompoolsdailogview, null);
    Button btnclose=(Button) viewpoolslay.findViewById(R.id.closepoolsdailog);
    btnclose.setOnClickListener(new OnClickListener() {
   
   public void onClick(View v) {
  
    custpdialog.dismiss();
    updatepoolshown();
   }
  });
  
    custpdialog.setContentView(viewpoolslay);
    // Not cancelable, so the back key cannot close it; the close button is the only way out, and
    // it also records the flag.
    custpdialog.setCancelable(false);
    custpdialog.show();	
    
    
    }
    
    
}

/**
 * Shows an indeterminate progress dialog with empty title and message, then fetches and displays
 * everything on a worker thread. The dialog is dismissed on success after the adapter is set, or
 * on any error path before its alert is shown.
 */
public void refreshDisplaydata()
	{
	progDailog=ProgressDialog.show(this, "", "", true);	 

	Thread thread = new Thread() {
		@Override
		public void run() {
		try { Thread.sleep(3); } catch (InterruptedException e) {}
		// both requests run on this thread; the UI thread shows their answers
		final String weekinforesponse = isNetworkAvailable() ? getcurrentweekinfo(URL1, SOAP_ACTIONWEEKINFO, envelopegetweekinfo) : "";
		       // Rebuilt on every refresh from the username read once in onCreate.
		       envelopeget49="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/>"
		  +"<S:Body><ns2:getAll49Matches_User xmlns:ns2=\"http://WS/\"><S>"+getResources().getString(R.string.Securekey)+"</S>"
		  +"<username>%s</username></ns2:getAll49Matches_User></S:Body></S:Envelope>";
		       envelopeget49=String.format(envelopeget49,uname);
		// When offline, both replies are "" and no request is made; the UI thread checks
		// connectivity again before using them.
		final String matchesresponse = isNetworkAvailable() ? get49matches(URL1, SOAP_ACTION49MATCHES, envelopeget49) : "";
		runOnUiThread(new Runnable() {
		private String strmessg;
		public void run() {
		// If connectivity is gone by the time this runs, the final else shows "Connection Error"
		// and its OK button finishes the activity.
		if(isNetworkAvailable())
		{
		 
		try{
		  
		  
		    // The week data arrives as escaped XML inside the SOAP return. Unescaping turns year,
		    // week_number and the rest into real child elements, while paragraph tags become
		    // marker text so message content stays one text node.
		    String weekinfo=before(weekinforesponse);
		 // An empty reply, from no network or a failed request, shows "Server Error" with an OK
		 // button that finishes the activity; the matches part below still runs afterward.
		 if(weekinfo.length()>0){
		    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		    DocumentBuilder newDocumentBuilder = factory.newDocumentBuilder();
		    Document document = newDocumentBuilder.parse(new InputSource(new StringReader(weekinfo)));
		    Element elm = document.getDocumentElement();
		    NodeList nl = elm.getElementsByTagName("return");
		    for (int i = 0; i < nl.getLength(); i++) {
		    
		    Element subElm = (Element) nl.item(i);
		   
		    // Child names are matched case-insensitively; an element with no text gives "" rather
		    // than leaving the previous value.
		    NodeList responsecodes = subElm.getChildNodes();
		    for (int j = 0; j < responsecodes.getLength(); j++) 
		    { Node items = responsecodes.item(j); String getnname=items.getNodeName();
		
		    if(getnname.equalsIgnoreCase("year"))
		    { if(items.hasChildNodes()){ 
		    stryear=items.getFirstChild().getNodeValue();
		    }else{stryear="";}
		    }
		    if(getnname.equalsIgnoreCase("week_number")){
		    if(items.hasChildNodes()){ 
		    strweeknum=items.getFirstChild().getNodeValue();
		    }else{strweeknum="";}}
		    if(getnname.equalsIgnoreCase("date")){
		    if(items.hasChildNodes()){ 
		    strdate=items.getFirstChild().getNodeValue();
		    }else{strdate="";}   }
		    if(getnname.equalsIgnoreCase("season")){
		    if(items.hasChildNodes()){ 
		    strseason=items.getFirstChild().getNodeValue();
		    }else{strseason="";}
		     }
		   // Each "pp" child of message adds one entry, in document order, with "" for an empty
		   // one.
		   if(getnname.equalsIgnoreCase("message")){
		    NodeList mesageary=items.getChildNodes();
		    for (int k = 0; k < mesageary.getLength(); k++) 
		    {
		     Node ary=mesageary.item(k);
		     String nodename=ary.getNodeName();
		     if(nodename.equalsIgnoreCase("pp")){
		    if(ary.hasChildNodes()){ 
		    	
		    	
		    	messageary.add(ary.getFirstChild().getNodeValue());
		    
		    }else{messageary.add("");}  
		     
		      }//If ends here
		    }//for loop ends here
		    
		    
		    } //If message ends
		    
		    }//for j end here
		    
		    // Builds the banner text, for example from messages "Hi" and a 60-character X: "Hi\n",
		    // then "\n" plus X's first 54 characters, then "\n" plus its last 6. A message is
		    // split only once, so a 120-character one gives lines of 54 and 66 characters.
		    if(!messageary.isEmpty())
		    { 
		     strmessg=messageary.get(0);
		     strmessg=strmessg+"\n";
		    for (int i1 = 1; i1 < messageary.size(); i1++) {
		    	
		    	 if (messageary.get(i1).length() > 54) { 
		                // first 54 chars
		                
		    	  		 String myString = messageary.get(i1);
		                 myString = myString.substring(0,54); 
		    		    
		     
		              // rest of chars
		               String restOfString =messageary.get(i1); restOfString=restOfString.substring(54); 
		               
		               
		                strmessg=strmessg+"\n"+myString+"\n"+restOfString;
		                } else { 
		            		 
		                strmessg=strmessg+"\n"+messageary.get(i1); 	 
		            		} 		    	 
		     
		    		    }    textres.setText(strmessg);} else { textres.setText("WKNo: "+strweeknum+" - "+strdate+"\n\nSEASON : "+strseason);}
		    // These labels are set once per "return" element, so with several, the last one's
		    // values remain.
		    textdatenumwk.setText("WK : "+strweeknum+" - "+strdate);
		    textseasn.setText("Season : "+strseason);
		    
		    } //for i end here 
		    
		    
		 } //If ends
		 else { progDailog.dismiss();
		
		loginalert1.setTitle("Server Error!!");
		loginalert1.setIcon(R.drawable.erroricon);
		loginalert1.setMessage("Service returning null");
		loginalert1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		 
		@Override
		public void onClick(DialogInterface dialog, int which) {
		 
		finish();
		 
		}
		});
		
		loginalert1.show();
		  }

		}catch (Exception e) { Log.v("Exception", e.toString());}
		    
		 
		       // The matches reply is parsed only while connected; the else branch shows the same
		       // connection alert as the outer check.
		       if(isNetworkAvailable())
		       {               
		        
		       try{
		  
		
		     if(matchesresponse!=null){
		      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		      DocumentBuilder newDocumentBuilder = factory.newDocumentBuilder();
		      // An empty or malformed reply makes parse throw. The catch below logs it and
		      // dismisses the progress dialog, with no alert shown.
		      Document document = newDocumentBuilder.parse(new InputSource(new StringReader(matchesresponse)));
		      Element elm = document.getDocumentElement();
		      NodeList nl = elm.getElementsByTagName("return");
		      for (int i = 0; i < nl.getLength(); i++) {
		      
		      Element subElm = (Element) nl.item(i);
		      
		      NodeList responsecodes = subElm.getChildNodes();
		      
		      
		                       
		      // For each field, both the static scratch value and the matching list get the node's
		      // text, or "" when the element is empty.
		      for (int j = 0; j < responsecodes.getLength(); j++) {
		      Node items = responsecodes.item(j); String getnname=items.getNodeName();
		      
		      if(getnname.equalsIgnoreCase("match_number")){
		      if(items.hasChildNodes()){ strmatchno=items.getFirstChild().getNodeValue();
		     
		    arynos.add(items.getFirstChild().getNodeValue());
		   }
		   else {strmatchno=""; arynos.add(""); } }
		      
		      if(getnname.equalsIgnoreCase("match_id")) {
		      if(items.hasChildNodes()) {strmatchid=items.getFirstChild().getNodeValue();
		     arymatchid.add(items.getFirstChild().getNodeValue());
		     } 
		      else { strmatchid=""; arymatchid.add(""); } }
		      if(getnname.equalsIgnoreCase("home_team")) {
		      if(items.hasChildNodes()){ strhometm=items.getFirstChild().getNodeValue();
		     aryhome.add(items.getFirstChild().getNodeValue());
		      } 
		      else {strhometm=""; aryhome.add("");}
		     }
		      if(getnname.equalsIgnoreCase("away_team")) 
		      {
		      if(items.hasChildNodes()) {strawaytm=items.getFirstChild().getNodeValue();
		     aryaway.add(items.getFirstChild().getNodeValue());} else {strawaytm=""; aryaway.add("");} }
		     if(getnname.equalsIgnoreCase("score")){
		     if(items.hasChildNodes()) {strscr=items.getFirstChild().getNodeValue();
		    aryscore.add(items.getFirstChild().getNodeValue());}
		    else{strscr=""; aryscore.add("");}
		    }
		     
		     // pushdone goes only into its list; nothing on the row layout shows it.
		     if(getnname.equalsIgnoreCase("pushdone")){
		     if(items.hasChildNodes()) {arypushdone.add(items.getFirstChild().getNodeValue());}
		    else{arypushdone.add("");}
		    }
		     
		     if(getnname.equalsIgnoreCase("result")){
		      if(items.hasChildNodes()) {strresult=items.getFirstChild().getNodeValue();
		     aryresult.add(items.getFirstChild().getNodeValue());} else {strresult=""; aryresult.add(""); } }
		      if(getnname.equalsIgnoreCase("status")) { if(items.hasChildNodes()) {strstatus=items.getFirstChild().getNodeValue();
		     arystatus.add(items.getFirstChild().getNodeValue()); } else {strstatus=""; arystatus.add(""); } }
		     
		     } //for j
		    // Created once per "return" element, keeping arybtnbellstate the same length as the
		    // rows.
		    Buttonbell bell=new Buttonbell();
		    arybtnbellstate.add(bell);
		     //InnerMacthLayout
		     
		     LayoutInflater inflater=getLayoutInflater();
		      // Passing root with attachToRoot false applies root's layout params without
		      // attaching; addView below attaches it, so every match appears both here and in the
		      // ListView.
		      LinearLayout rowslay=(LinearLayout) inflater.inflate(R.layout.matchesdatalayout, root, false);
		    
		       TextView textmatchno=(TextView) rowslay.findViewById(R.id.Macthno);
		         
		      TextView texthomtm=(TextView) rowslay.findViewById(R.id.Hometm);
		       
		      TextView textscr=(TextView) rowslay.findViewById(R.id.Scr);
		       
		         TextView textawaytm=(TextView) rowslay.findViewById(R.id.AwayTm);
		         
		         TextView textresults=(TextView) rowslay.findViewById(R.id.Result);
		         
		         TextView textstatus=(TextView) rowslay.findViewById(R.id.Status);
		    
		    
		    // Values come from the scratch fields set in this iteration, or from an earlier row
		    // for any element this row lacked.
		    textmatchno.setText(strmatchno);
		    texthomtm.setText(strhometm);
		    textscr.setText(strscr);
		    textawaytm.setText(strawaytm);
		    textresults.setText(strresult);
		    textstatus.setText(strstatus);
		    
		    
		    root.addView(rowslay);
		    
		    } //for i End
		      
		      // Set only after all rows are parsed, so every position the adapter reports already
		      // exists in each list it reads.
		      listpooldatalayout.setAdapter(new BaseAdapter() {
		       
		       public View getView(int position, View arg1, ViewGroup arg2) {
		       
		      // A new row is inflated on every call and the recycled view is ignored, so each call
		      // sets up a fresh bell, tag and listener.
		      View rowlistpool=getLayoutInflater().inflate(R.layout.poolscustomlayout, null);
		      TextView texthomepool= (TextView) rowlistpool.findViewById(R.id.texthomepool);
		       TextView textawaypool= (TextView) rowlistpool.findViewById(R.id.textawaypool);
		       TextView textscorepool= (TextView) rowlistpool.findViewById(R.id.textscorepool);
		       TextView textstatuspool= (TextView) rowlistpool.findViewById(R.id.textstatuspool);
		       TextView textresultpool= (TextView) rowlistpool.findViewById(R.id.textresultpool);
		       TextView textnos=(TextView) rowlistpool.findViewById(R.id.textpoolnos);
		                        
		                         Button bell=(Button) rowlistpool.findViewById(R.id.btnbell);
		                         // Bell visibility: status and result both "Panel" shows it;
		                         // status "Panel" with any other result, or status "FT", hides it;
		                         // any other status keeps the layout's own visibility.
		                         if(arystatus.get(position).equalsIgnoreCase("Panel") && aryresult.get(position).equalsIgnoreCase("Panel")) { bell.setVisibility(View.VISIBLE); }
		                         else if((arystatus.get(position).equalsIgnoreCase("Panel"))&& !aryresult.get(position).equalsIgnoreCase("Panel")) 
		                         {  bell.setVisibility(View.INVISIBLE);  }  
		                         else if(arystatus.get(position).equalsIgnoreCase("FT")) { bell.setVisibility(View.INVISIBLE);  }
		                         // The background follows the stored flag, so after a tap and a
		                         // re-render the bell matches arypushdone.
		                         if(arypushdone.get(position).equalsIgnoreCase("true"))
		                         {  bell.setBackgroundResource(R.drawable.alert_bell_hover); }
		                         else{ bell.setBackgroundResource(R.drawable.alert_bell); }
		                         // The row's shared Buttonbell gets this position's match id and
		                         // index again, so the tag stays correct even though views are
		                         // rebuilt.
		                         Buttonbell bd= arybtnbellstate.get(position);
		                         bd.setMatchid(arymatchid.get(position));
		                         bd.setPosition(position);
		                         bell.setTag(bd);
		                         
		                        
		                         texthomepool.setText(aryhome.get(position));
		                         textawaypool.setText(aryaway.get(position));
		                         textscorepool.setText(aryscore.get(position));
		                         textstatuspool.setText(arystatus.get(position));
		                         textresultpool.setText(aryresult.get(position));
		                         textnos.setText(arynos.get(position)+".");
		                         
		            bell.setOnClickListener(new OnClickListener() {
		          String envelopereg, envelopeunreg;
		  public void onClick(View v) {
		 
		   // Stored so the task's onPostExecute knows which button and row to update.
		   currentbutton=(Button)v;
		   Buttonbell btnbell=(Buttonbell)v.getTag();
		   // not yet registered: register the match, otherwise unregister it
		   String matchid=btnbell.getMatchid();
		   int position=btnbell.getPosition();
		   // Only the exact text "false" (any case) registers; "true", "" or any other value
		   // unregisters.
		   if(arypushdone.get(position).equalsIgnoreCase("false")) { 
		  
		   envelopereg=String.format(enveloperesgistermatchid, matchid,regid, uname);
		   // The flag is flipped before the request is sent; RegisteredMatches sets it back to
		   // "false" unless the server returns "1".
		   arypushdone.set(position, "true"); 
		   btnbell.setPosition(position);
		   currentbutton.setTag(btnbell);
		   registeredmatchesasync=new RegisteredMatches();
		   registeredmatchesasync.execute(envelopereg);}
		   else {
		   
		   envelopeunreg=String.format(envelopeUnresgistermatchid, matchid,regid,uname);
		   // Same optimistic flip in reverse; UnRegisteredMatches sets it back to "true" unless
		   // the reply is "1".
		   arypushdone.set(position, "false"); 
		   btnbell.setPosition(position);
		   currentbutton.setTag(btnbell);
		   unregisteredmatchesasync=new UnRegisteredMatches();
		   unregisteredmatchesasync.execute(envelopeunreg);
		   }
		    
		 
		  }
		 });
		 return rowlistpool;
		        }
		        
		        @Override
		        public long getItemId(int arg0) {
		         return arg0;
		        }
		        
		        @Override
		        public int getCount() {
		         // Row count comes from aryaway, so every other list read in getView needs at
		         // least this many entries.
		         return aryaway.size();
		        }
		        
		        @Override
		        public Object getItem(int arg0) {
		         return aryaway.get(arg0);
		        }
		       }); //AutoAdapter end
		       
		       
		      // Success path: the progress dialog from refreshDisplaydata closes only after the
		      // adapter is in place.
		      progDailog.dismiss();
		       
		      } //If condition checking for null response
		      
		      else 
		      {
		       progDailog.dismiss(); 
		       
		       loginalert1.setTitle("Server Error!!");
		       loginalert1.setIcon(R.drawable.erroricon);
		       loginalert1.setMessage("Service returning null");
		       loginalert1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		        
		       @Override
		       public void onClick(DialogInterface dialog, int which) {
		        
		       finish();
		        
		       }
		       });
		       
		       loginalert1.show();
		      
		      }
		      
		       
		       } catch (Exception e) { Log.v("Exception", e.toString()); progDailog.dismiss();}
		      }
		      
		      
		      else
		      {
		       
		      // No network for the matches part: the same alert builder is reset to a connection
		      // warning whose OK finishes the activity.
		      progDailog.dismiss(); 
		      
		      loginalert1.setTitle("Connection Error!!");
		      loginalert1.setIcon(R.drawable.warningicon);
		      loginalert1.setMessage("Check Internet Connection");
		      loginalert1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		       
		      @Override
		      public void onClick(DialogInterface dialog, int which) {
		       
		      finish();
		       
		      }
		      });
		      
		      loginalert1.show();
		     }
		            

		}
		else { progDailog.dismiss();  loginalert1.setTitle("Connection Error!!");
		loginalert1.setIcon(R.drawable.warningicon);
		loginalert1.setMessage("Check Internet Connection");
		loginalert1.setPositiveButton("Ok",  new DialogInterface.OnClickListener() {
		 
		@Override
		public void onClick(DialogInterface dialog, int which) {
		 
		finish();
		 
		}
		});
		loginalert1.show(); }
		}


		}
		);

		}

		};
		thread.start();
		
		}

/**
 * Turns escaped inner XML into parseable XML while keeping paragraph markup as plain text. For
 * example, "&lt;p&gt;Hi&lt;/p&gt;" becomes "<p>Hi</p>" and then "parastartHiparaend". Unescaping
 * must come first, or the escaped paragraph tags would not match the marker replacements.
 * Carriage-return entities are dropped, and "</br>" becomes "break".
 */
public String before(String html)
{
    html=html.replaceAll("&lt;","<");
     html=html.replaceAll("&gt;",">");
    html=html.replace("</p>", "paraend");
 html = html.replace("<p>","parastart");
 html =html.replaceAll("&#xD;", "");
 html =html.replace("</br>", "break");
    
    return html;
}
/**
 * Reverses before()'s markers into HTML, with "break" closing one paragraph and opening the next.
 * The replacement is plain text, so those words anywhere in the content are rewritten too.
 */
public String After(String html)
{
    html=html.replaceAll("parastart","<p>");
     html=html.replace("paraend","</p>");
     html=html.replaceAll("break","</p><p>");
    
    return html;

    }

/**
 * Posts the week-info envelope and returns the whole response body as text, or "" if the request
 * throws.
 */
private String getcurrentweekinfo(String urlx, String soapaction, String envelope) {

DefaultHttpClient httpClient = new DefaultHttpClient();
HttpParams httpParameters = httpClient.getParams();
int timeoutConnection = 15000; // waits up to 15 seconds to connect to a host
HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
int timeoutSocket = 20000; // waits up to 20 seconds for data
HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
// Sends an Expect: 100-continue header, so the client waits for the server's go-ahead before
// sending the body.
HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);   
HttpPost hpost=new HttpPost(urlx);


hpost.setHeader("soapaction", soapaction);


hpost.setHeader("Content-Type", "text/xml; charset=utf-8");  


String response1="";
 
try {
// Built without a charset argument, so the body uses HttpClient's default encoding, unlike the
// other request methods, which pass UTF-8.
hpost.setEntity(new StringEntity(envelope));

ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
@Override
public String handleResponse(HttpResponse response)
		throws ClientProtocolException, IOException {

	HttpEntity r_entity = response.getEntity();
	StringBuffer sb = new StringBuffer();
	// The body bytes are decoded with the platform default charset, not the one the response
	// declares.
	byte[] buffer = EntityUtils.toByteArray(r_entity);
	sb.append(new String(buffer, 0, buffer.length));
	return sb.toString();
}
};

response1=httpClient.execute(hpost, responseHandler);

} catch (Exception e) {
Log.v("exception", e.toString());

// On failure the connection manager is shut down and an error alert is posted to the UI thread;
// the method then still returns "".
httpClient.getConnectionManager().shutdown();
runOnUiThread(new Runnable() {
public void run() {
progDailog.dismiss();
loginalert1.setTitle("Connection Error!!");
loginalert1.setIcon(R.drawable.warningicon);
loginalert1.setMessage("Error from server Please try again later");
loginalert1.setPositiveButton("Ok", null);
loginalert1.show();
}
});
}


httpClient.getConnectionManager().shutdown();

return response1;
}			                           
/**
 * Same request pattern as getcurrentweekinfo, with the body encoded as UTF-8; returns the user's
 * matches reply, or "" after posting an error alert.
 */
private String get49matches(String urlx, String soapaction, String envelope) {                                                                                                                      

	                             DefaultHttpClient httpClient = new DefaultHttpClient();
	                          HttpParams httpParameters = httpClient.getParams();
	                          int timeoutConnection = 15000; // waits up to 15 seconds to connect to a host
	                          HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	                          int timeoutSocket = 20000; // waits up to 20 seconds for data
	                          HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	                          HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);   
	                          HttpPost hpost=new HttpPost(urlx);
	                          
	                          
	                          hpost.setHeader("soapaction", soapaction);
	                          
	                          
	                          hpost.setHeader("Content-Type", "text/xml; charset=utf-8");  
	                          
	                          
	                          String response1="";
	                           
	                          try {
	                          hpost.setEntity(new StringEntity(envelope, "UTF-8"));

	                          ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
	                          @Override
	                          public String handleResponse(HttpResponse response)
	                          throws ClientProtocolException, IOException {

	                          HttpEntity r_entity = response.getEntity();
	                          StringBuffer sb = new StringBuffer();
	                          byte[] buffer = EntityUtils.toByteArray(r_entity);
	                          sb.append(new String(buffer, 0, buffer.length));
	                          return sb.toString();
	                          }
	                          };

	                          response1=httpClient.execute(hpost, responseHandler);

	                          } catch (Exception e) {
	                          Log.v("exception", e.toString());

	                          httpClient.getConnectionManager().shutdown();
	                          runOnUiThread(new Runnable() {
	                          public void run() {
	                          progDailog.dismiss();
	                          loginalert1.setTitle("Connection Error!!");
	                          loginalert1.setIcon(R.drawable.warningicon);
	                          loginalert1.setMessage("Error from server Please try again later");
	                          loginalert1.setPositiveButton("Ok", null);
	                          loginalert1.show();
	                          }
	                          });
	                          }


	                          httpClient.getConnectionManager().shutdown();

	                          return response1;
	                          }
/**
 * Static so the AsyncTasks can call it through the class name. Any exception is swallowed and ""
 * returned, which makes the caller's parse fail and its result stay "".
 */
private static String registerematches(String envelope) {

                        

DefaultHttpClient httpClient = new DefaultHttpClient();
HttpParams httpParameters = httpClient.getParams();
int timeoutConnection = 15000; // waits up to 15 seconds to connect to a host
HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
int timeoutSocket = 20000; // waits up to 20 seconds for data
HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);   
HttpPost hpost=new HttpPost(URL1);


hpost.setHeader("soapaction", SOAP_ACTIONREGISTERMATCHID);


hpost.setHeader("Content-Type", "text/xml; charset=utf-8");  


String response1="";
 
try {
hpost.setEntity(new StringEntity(envelope, "UTF-8"));

ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
@Override
public String handleResponse(HttpResponse response)
		throws ClientProtocolException, IOException {

	HttpEntity r_entity = response.getEntity();
	StringBuffer sb = new StringBuffer();
	byte[] buffer = EntityUtils.toByteArray(r_entity);
	sb.append(new String(buffer, 0, buffer.length));
	return sb.toString();
}
};

response1=httpClient.execute(hpost, responseHandler);

} catch (Exception e) {
}


httpClient.getConnectionManager().shutdown();

return response1;
}
/**
 * Same as registerematches but with the unregister SOAP action; failures also return "" without
 * logging.
 */
private static String unregistermatches(String envelope) {

                        

                        DefaultHttpClient httpClient = new DefaultHttpClient();
                        HttpParams httpParameters = httpClient.getParams();
                        int timeoutConnection = 15000; // waits up to 15 seconds to connect to a host
                        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                        int timeoutSocket = 20000; // waits up to 20 seconds for data
                        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                        HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);   
                        HttpPost hpost=new HttpPost(URL1);


                        hpost.setHeader("soapaction", SOAP_ACTIONUNREGISTERMATCHID);


                        hpost.setHeader("Content-Type", "text/xml; charset=utf-8");  


                        String response1="";
                         
                        try {
                        hpost.setEntity(new StringEntity(envelope, "UTF-8"));

                        ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                        @Override
                        public String handleResponse(HttpResponse response)
                                        throws ClientProtocolException, IOException {

                                HttpEntity r_entity = response.getEntity();
                                StringBuffer sb = new StringBuffer();
                                byte[] buffer = EntityUtils.toByteArray(r_entity);
                                sb.append(new String(buffer, 0, buffer.length));
                                return sb.toString();
                        }
                        };

                        response1=httpClient.execute(hpost, responseHandler);

                        } catch (Exception e) {
                        }


                        httpClient.getConnectionManager().shutdown();

                        return response1;
                        }

/**
 * Posts a device-registration envelope; failures are logged and return "".
 */
private static String registeredevice(String envelope) {

                                    

                                    DefaultHttpClient httpClient = new DefaultHttpClient();
                                    HttpParams httpParameters = httpClient.getParams();
                                    int timeoutConnection = 15000; // waits up to 15 seconds to connect to a host
                                    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                                    int timeoutSocket = 20000; // waits up to 20 seconds for data
                                    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                                    HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);   
                                    HttpPost hpost=new HttpPost("http://ws.host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl");


                                    hpost.setHeader("soapaction", SOAP_ACTIONREGISTERMATCHES);


                                    hpost.setHeader("Content-Type", "text/xml; charset=utf-8");  


                                    String response1="";
                                     
                                    try {
                                    hpost.setEntity(new StringEntity(envelope, "UTF-8"));

                                    ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
                                    @Override
                                    public String handleResponse(HttpResponse response)
                                                    throws ClientProtocolException, IOException {

                                            HttpEntity r_entity = response.getEntity();
                                            StringBuffer sb = new StringBuffer();
                                            byte[] buffer = EntityUtils.toByteArray(r_entity);
                                            sb.append(new String(buffer, 0, buffer.length));
                                            return sb.toString();
                                    }
                                    };

                                    response1=httpClient.execute(hpost, responseHandler);

                                    } catch (Exception e) {
                                    Log.v("exception", e.toString());
                                    }


                                    httpClient.getConnectionManager().shutdown();

                                    return response1;
                                    }
/**
 * getActiveNetworkInfo returns null when no network is active; the resulting NullPointerException
 * is caught and reported as false.
 */
public boolean checknetwork()
      {
       ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
       
       try
       {
        
        if (conMgr.getActiveNetworkInfo().isConnectedOrConnecting())
        return true;
        else
        return false;
        
       }
       catch(NullPointerException e)
       {
        return false;
       }
      }
/**
 * Same test as checknetwork; this private copy is what the refresh code and the match tasks call.
 */
private boolean isNetworkAvailable() {
       ConnectivityManager conMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
       
       try
       {
        
        if (conMgr.getActiveNetworkInfo().isConnectedOrConnecting())
        return true;
        else
        return false;
        
       }
       catch(NullPointerException e)
       {
        return false;
       }
   
      }

/**
 * Writes "False" under "state" in the login preferences; the logout button calls this right before
 * opening Loginpage.
 */
public void removestate()
{
	SharedPreferences.Editor editor = pref.edit();
	editor.putString("state", "False");
	editor.commit();
}

/**
 * Registers the device off the UI thread and returns the text of the first "return" element, "" if
 * parsing fails, or "No internet" when offline; onPostExecute takes no further action.
 */
public class Registered extends AsyncTask<String, Void, String> {
              
               @Override
               protected String doInBackground(String... params) {
               
               if(checknetwork()){
                String request=params[0];
               String response=Poolresults.registeredevice(request);
               
               
               String result="";               
               try{
                         
                         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                         DocumentBuilder newDocumentBuilder = factory.newDocumentBuilder();
                         Document document = newDocumentBuilder.parse(new InputSource(new StringReader(response)));
                         Element elm = document.getDocumentElement();
                         NodeList nodes = elm.getElementsByTagName("return");
                         // If the reply has no "return" element, item(0) is null, the exception is
                         // caught, and result stays "".
                         result = nodes.item(0).getFirstChild().getNodeValue();
                         
                        }
                       
                       catch (Exception e) { 
                      Log.v("Exception", e.toString());
                        
                      
                      }
               return result;} else return "No internet";
            }
               
               @Override
               protected void onPostExecute(String result) {
               super.onPostExecute(result);
               
               
               }
              
              }




/**
 * Sends one register envelope in the background while a progress dialog blocks the screen, then
 * confirms or undoes the flag flipped at the click.
 */
public class RegisteredMatches extends AsyncTask<String, Void, String> {
               String request;
              
               @Override
               protected void onPreExecute() {
                    super.onPreExecute();
                    // Replaces the shared progDailog field, so the dismiss calls below close this
                    // dialog rather than the refresh one.
                    progDailog=ProgressDialog.show(Poolresults.this, "", "", true);
               }
               
               @Override
               protected String doInBackground(String... params) {
               
               if(isNetworkAvailable()){
                request=params[0];
                String response=Poolresults.registerematches(request);
               
               
               String result="";
               
               try{
                         
                         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                         DocumentBuilder newDocumentBuilder = factory.newDocumentBuilder();
                         Document document = newDocumentBuilder.parse(new InputSource(new StringReader(response)));
                         Element elm = document.getDocumentElement();
                         NodeList nodes = elm.getElementsByTagName("return");
                         result = nodes.item(0).getFirstChild().getNodeValue();
                        }
                       
                       catch (Exception e) { 
                      Log.v("Exception", e.toString());
                        
                      
                      }
               return result;} else return "No internet";
            }
               
               @Override
               protected void onPostExecute(String result) {
               super.onPostExecute(result);
               progDailog.dismiss();
               // Any reply other than "1", including "" and "No internet", sets this row's flag
               // back to "false", undoing the flip made at the click.
               if(!result.equalsIgnoreCase("1")) arypushdone.set(((Buttonbell) currentbutton.getTag()).getPosition(), "false");
               Log.v("registermatchesresponse", result);
               if(result.equalsIgnoreCase("1"))
                {
                progDailog.dismiss();
                // Only a "1" reply changes the bell's look; otherwise the button keeps its old
                // background, matching the restored flag.
                currentbutton.setBackgroundResource(R.drawable.alert_bell_hover);
                }
               else if(result.equalsIgnoreCase("3"))
                {
                
                }
               
               
               // "No internet" comes from doInBackground when the connectivity check fails; the
               // alert's OK button only closes the alert.
               if(result.equalsIgnoreCase("No internet"))
                { progDailog.dismiss();
                 
                 loginalert1.setTitle("My Fixtures!!");
                 
                 loginalert1.setIcon(R.drawable.warningicon);
                 
                 loginalert1.setMessage("No Internet Connection");
                 
                 loginalert1.setPositiveButton("Ok", null);
                 
                 loginalert1.show(); }
               }
              
              }



/**
 * Mirror of RegisteredMatches for removing an alert: sends the unregister envelope, and on "1"
 * shows the plain bell.
 */
public class UnRegisteredMatches extends AsyncTask<String, Void, String> {
              
               @Override
               protected void onPreExecute() {
                    super.onPreExecute();
                    progDailog=ProgressDialog.show(Poolresults.this, "", "", true);
               }
               
               @Override
               protected String doInBackground(String... params) {
               
               if(isNetworkAvailable()){
                String request=params[0];
                String response=Poolresults.unregistermatches(request);
               
               
               String result="";
               
               try{
                         
                         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                         DocumentBuilder newDocumentBuilder = factory.newDocumentBuilder();
                         Document document = newDocumentBuilder.parse(new InputSource(new StringReader(response)));
                         Element elm = document.getDocumentElement();
                         NodeList nodes = elm.getElementsByTagName("return");
                         result = nodes.item(0).getFirstChild().getNodeValue();
                        }
                       
                       catch (Exception e) { 
                      Log.v("Exception", e.toString());
                        
                      
                      }
               return result;} else return "No internet";
            }
               
               @Override
               protected void onPostExecute(String result) {
               super.onPostExecute(result);
               progDailog.dismiss();
               // Any reply other than "1" restores "true", so the row is still treated as
               // registered on the next tap.
               if(!result.equalsIgnoreCase("1")) arypushdone.set(((Buttonbell) currentbutton.getTag()).getPosition(), "true");
               if(result.equalsIgnoreCase("1"))
                {
                progDailog.dismiss();
                currentbutton.setBackgroundResource(R.drawable.alert_bell);
                }
               
               
               
               if(result.equalsIgnoreCase("No internet"))
                { progDailog.dismiss();
                 
                 loginalert1.setTitle("My Fixtures!!");
                 
                 loginalert1.setIcon(R.drawable.warningicon);
                 
                 loginalert1.setMessage("No Internet Connection");
                 
                 loginalert1.setPositiveButton("Ok", null);
                 
                 loginalert1.show(); }
               }
              
              }
/**
 * Registers a match like RegisteredMatches but without a progress dialog or flag rollback; it
 * changes the bell only on a "1" reply.
 */
public class registersmatchids extends AsyncTask<String, Void, String> {
              
               @Override
               protected String doInBackground(String... params) {
               
               if(isNetworkAvailable()){
                
               String request=params[0];
               String response=Poolresults.registerematches(request);
               
               
               String result="";
               
               try{
                         
                         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                         DocumentBuilder newDocumentBuilder = factory.newDocumentBuilder();
                         Document document = newDocumentBuilder.parse(new InputSource(new StringReader(response)));
                         Element elm = document.getDocumentElement();
                         NodeList nodes = elm.getElementsByTagName("return");
                         result = nodes.item(0).getFirstChild().getNodeValue();
                        }
                       
                       catch (Exception e) { 
                      Log.v("Exception", e.toString());
                        
                      
                      }
               return result;} else return "No internet";
            }
               
               @Override
               protected void onPostExecute(String result) {
               super.onPostExecute(result);
               if(result.equalsIgnoreCase("1"))
                {   currentbutton.setBackgroundResource(R.drawable.alert_bell_hover);
                
                }
               
               }

}
}
