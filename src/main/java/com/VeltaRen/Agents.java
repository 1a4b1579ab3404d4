/*
 * Shows the agents for a state picked from a spinner; both the states and the agents come from the
 * same SOAP web service. onCreate posts a getActiveStates envelope through Getactivestatesasync,
 * which collects the text of each return element into activelist. Its onPostExecute binds that
 * list to the spinner and installs a selection listener. Each selection starts a new
 * Getagentsasync, which fills the state into a second envelope and posts it through getAgents. On
 * the UI thread it then parses agentorder, agentname and agentaddress into three parallel lists,
 * which an inline BaseAdapter shows. Both tasks share the activity's progress dialog and alert
 * builder, and logout writes a logged-out flag and opens Loginpage.
 */
package com.VeltaRen;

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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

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

public class Agents extends Activity{
	private static String URL ="http://ws.service-host.example:8080/VeltaRen_Android/VeltaRen_Android_WSService?wsdl";
	/**
	 * The action used by getAgents; the next constant is the action used by getActivestates.
	 */
	private static final String SOAP_ACTIONAGENTS = "http://WS/getAllAgentsStates";
	private static final String SOAP_ACTIONACTIVESTATES = "http://WS/getActiveStates";
	ProgressDialog progDailog;
	Getagentsasync getagentsasyncobject;
	Spinner spinnerlist;
	/**
	 * Filled on the worker thread by Getactivestatesasync before onPostExecute wraps it in the
	 * spinner adapter.
	 */
	ArrayList<String>activelist;
	/**
	 * Three parallel lists filled in response order; getCount uses aryagentorder's size, so
	 * getView expects the other two lists to have at least as many entries.
	 */
	ArrayList<String>aryagentorder=new ArrayList<String>();
	ArrayList<String>aryagentname=new ArrayList<String>();
	ArrayList<String>aryagentaddress=new ArrayList<String>();
	Getactivestatesasync getactivestatesasyncobject;
    AlertDialog.Builder loginalert1;
    SharedPreferences pref;
	/**
	 * Preferences name shared with Aboutus; removestate writes its "state" key.
	 */
	String mypref="Savestate";
	Button butlogout; 
	ListView listviewagents;
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agentspage);
		loginalert1=new AlertDialog.Builder(Agents.this);
		pref = getSharedPreferences(mypref, MODE_PRIVATE);
		spinnerlist=(Spinner)findViewById(R.id.spintext);
		activelist=new ArrayList<String>();
		listviewagents=(ListView)findViewById(R.id.listagents);
		String securekey=getResources().getString(R.string.Securekey);
		// Same envelope shape as the agents request, without a state argument.
		String strenvelope="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:getActiveStates  xmlns:ns2=\"http://WS/\">" +"<S>"+securekey +"</S>"+"</ns2:getActiveStates></S:Body></S:Envelope>";
		getactivestatesasyncobject=new Getactivestatesasync();
		getactivestatesasyncobject.execute(strenvelope);
		 butlogout=(Button)findViewById(R.id.btnlogout);
			butlogout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					removestate();
					Intent refintent=new Intent(Agents.this,Loginpage.class);
					Agents.this.startActivity(refintent);
					finish();
				}
			});
	}
	//Gets Active States
	public class Getactivestatesasync extends AsyncTask<String,Void,String>
	{   String response;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progDailog = ProgressDialog.show(Agents.this, "", "", true);
		}
		@Override
		protected String doInBackground(String... arg0) {
			// Without a network, the "No connection" marker is returned and no request is made.
			if(isNetworkAvailable())
			{
				try
				{
					response=getActivestates(arg0[0]);
					DocumentBuilder dbuilder=DocumentBuilderFactory.newInstance().newDocumentBuilder();
					InputSource inputsource=new InputSource(new StringReader(response));
					Document doc=dbuilder.parse(inputsource);
					Element element=doc.getDocumentElement();
					// getElementsByTagName finds every return element at any depth in the SOAP
					// reply, in document order.
					NodeList nodelist=element.getElementsByTagName("return");
					for(int i=0;i<nodelist.getLength();i++)
					{
						Node node=nodelist.item(i);
						// Takes each element's first text child as a state name; an empty return
						// element has no child, and that exception ends the loop through the catch
						// below.
						String strcurrentdata=node.getFirstChild().getNodeValue();
						activelist.add(strcurrentdata);
						               
					}
					// The raw reply is returned only so onPostExecute can tell success from the
					// marker strings; the parsed names travel through activelist.
					return response;
				}catch(Exception e)
				{
					// A request or parse failure returns the exception's message as the task
					// result.
					return e.getMessage();
				}
			}
			else
			{
				return "No connection";
			}
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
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
				// The adapter wraps activelist itself, so the spinner shows whatever the
				// background step added.
				ArrayAdapter<String>itemarray=new ArrayAdapter<String>(Agents.this,R.layout.spinnerdatalayout,activelist);
				itemarray.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinnerlist.setAdapter(itemarray);
				// A Spinner reports its initial selection once an adapter is set, so the first
				// agents query runs without user action.
				spinnerlist.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View v,
							int position, long id) {
						// A fresh task is created on every selection because an AsyncTask instance
						// can be executed only once.
						getagentsasyncobject=new Getagentsasync();
						// The selected item's text is the state name that Getagentsasync puts into
						// its envelope.
						getagentsasyncobject.execute(arg0.getItemAtPosition(position).toString());
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
			   }
	       }
	}
	//Gets Active states
	private String getActivestates(String getactivesoapenvelope)
	{
		String strresponse="";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
		HttpPost httppost = new HttpPost(URL);
		try
		{
			httppost.setHeader("soapaction", SOAP_ACTIONACTIVESTATES);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setEntity(new StringEntity(getactivesoapenvelope,"UTF-8"));
			ResponseHandler<String> responseHandler = new ResponseHandler<String>()
					{
				public String handleResponse(final HttpResponse response) throws ClientProtocolException, IOException
				{
					return EntityUtils.toString(response.getEntity());
				}
					};
        // Returns the whole body whatever the HTTP status; a failure instead returns the exception
        // text from the catch.
        strresponse=httpClient.execute(httppost, responseHandler);
		}
		catch (Exception e)
		{
			Log.v("exception", e.toString());
			strresponse=e.toString();
					// The connection manager is shut down on both paths, because each call creates
					// its own client.
					httpClient.getConnectionManager().shutdown();
					return strresponse;
		}
			httpClient.getConnectionManager().shutdown();
	        return strresponse;
	}
    //Gets Agents
	private String getAgents(String getagentsoapenvelope)
	{
		String strresponse="";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpParams httpParameters = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
		HttpConnectionParams.setSoTimeout(httpParameters, 20000);
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), true);
		HttpPost httppost = new HttpPost(URL);
		try
		{
			httppost.setHeader("soapaction", SOAP_ACTIONAGENTS);
			httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
			httppost.setEntity(new StringEntity(getagentsoapenvelope,"UTF-8"));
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
			// Failures are only logged, so the initial empty string is returned; parsing "" in
			// onPostExecute then throws and leads to the server-error alert.
			Log.v("exception", e.toString());
		}
			httpClient.getConnectionManager().shutdown();
	        return strresponse;
	}
	//Checking for network connection
	private boolean isNetworkAvailable()
	   {  
	      ConnectivityManager connectivityManager
	      = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	      try
	      {
	         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	         // A null active network makes this line throw, and the catch turns that into false.
	         return activeNetworkInfo.isConnectedOrConnecting();
	      }catch(NullPointerException ne)
	      {
	         return false;
	      }
	   }
	//Gets Agents Data
	public class Getagentsasync extends AsyncTask<String,Void,String>
	{
		/**
		 * Built when the task is constructed on the UI thread; the %s placeholder later receives
		 * the state name unescaped, e.g. "Ohio" gives "<state>Ohio</state>".
		 */
		String getagentenvelope="<?xml version=\"1.0\" encoding=\"UTF-8\"?><S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Header/><S:Body><ns2:GetAllAgentsStates xmlns:ns2=\"http://WS/\">" +"<S>"+getResources().getString(R.string.Securekey)+"</S>"+"<state>%s</state></ns2:GetAllAgentsStates></S:Body></S:Envelope>";
		String response;
		/**
		 * These hold only the last value parsed for each field; rows are built from the lists, not
		 * from these fields.
		 */
		String stragentorder;
		String stragentname;
		String stragentaddress;
		@Override
	protected void onPreExecute() {
			super.onPreExecute();
			progDailog = ProgressDialog.show(Agents.this, "", "", true);
			// Cleared on the UI thread before each query, so the lists hold only the agents of the
			// newly selected state.
			aryagentaddress.clear();
			aryagentname.clear();
			aryagentorder.clear();
		}
		@Override
	protected String doInBackground(String... arg0) {
			try{
				if(isNetworkAvailable())
				{
					// Overwriting the template is harmless because each task instance runs once.
					getagentenvelope=String.format(getagentenvelope, arg0[0]);
					response=getAgents(getagentenvelope);
				}
				else{
					return "No connection";
				}
			}catch(Exception e)
			{
				// Exceptions raised while building or sending the request are returned as their
				// message.
				return e.getMessage();
			}
			
		
			return response;
		}
		@Override
	protected void onPostExecute(String result) { 
			super.onPostExecute(result);
			if(result.equalsIgnoreCase("No connection"))
			{
				progDailog.dismiss();
				loginalert1.setTitle("Connection Error!!");
				loginalert1.setIcon(R.drawable.erroricon);
				loginalert1.setMessage("No Internet Connection");
				loginalert1.setPositiveButton("Ok", null);
				loginalert1.show();
			}
			else if(result.equalsIgnoreCase("org.apache.http.conn.ConnectTimeoutException:Connect to /203.0.113.10:8080 timed out"))
			{
				progDailog.dismiss();
				loginalert1.setTitle("Connection Error!!");
				loginalert1.setIcon(R.drawable.erroricon);
				loginalert1.setMessage("Error from server Please try again later");
				loginalert1.setPositiveButton("Ok", null);
				loginalert1.show();
			}
			else
			{
				// Parsing runs in onPostExecute, on the UI thread, unlike the states task, which
				// parses in the background.
				try{
					DocumentBuilder DBuilder=DocumentBuilderFactory.newInstance().newDocumentBuilder();  
					InputSource inputsource=new InputSource(new StringReader(result));
					Document doc=DBuilder.parse(inputsource);
					Element element=doc.getDocumentElement();
					NodeList nodeolistreturn=element.getElementsByTagName("return");
					
					// Scans the direct children of each return element by name; a field with text
					// adds that text, and an empty one adds "". For example,
					// <agentorder>1</agentorder><agentname>A</agentname><agentaddress/> adds "1",
					// "A" and "".
					for(int i=0;i<nodeolistreturn.getLength();i++)
					{
						NodeList childnodeolist=nodeolistreturn.item(i).getChildNodes();

						for(int j=0;j<childnodeolist.getLength();j++)
						{
							Node node=childnodeolist.item(j);
							String nodename=node.getNodeName();
							if(nodename.equalsIgnoreCase("agentorder"))
							{
								if(node.hasChildNodes())
								{
								stragentorder=node.getFirstChild().getNodeValue();
								 aryagentorder.add(node.getFirstChild().getNodeValue());
								}
								else
								{
									stragentorder="";
									 aryagentorder.add("");
								}
							}
							if(nodename.equalsIgnoreCase("agentname"))
							{
								if(node.hasChildNodes())
								{
								stragentname=node.getFirstChild().getNodeValue();
								aryagentname.add(node.getFirstChild().getNodeValue());
								}
								else
								{
								stragentname=""; 
								aryagentname.add("");
								}
							}
							if(nodename.equalsIgnoreCase("agentaddress"))
							{
								if(node.hasChildNodes())
								{
								stragentaddress=node.getFirstChild().getNodeValue();
								aryagentaddress.add(node.getFirstChild().getNodeValue());
								}
								else
								{
									stragentaddress="";
									aryagentaddress.add("");
								}
							}
						}
					}
					// The adapter reads the three shared lists by position each time a row is
					// drawn, not a snapshot of them.
					listviewagents.setAdapter(new BaseAdapter(){
						@Override
						public View getView(int position, View contentview, ViewGroup parent) {
									// A new row view is inflated on every call; the recycled
									// contentview passed in is not reused.
									contentview=getLayoutInflater().inflate(R.layout.customagentsdatalayout, null);
									TextView agentordertext=(TextView)contentview.findViewById(R.id.agentordertext);
									TextView agentnametext=(TextView)contentview.findViewById(R.id.agentnametext);
									TextView agentaddresstext=(TextView)contentview.findViewById(R.id.agentaddresstext);
									// A dot is appended to the order value, so "3" is shown as
									// "3.".
									agentordertext.setText(aryagentorder.get(position)+"."); 
									 agentnametext.setText(aryagentname.get(position));
									 agentaddresstext.setText(aryagentaddress.get(position));
								return contentview;
					}
					@Override
					public Object getItem(int position) {
						return aryagentorder.get(position);
					}
					@Override
					public int getCount() {
						return aryagentorder.size();
					}
					@Override
					public long getItemId(int position) {
						// Row ids are the row positions.
						return position;
					}});
				    // Dismissed only after the adapter is set; an exception thrown earlier in this
				    // block reaches the catch, which dismisses the dialog and shows the
				    // server-error alert.
				    progDailog.dismiss();
				}
				catch(Exception e)
				{
					Log.v("Exception", e.toString());
					progDailog.dismiss();
					loginalert1.setTitle("Connection Error!!");
					loginalert1.setIcon(R.drawable.erroricon);
					loginalert1.setMessage("Error from server Please try again later");
					loginalert1.setPositiveButton("Ok", null);
					loginalert1.show();
				}
			}
		}

		}
	//Marks the user as logged out
	public void removestate()
	  {
		 // commit() stores "False" synchronously before Loginpage is started.
		 SharedPreferences.Editor prefeditor=pref.edit();
			prefeditor.putString("state", "False");
			prefeditor.commit();
	  }
	}
