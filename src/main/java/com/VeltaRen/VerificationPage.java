package com.VeltaRen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class VerificationPage extends Activity implements View.OnClickListener {

    Button btnverify;
    Functions fn = new Functions();
    EditText code;
    String uname;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verificationpage);

        uname = getIntent().getStringExtra("uname");
        ((TextView) findViewById(R.id.textuname)).setText("Verify the account of " + uname);
        code = (EditText) findViewById(R.id.editcode);
        btnverify = (Button) findViewById(R.id.btnverify);
        btnverify.setOnClickListener(this);

        pd = new ProgressDialog(VerificationPage.this);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setMessage("Please Wait ...");
    }

    @Override
    public void onClick(View v) {
        if (code.getText().toString().trim().length() == 0) {
            fn.showalert(VerificationPage.this, "You must enter the Code you got by email!", null);
        } else if (fn.isOnline(VerificationPage.this)) {
            new AsyncCallWS().execute(code.getText().toString().trim());
        }
    }

    private class AsyncCallWS extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return fn.callws(VerificationPage.this, "VerifyVeltaren", "username", uname, "code", params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            pd.cancel();
            if (result.equals("1")) {
                // verified: sign in now
                startActivity(new Intent(VerificationPage.this, Loginpage.class));
                finish();
            } else if (result.equals("0")) {
                fn.showalert(VerificationPage.this, "Wrong verification code, please check the e-mail and try again.", null);
            } else {
                fn.showalert(VerificationPage.this, "Please try again later!", null);
            }
        }
    }
}
