/*
 * Shows the score text passed in the score extra and closes when its button is tapped; Loginpage
 * opens it for a saved session launched with extra 4.
 */
package com.VeltaRen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MessageNotificaton extends Activity {
    Button btnclose;
    TextView txtscore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notificationmessage);
        btnclose = (Button) findViewById(R.id.btndone);
        txtscore = (TextView) findViewById(R.id.textscore);
        Intent i = getIntent();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with the score extra present.
        txtscore.setText(i.getExtras().getString("score"));
        btnclose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
}
