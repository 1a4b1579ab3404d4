/*
 * Asks the web service to mail a password key to the entered e-mail address, and on success opens
 * HaveKey, where that key sets a new password. The click checks the field and the connection.
 * Functions.callws then runs the "SendKey" operation off the main thread, and onAnswer reads its
 * string answer back on the main thread.
 */
package com.VeltaRen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ProblemsSigningIn extends Activity implements View.OnClickListener, Functions.Answer {

    Button btnsendkey;
    Functions fn = new Functions();
    EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problemssigningin);

        email = (EditText) findViewById(R.id.editemail);
        btnsendkey = (Button) findViewById(R.id.btnsendkey);
        btnsendkey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A blank or all-space address is refused locally and never reaches the service.
        if (email.getText().toString().trim().length() == 0) {
            fn.showalert(this, "You must enter your E-mail!", null);
        } else if (fn.isOnline(this)) {
            fn.callws(this, this, "SendKey", "email", email.getText().toString().trim());
        }
    }

    @Override
    public void onAnswer(String result) {
        // "1" and "0" are the service's answers. Any other string, including the exception text
        // that callws returns when the call fails, gets the retry message.
        if (result.equals("1")) {
            fn.showalert(this, "A Key was e-mailed to you: enter it with your new Password.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(ProblemsSigningIn.this, HaveKey.class));
                    // Closing this screen here means Back from HaveKey does not return to the
                    // e-mail form.
                    finish();
                }
            });
        } else if (result.equals("0")) {
            fn.showalert(this, "Sorry but no account has that E-mail.", null);
        } else {
            fn.showalert(this, "Please try again later!", null);
        }
    }
}
