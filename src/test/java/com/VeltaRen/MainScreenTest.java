/*
 * Checks the main menu, the notification routing into it, the homepage intro dialog and the score
 * message screen. Menu buttons are paired by index with the activity each should start, so the two
 * arrays must keep the same order and length.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenOpensEachSection() {
        Rootactvity root = start(Rootactvity.class);
        int[] buttons = {R.id.btnhomepage, R.id.btnlivescore, R.id.btnpoolresults, R.id.btnnews, R.id.btnlast7news,
                R.id.btnfavourates, R.id.btnagents, R.id.btnaboutus, R.id.btncontactus, R.id.btninvite};
        Class<?>[] sections = {Homepage.class, LiveScore.class, Poolresults.class, News.class, Last7news.class,
                Favourates.class, Agents.class, Aboutus.class, Contactus.class, Invite.class};
        // nextStarted is read after each click, so each button is matched against the intent its
        // own click started.
        for (int i = 0; i < buttons.length; i++) {
            click(root, buttons[i]);
            assertOpens(sections[i], nextStarted(root));
        }
    }

    @Test
    public void mainScreenFromANotificationOpensItsSection() {
        // Each extra flag on its own routes a fresh root screen straight to its section:
        // FromNotification to live score, FromNewsNotification to news.
        Intent live = new Intent(RuntimeEnvironment.getApplication(), Rootactvity.class).putExtra("FromNotification", true);
        assertOpens(LiveScore.class, nextStarted(start(Rootactvity.class, live)));
        Intent news = new Intent(RuntimeEnvironment.getApplication(), Rootactvity.class).putExtra("FromNewsNotification", true);
        assertOpens(News.class, nextStarted(start(Rootactvity.class, news)));
    }

    @Test
    public void homepageShowsItsIntroOnTheFirstVisitOnly() {
        Homepage home = start(Homepage.class);
        // The label sits in the activity's content view, so it is looked up there.
        assertEquals("Design & Developed By:", text(home.findViewById(android.R.id.content), R.id.labelcmpny));
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.closedailog).performClick();
        assertFalse(intro.isShowing());

        // The second visit must open no new dialog: the latest dialog is still the first one,
        // checked by identity.
        start(Homepage.class);
        assertSame(intro, ShadowDialog.getLatestDialog());
    }

    @Test
    public void messageNotificationShowsTheScoreUntilDone() {
        // The score travels in the score extra and is shown unchanged; Done finishes the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNotificaton.class).putExtra("score", "Arsenal 2 - 1 Chelsea");
        MessageNotificaton message = start(MessageNotificaton.class, intent);
        assertEquals("Arsenal 2 - 1 Chelsea", text(message.findViewById(android.R.id.content), R.id.textscore));
        click(message, R.id.btndone);
        assertTrue(message.isFinishing());
    }
}
