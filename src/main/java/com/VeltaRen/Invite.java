/*
 * Shows the invite screen, whose only behaviour is a logout button. The button writes "False" to
 * the "state" key in the "Savestate" preferences, then opens Loginpage and finishes this activity
 * so Back cannot return here.
 */
package com.VeltaRen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Invite extends Activity {
	
	Button butlogout;
	String mypref="Savestate";
	SharedPreferences pref;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.invite);
        
        pref=getSharedPreferences(mypref, Context.MODE_PRIVATE);
		
		butlogout=(Button) findViewById(R.id.btnlogout);
		 
		
			butlogout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears the saved login state before the login screen starts.
					removestate();

					Intent in=new Intent(Invite.this,Loginpage.class);
					startActivity(in);
					finish();
				}
			});
        
        
        
    }
	
	public void removestate() {
		Editor editor = pref.edit();
		editor.putString("state", "False");
		editor.commit();
	}//removestate


}
