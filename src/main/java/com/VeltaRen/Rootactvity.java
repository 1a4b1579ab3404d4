/*
 * Serves as the main menu: each of its ten buttons opens one section screen. A start from a
 * notification also opens LiveScore or News straight away on top of the menu.
 */
package com.VeltaRen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class Rootactvity extends Activity implements View.OnClickListener {

    // each button opens its section
    private static final int[] BUTTONS = {R.id.btnhomepage, R.id.btnlivescore, R.id.btnpoolresults, R.id.btnnews,
            R.id.btnlast7news, R.id.btnfavourates, R.id.btnagents, R.id.btnaboutus, R.id.btncontactus, R.id.btninvite};
    /**
     * Matched to BUTTONS by index, so the two arrays must keep the same length and order.
     */
    private static final Class<?>[] SECTIONS = {Homepage.class, LiveScore.class, Poolresults.class, News.class,
            Last7news.class, Favourates.class, Agents.class, Aboutus.class, Contactus.class, Invite.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rootactvity);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }

        Intent i = getIntent();
        // The extras are read only when the menu is created. If both are set, "FromNotification"
        // wins.
        if (i.getBooleanExtra("FromNotification", false)) {
            startActivity(new Intent(this, LiveScore.class));
        } else if (i.getBooleanExtra("FromNewsNotification", false)) {
            startActivity(new Intent(this, News.class));
        }
    }

    @Override
    public void onClick(View v) {
        // A view whose id is not in BUTTONS starts nothing.
        for (int b = 0; b < BUTTONS.length; b++) {
            if (v.getId() == BUTTONS[b]) {
                startActivity(new Intent(this, SECTIONS[b]));
            }
        }
    }
}
