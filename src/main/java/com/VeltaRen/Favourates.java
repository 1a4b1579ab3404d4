/*
 * Lets the user keep a list of favourite countries and regions. The picks are stored in a database
 * reached through the application object, and the tick states are stored in preferences. A
 * multi-choice dialog built over the fixed selectiondata array writes each tick or untick to the
 * database at once. The tick array is saved to "selectionstate" preferences when the dialog
 * closes. The ListView is rebuilt from the database, and each row's delete icon removes that
 * entry, clears its tick and saves the ticks again. A logout button marks the session as ended and
 * opens Loginpage.
 */
package com.VeltaRen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Favourates extends Activity
{
	
	SharedPreferences pref,pref1;
	String  mypref = "Savestate";
	/**
	 * This file holds one boolean per selectiondata position, under the keys "item0", "item1" and
	 * so on.
	 */
	String  mypref1 = "selectionstate";
	String  mypref2 = "savedata";
	Button btnaddfavrte;
	AlertDialog.Builder builder ,loginalert1;
	ProgressDialog progDailog;
	LinearLayout root;
	ArrayList<String> listcounrys,selecteddata;
	ListView listfavrte;
	Context context;
	Myfixtureapp myfixtureapp;
	MyfixtureDB myfixtureDB;
	Button butlogout;
	private ArrayList<String> mSelectedItems;  
	/**
	 * A country's position here is its preference key. For example, "Albania" at index 1 is saved
	 * as "item1", so inserting or reordering entries makes saved ticks point at different
	 * countries.
	 */
	String[] selectiondata = {"Africa", "Albania", "Algeria", "Angola", "Argentina", "Armenia", "Asia", "Australia", "Australia And Oceania", "Austria", "Azerbaijan", "Bahrain", "Belarus", "Belgium", "Bolivia",  "Bosnia And Herzegovina", "Brazil", "Bulgaria", "Canada", "Chile", 
	"China", "Colombia", "Costa Rica", "Croatia", "Cyprus", "Czech Republic", "Denmark", "Ecuador", "El Salvador", "England", 
	"Estonia", "Europe", "Faroe Islands", "Finland", "France", "Fyr Of Macedonia", 
	"Georgia", "Germany", "Greece", "Guatemala", 
	"Hungary", "Iceland", "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", 
	"Japan", "Jordan", "Kenya", "Kuwait", "Latvia", "Lithuania", "Malaysia", "Malta", 
	"Mexico", "Moldova", "Montenegro", "Morocco", "Netherlands", "North And Central America", "Northern Ireland", "Norway", 
	"Paraguay", "Peru", "Poland", "Portugal", "Qatar", "Romania", "Russia", "Saudi Arabia", "Scotland", "Serbia", 
	"Singapore", "Slovakia", "Slovenia", "South Africa", "South America", "South Korea", "Spain", "Sweden", "Switzerland", 
	"Tunisia", "Turkey", "Ukraine", "United Arab Emirates", "Uruguay", "Usa", "Venezuela", "Vietnam", "Wales", "World"
	
	}; 
	
	/**
	 * Field initializers run in textual order, so selectiondata must be declared above this line
	 * for its length to be available.
	 */
	protected boolean[] _selections = new boolean[selectiondata.length];
	String datatosendenvelope = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourates);

		listfavrte = (ListView)findViewById(R.id.listcoutrysfavourate);

		selecteddata = new ArrayList<String>();

		pref = getSharedPreferences(mypref,MODE_PRIVATE);
		pref1 = getSharedPreferences(mypref1,MODE_PRIVATE);

		// The database handle comes from the application object, so every screen that reads it
		// through Myfixtureapp sees the same rows.
		myfixtureapp = (Myfixtureapp) getApplicationContext();
		myfixtureDB = myfixtureapp.myfixturegetdb();	

		// The list is filled from the database before the ticks are restored, so it shows stored
		// picks even if the tick preferences are missing.
		refreshdatalistlayout();


		// restore the saved selection state
		mSelectedItems = new ArrayList<String>(); // Where we track the selected items
		for(int a=0;a<this._selections.length;a++){
			// A missing key reads as false, so on first launch nothing is ticked.
			_selections[a] = pref1.getBoolean("item"+a, false);
		}
		// Set the dialog title
		builder = new AlertDialog.Builder(this);
		// The builder is built once and keeps a reference to _selections. Each builder.show()
		// makes a new dialog from that array, so ticks cleared by a row's delete icon show as
		// unticked the next time.
		builder.setTitle("Select Favourites")

		.setMultiChoiceItems(selectiondata, _selections, 
				new DialogInterface.OnMultiChoiceClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which,
					boolean isChecked) {
				// Each tick or untick reaches the database at this moment, not when OK is pressed.
				_selections[which]= isChecked;
				
				if (isChecked) {
					// If the user checked the item, store it in the database
					myfixtureDB.Insertselectcountry(selectiondata[which]);
				} else  {
					// Otherwise remove it from the database
					myfixtureDB.deletecountry(selectiondata[which]);
				}
			}
		})
		// Set the action buttons
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				// The ticks are saved and the list is reloaded so that both match what the
				// database now holds.
				saveselectionstate();

				refreshdatalistlayout();
			}
		})

		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				// the ticks are already stored: keep the list and the saved ticks with them
				saveselectionstate();
				refreshdatalistlayout();

			}
		})



		;

		btnaddfavrte = (Button)findViewById(R.id.btnfavourite);
		btnaddfavrte.setOnClickListener( new View.OnClickListener(){ 
			@Override
			public void onClick(View arg0){	

				builder.show();



			}
		});


		// Logout
		butlogout = (Button)findViewById(R.id.btnlogout);

		butlogout.setOnClickListener( new View.OnClickListener(){ 
			@Override
			public void onClick(View arg0){	



				removestate();
				startActivity(new Intent(Favourates.this,Loginpage.class));
				finish();


			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Reloads the countries from the database and sets a new adapter every time, so the list
	 * always mirrors the current rows rather than updating in place.
	 */
	public void refreshdatalistlayout() {


		listcounrys = myfixtureDB.getcountrys();
		if (listcounrys.size() >= 0) {
			listfavrte.setAdapter(new BaseAdapter() {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					final View row =
							getLayoutInflater().inflate(R.layout.favouratecustomdatalayout, null);

					if(listcounrys.size() > 0)
					{
						((TextView) row.findViewById(R.id.txtcountry)).setText(listcounrys.get(position));

						// set delete button listener
						final ImageView imgdelete = (ImageView) row.findViewById(R.id.imgdelete);
						// The row's country name travels with the icon as its tag, and the
						// listener reads the name back from the view it receives.
						imgdelete.setTag(listcounrys.get(position));
						imgdelete.setOnClickListener(new View.OnClickListener() {

							public void onClick(View view) {
								String data = view.getTag().toString();
								// After the row is deleted, the list is rebuilt, the matching tick
								// is cleared and the ticks are saved, so the dialog and the
								// preferences agree with the database.
								myfixtureDB.deletecountry(data);
								listcounrys = myfixtureDB.getcountrys();
								refreshdatalistlayout();
								// The match ignores case, so a stored "spain" would still find
								// "Spain".
								int pos = getindexfromarray(selectiondata, data);
								_selections[pos]=false;
								saveselectionstate();
							}

						});

					}           

					return row;
				}

				@Override
				public void notifyDataSetChanged() { 
					super.notifyDataSetChanged();                     
				}

				@Override
				public Object getItem(int position) {
					return listcounrys.get(position);
				}

				@Override
				public int getCount() {
					return listcounrys.size();
				}

				@Override
				public long getItemId(int position) {
					return position;
				}
			});
		}

	}

	/**
	 * Scans the array from the start and returns the index of the first entry equal to object,
	 * ignoring case, or -1 when none matches. For example, "albania" returns 1.
	 */
	public static int getindexfromarray(String[] selectionarray, String object)
	{
		int res = -1;
		for(int a= 0;a< selectionarray.length;a++){
			if(selectionarray[a].equalsIgnoreCase(object)){
				res= a;
				break;
			}
		}

		return res;
	}

	/**
	 * All tick values go into one editor and one synchronous commit(), so the stored ticks are
	 * replaced together.
	 */
	public void saveselectionstate(){
		SharedPreferences.Editor edit = pref1.edit();
		for(int a= 0;a< this._selections.length;a++){
			edit.putBoolean("item"+a, this._selections[a]);
		}
		for(int b=0;b<mSelectedItems.size();b++)
		{
			edit.putString("data"+b, mSelectedItems.get(b));
		}
		edit.commit();
	}

	/**
	 * This marks the session as ended in "Savestate", the same file and key that Contactus writes
	 * on logout.
	 */
	public void removestate(){

		SharedPreferences.Editor edit = pref.edit();
		edit.putString("state", "False");
		edit.commit();	     
	}


}
