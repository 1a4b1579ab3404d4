/*
 * Confirms a new account with the code mailed at registration. The username comes in the "uname"
 * extra from Register, and the "VerifyVeltaren" operation is sent with it and the trimmed code.
 * Answer "1" opens Loginpage and closes this screen, "0" means a wrong code, and any other answer
 * asks for a retry.
 */
package com.VeltaRen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class VerificationPage extends Activity implements View.OnClickListener, Functions.Answer {

    Button btnverify;
    Functions fn = new Functions();
    EditText code;
    String uname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verificationpage);

        // Without the extra this is null, and the heading then reads "Verify the account of null".
        uname = getIntent().getStringExtra("uname");
        ((TextView) findViewById(R.id.textuname)).setText("Verify the account of " + uname);
        code = (EditText) findViewById(R.id.editcode);
        btnverify = (Button) findViewById(R.id.btnverify);
        btnverify.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (code.getText().toString().trim().length() == 0) {
            fn.showalert(this, "You must enter the Code you got by email!", null);
        } else if (fn.isOnline(this)) {
            // uname is sent exactly as received in the intent; no field on this screen can change
            // it.
            fn.callws(this, this, "VerifyVeltaren", "username", uname, "code", code.getText().toString().trim());
        }
    }

    @Override
    public void onAnswer(String result) {
        if (result.equals("1")) {
            // verified: sign in now
            startActivity(new Intent(this, Loginpage.class));
            finish();
        } else if (result.equals("0")) {
            fn.showalert(this, "Wrong verification code, please check the e-mail and try again.", null);
        } else {
            fn.showalert(this, "Please try again later!", null);
        }
    }
}
