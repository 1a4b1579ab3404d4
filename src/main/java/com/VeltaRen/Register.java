/*
 * Creates an account. CheckData validates the four fields locally, then the "RegisterVeltaren"
 * operation is sent with the trimmed username, the trimmed e-mail and the MD5 hex of the trimmed
 * password, not the password itself. On answer "1", the user moves to VerificationPage, which
 * receives the username through the "uname" extra. "0" means the name or e-mail is taken, and any
 * other answer, such as a failed call's exception text, asks for a retry.
 */
package com.VeltaRen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Register extends Activity implements View.OnClickListener, Functions.Answer {

    Button btnregister;
    Functions fn = new Functions();
    EditText uname, email, pass, cpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        btnregister = (Button) findViewById(R.id.btnregister);
        btnregister.setOnClickListener(this);
        uname = (EditText) findViewById(R.id.editusername);
        email = (EditText) findViewById(R.id.editemail);
        pass = (EditText) findViewById(R.id.editpassword);
        cpass = (EditText) findViewById(R.id.editconfirm);
    }

    @Override
    public void onClick(View v) {
        // CheckData runs first and shows its own alert on bad input, so the connection is checked
        // only for a valid form.
        if (CheckData() && fn.isOnline(this)) {
            fn.callws(this, this, "RegisterVeltaren", "username", uname.getText().toString().trim(),
                    "email", email.getText().toString().trim(), "password", fn.md5(pass.getText().toString().trim()));
        }
    }

    @Override
    public void onAnswer(String result) {
        if (result.equals("1")) {
            fn.showalert(this, "Your account is created. A verification code was e-mailed to you.", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent veriIntent = new Intent(Register.this, VerificationPage.class);
                    // The username is read from the field again when OK is pressed, and
                    // VerificationPage sends it back together with the code.
                    veriIntent.putExtra("uname", uname.getText().toString().trim());
                    startActivity(veriIntent);
                    finish();
                }
            });
        } else if (result.equals("0")) {
            fn.showalert(this, "That Username or E-mail is already taken, please try something else.", null);
        } else {
            fn.showalert(this, "Please try again later!", null);
        }
    }

    /**
     * Gives true when the form may be sent; otherwise it shows the message of the first failing
     * rule and gives false. The checks go in order, so only one message appears. For example,
     * username "demo" with password and confirm both "short" fails the six-character rule before
     * the match is tested.
     */
    private boolean CheckData() {
        String user = uname.getText().toString().trim(), mail = email.getText().toString().trim();
        String password = pass.getText().toString().trim(), confirm = cpass.getText().toString().trim();
        String message = null;
        // The combined message needs all four fields empty; a single filled field falls through to
        // the per-field checks.
        if (user.length() == 0 && mail.length() == 0 && password.length() == 0 && confirm.length() == 0) {
            message = "All Field are Required!";
        } else if (user.length() == 0) {
            message = "You must enter a Username!";
        } else if (mail.length() == 0) {
            message = "You must enter your E-mail!";
        } else if (password.length() == 0) {
            message = "You must enter a password!";
        } else if (confirm.length() == 0) {
            message = "You must enter the confirm password!";
        } else if (password.length() < 6) {
            message = "The Password should be at least six caracters!";
        } else if (!confirm.equals(password)) {
            message = "Password and Confirm password doesn't match!";
        }
        if (message != null) {
            fn.showalert(this, message, null);
        }
        return message == null;
    }
}
