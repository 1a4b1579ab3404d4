package com.VeltaRen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class ProblemsSigningIn extends Activity implements View.OnClickListener {

    Button btnsendkey;
    Functions fn = new Functions();
    EditText email;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.problemssigningin);

        email = (EditText) findViewById(R.id.editemail);
        btnsendkey = (Button) findViewById(R.id.btnsendkey);
        btnsendkey.setOnClickListener(this);

        pd = new ProgressDialog(ProblemsSigningIn.this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please Wait ...");
    }

    @Override
    public void onClick(View v) {
        if (email.getText().toString().trim().length() == 0) {
            fn.showalert(ProblemsSigningIn.this, "You must enter your E-mail!", null);
        } else if (fn.isOnline(ProblemsSigningIn.this)) {
            new AsyncCallWS().execute(email.getText().toString().trim());
        }
    }

    private class AsyncCallWS extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return fn.callws(ProblemsSigningIn.this, "SendKey", "email", params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pd.cancel();
            if (result.equals("1")) {
                fn.showalert(ProblemsSigningIn.this, "A Key was e-mailed to you: enter it with your new Password.",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(ProblemsSigningIn.this, HaveKey.class));
                                finish();
                            }
                        });
            } else if (result.equals("0")) {
                fn.showalert(ProblemsSigningIn.this, "Sorry but no account has that E-mail.", null);
            } else {
                fn.showalert(ProblemsSigningIn.this, "Please try again later!", null);
            }
        }
    }
}
