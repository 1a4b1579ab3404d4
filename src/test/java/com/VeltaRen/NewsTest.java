/*
 * Covers the news list, the paged last-seven-days news web view, the about and agents screens and
 * the contact form, including how each behaves when the service is down, empty or slow. page waits
 * until the web view has loaded HTML that contains a given text and then returns that HTML,
 * because content arrives after start. assertButton checks both a pager button's drawable and
 * whether it can be clicked, since a disabled button changes both.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class NewsTest extends AppTest {

    static String page(Last7news news, String expected) {
        ShadowWebView web = shadowOf((WebView) news.findViewById(R.id.webid));
        // Both checks are needed: after a next or prev click the previous page is still the last
        // one loaded until the new one arrives.
        await(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL().data.contains(expected));
        return web.getLastLoadDataWithBaseURL().data;
    }

    static void assertButton(Last7news news, int id, int background, boolean clickable) {
        Button button = (Button) news.findViewById(id);
        assertEquals(background, LiveScoreTest.background(button));
        assertEquals(clickable, button.isClickable());
    }

    @Test
    public void newsListsThePushTexts() {
        ListView list = (ListView) start(News.class).findViewById(R.id.newslist);
        // The adapter is set only after loading, so the test waits for it before counting.
        await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Goal! Arsenal 2 - 1 Chelsea", text(list.getAdapter().getView(0, null, list), R.id.textnewsnotify));
        assertEquals("Pools week coupon is out", text(list.getAdapter().getView(2, null, list), R.id.textnewsnotify));
    }

    @Test
    public void last7NewsPagesFiveAtATime() {
        Last7news news = start(Last7news.class);
        // The first page holds five items, so later ones such as Injury news are absent. Prev
        // starts disabled and next enabled.
        String first = page(news, "Derby ends level");
        assertTrue(first.startsWith("<html><head></head><body>"));
        assertTrue(first.contains("<p><big><font color=\"red\">Derby ends level</font></big>"));
        assertTrue(first.contains("a <b>lively</b> derby"));
        assertTrue(first.contains("New agents in Kano"));
        assertFalse(first.contains("Injury news"));
        assertButton(news, R.id.btnprevs, R.drawable.disabled_prev_btn, false);
        assertButton(news, R.id.btnnext, R.drawable.enabled_nxt_btn, true);

        // the last page: two news of the last seven days, none older
        click(news, R.id.btnnext);
        String last = page(news, "Season review");
        assertTrue(last.contains("Injury news"));
        assertFalse(last.contains("Derby ends level") || last.contains("Transfer window opens"));
        // On the last page the roles swap: next is disabled and prev enabled.
        assertButton(news, R.id.btnnext, R.drawable.disabled_next_btn, false);
        assertButton(news, R.id.btnprevs, R.drawable.enabled_prev_btn, true);

        // Prev returns to the first page and disables itself again.
        click(news, R.id.btnprevs);
        page(news, "Derby ends level");
        assertButton(news, R.id.btnprevs, R.drawable.disabled_prev_btn, false);
    }

    @Test
    public void last7NewsWithNoNewsSaysSo() throws Exception {
        // The service is restarted on /dev/null, so it has no news to give. SEED is restored in
        // finally.
        startService("/dev/null");
        try {
            Last7news news = start(Last7news.class);
            ShadowWebView web = shadowOf((WebView) news.findViewById(R.id.webid));
            // The empty case is loaded with loadData, not loadDataWithBaseURL, so a different
            // shadow field is polled than in page.
            await(() -> web.getLastLoadData() != null);
            assertTrue(web.getLastLoadData().data.contains("<h1>No News</h1>"));
            assertEquals(View.GONE, news.findViewById(R.id.btnnext).getVisibility());
            assertEquals(View.GONE, news.findViewById(R.id.btnprevs).getVisibility());

            // news come in: the first five bring the buttons back
            startService(SEED);
            // Tapping firsttxtclick loads the first page again, now from the restored service.
            click(news, R.id.firsttxtclick);
            page(news, "Derby ends level");
            assertEquals(View.VISIBLE, news.findViewById(R.id.btnnext).getVisibility());
            assertEquals(View.VISIBLE, news.findViewById(R.id.btnprevs).getVisibility());
        } finally {
            startService(SEED);
        }
    }

    @Test
    public void last7NewsWaitsForASlowServiceWithoutHoldingTheScreen() throws Exception {
        Last7news news;
        try (SlowService slow = new SlowService()) {
            news = start(Last7news.class);
            // The request must arrive within five seconds while the progress dialog is still up.
            assertTrue(slow.awaitRequest() < 5000);
            assertTrue(news.progDailog.isShowing());
        }
        // Closing the slow service fails the pending request, and the screen reports the error and
        // hides its dialog.
        assertEquals("Error from server Please try again later", alertMessage());
        assertFalse(news.progDailog.isShowing());
    }

    @Test
    public void newsAndAgentsTellWhenTheServiceIsDown() throws Exception {
        // Agents loads its first list before the service stops, so the error comes from the
        // spinner change that follows.
        Agents agents = start(Agents.class);
        Spinner states = (Spinner) agents.findViewById(R.id.spintext);
        ListView agentList = (ListView) agents.findViewById(R.id.listagents);
        await(() -> agentList.getAdapter() != null);
        stopService();
        try {
            states.setSelection(1);
            assertEquals("Error from server Please try again later", alertMessage());
            assertFalse(agents.progDailog.isShowing());
            pressOk();

            start(News.class);
            // News reports the outage in its own wording, different from agents.
            assertEquals("Please Try again later!!", alertMessage());
        } finally {
            startService(SEED);
        }
    }

    @Test
    public void aboutUsShowsTheServicesPage() {
        ShadowWebView web = shadowOf((WebView) start(Aboutus.class).findViewById(R.id.webviewaboutus));
        await(() -> web.getLastLoadData() != null);
        // The whole page is compared, so any change to the HTML wrapper or the about text breaks
        // this check.
        assertEquals("<html><head></head><body><h2>About VeltaRen</h2><p>VeltaRen brings \"fixtures\", live scores, "
                + "pools results & news to your phone.</p></body></html>", web.getLastLoadData().data);
    }

    @Test
    public void agentsAreListedForTheChosenState() {
        Agents agents = start(Agents.class);
        Spinner states = (Spinner) agents.findViewById(R.id.spintext);
        ListView list = (ListView) agents.findViewById(R.id.listagents);
        await(() -> states.getAdapter() != null && list.getAdapter() != null);
        // Three states, Lagos first, with two agents listed for it.
        assertEquals(3, states.getAdapter().getCount());
        assertEquals("Lagos", states.getAdapter().getItem(0));
        assertEquals(2, list.getAdapter().getCount());

        states.setSelection(2);
        // The wait is on the first name and not the count, because the old list also has two rows.
        await(() -> list.getAdapter().getCount() > 0
                && "Sabon Gari Pools".equals(text(list.getAdapter().getView(0, null, list), R.id.agentnametext)));
        View second = list.getAdapter().getView(1, null, list);
        // A row shows order number, name and address, joined with spaces here.
        assertEquals("2. Kofar Mata Agency Kofar Mata, Kano City", text(second, R.id.agentordertext) + " "
                + text(second, R.id.agentnametext) + " " + text(second, R.id.agentaddresstext));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void contactUsSendsTheMessageWithTheUsername() {
        signedIn("demo");
        Contactus contact = start(Contactus.class);
        click(contact, R.id.btncontactus);
        // An empty message gets a prompt instead of a thank-you.
        assertEquals("Enter Contact Message", alertMessage());
        pressOk();

        type(contact, R.id.editmessage, "Please add the Welsh league.");
        click(contact, R.id.btncontactus);
        // The reply includes the signed-in username.
        assertEquals("Thank you demo, your message has been received. We will get back to you soon.", alertMessage());
        pressOk();
        // A message that is sent clears the text field.
        assertEquals("", ((EditText) contact.findViewById(R.id.editmessage)).getText().toString());
    }
}
