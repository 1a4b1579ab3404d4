/*
 * Drives the favourites, live-score and match-alert screens through Robolectric and checks what
 * each one shows and stores. Small static helpers do four jobs: fetch the app's database, wait for
 * the live-score root layout to reach an exact child count, read which drawable resource a view's
 * background was built from, and pick an entry in the filter popup. Other test classes reuse db
 * and background. Tests that stop the service restart it in a finally block, and tests that slow
 * it close it with try-with-resources, because later tests need it running.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LiveScoreTest extends AppTest {

    /**
     * Reaches the database through the Robolectric application object, so the application must be
     * a Myfixtureapp or the cast fails.
     */
    static MyfixtureDB db() {
        return ((Myfixtureapp) RuntimeEnvironment.getApplication()).myfixturegetdb();
    }

    /**
     * Waits for an exact child count and then returns the root. The rows fill in after the screen
     * starts, so reading any earlier would see a partial list. Example: two favourite countries
     * give eight children in the test below.
     */
    static LinearLayout loaded(LiveScore live, int views) {
        LinearLayout root = (LinearLayout) live.findViewById(R.id.rootdisplaylive);
        await(() -> root.getChildCount() == views);
        return root;
    }

    static int background(View view) {
        // Returns the resource id the background drawable came from, read through its shadow, so
        // tests compare R.drawable ids instead of drawable objects.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the filter popup and clicks the row whose label equals filter. The position is the
     * label's index in live.lisdataswitch, so the label must be spelled exactly as in that array,
     * or indexOf gives -1 and the click fails.
     */
    static void choose(LiveScore live, String filter) {
        click(live, R.id.selectfilter);
        assertTrue(live.popupWindow.isShowing());
        ListView list = (ListView) live.popupWindow.getContentView().findViewById(R.id.swtichlistview);
        int position = List.of(live.lisdataswitch).indexOf(filter);
        // performItemClick needs a row view, so one is built from the list's adapter for that
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void favouritesAreStoredListedAndDeleted() {
        Favourates favourates = start(Favourates.class);
        click(favourates, R.id.btnfavourite);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView countries = dialog.getListView();
        // Positions are looked up by country name instead of being written as numbers, so the
        // clicks and the later preference key follow the array's order.
        int england = Favourates.getindexfromarray(favourates.selectiondata, "England");
        int spain = Favourates.getindexfromarray(favourates.selectiondata, "Spain");
        // Each tick writes straight to the database. A second tick on Spain unticks it and removes
        // its row, as the next two asserts check.
        countries.performItemClick(null, england, england);
        countries.performItemClick(null, spain, spain);
        assertEquals(List.of("England", "Spain"), db().getcountrys());
        countries.performItemClick(null, spain, spain);
        assertEquals(List.of("England"), db().getcountrys());
        // After OK, each tick is kept in the selectionstate preferences under the key item plus
        // the country's index.
        pressOk();
        assertTrue(favourates.getSharedPreferences("selectionstate", Context.MODE_PRIVATE).getBoolean("item" + england, false));

        ListView list = (ListView) favourates.findViewById(R.id.listcoutrysfavourate);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("England", text(row, R.id.txtcountry));
        // Deleting a row must clear the database, the in-memory tick and the list together, and a
        // freshly started screen must also come up unticked.
        row.findViewById(R.id.imgdelete).performClick();
        assertTrue(db().getcountrys().isEmpty());
        assertFalse(favourates._selections[england]);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(start(Favourates.class)._selections[england]);

        // Cancel keeps what was ticked, as stored: the list shows it, and so do a new screen's ticks
        click(favourates, R.id.btnfavourite);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, spain, spain);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the queued main-looper work so that the dismissal and any list update finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(start(Favourates.class)._selections[spain]);
    }

    @Test
    public void liveScoreShowsTheFavouritesMatchesByLeagueAndRefreshes() {
        // Eight children mix league header rows (children 0, 2 and 5 here) with the match rows
        // under them.
        signedIn("livefan");
        db().Insertselectcountry("England");
        db().Insertselectcountry("Spain");
        LiveScore live = start(LiveScore.class);
        LinearLayout root = loaded(live, 8);
        assertEquals("England: ", text(root.getChildAt(0), R.id.textcountryname));
        assertEquals("Championship", text(root.getChildAt(0), R.id.textleaguename));
        View leeds = root.getChildAt(1);
        // The match row is read field by field and joined with spaces. The expected date is
        // today's in dd-MM-yyyy, so the check holds on whatever day the test runs.
        assertEquals("Leeds - Norwich NS 20:00 " + new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                text(leeds, R.id.texthometeam) + " " + text(leeds, R.id.textscore) + " " + text(leeds, R.id.textawayteam)
                        + " " + text(leeds, R.id.textstatus) + " " + text(leeds, R.id.texttime) + " " + text(leeds, R.id.textDate));
        assertEquals("Premier League", text(root.getChildAt(2), R.id.textleaguename));
        assertEquals("Spain: ", text(root.getChildAt(5), R.id.textcountryname));
        assertEquals("Home", text(root.getChildAt(3), R.id.textresult));

        // The refresh button sits in the first header row. Clicking it empties the root at once,
        // and the rows then load again to the same eight.
        Button refresh = (Button) root.getChildAt(0).findViewById(R.id.refreshbtn);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        refresh.performClick();
        assertEquals(0, root.getChildCount());
        loaded(live, 8);
    }

    @Test
    public void liveScoreWithoutFavouritesAsksForThem() {
        // With no favourites stored, the screen shows one placeholder row.
        LinearLayout root = loaded(start(LiveScore.class), 1);
        assertEquals("Please Select your Favorites", text(root.getChildAt(0), R.id.nodatatext));
    }

    @Test
    public void theFilterShowsEachListOrItsEmptyText() {
        signedIn("filterfan");
        db().Insertselectcountry("Wales");
        LiveScore live = start(LiveScore.class);
        // Waits for the first load to finish before switching filters, so the later counts are not
        // mixed with it.
        loaded(live, 1);

        choose(live, "LIVE");
        // The chosen label is shown in textselected.
        assertEquals("LIVE", live.textselected.getText().toString());
        LinearLayout root = loaded(live, 4);
        assertEquals("Liverpool", text(root.getChildAt(1), R.id.texthometeam));
        assertEquals("Barcelona", text(root.getChildAt(3), R.id.texthometeam));

        choose(live, "FINISHED");
        loaded(live, 4);
        // root is the same layout as before, now holding the FINISHED rows in place of the LIVE
        // ones.
        assertEquals("Arsenal", text(root.getChildAt(1), R.id.texthometeam));

        choose(live, "FAVORITES");
        loaded(live, 1);
        // FAVORITES shows its own empty text when no match is marked, different from the
        // no-favourites prompt.
        assertEquals("No Favorite matches", text(root.getChildAt(0), R.id.nodatatext));
    }

    @Test
    public void theBellRegistersAndUnregistersAMatchAlert() throws Exception {
        signedIn("bellfan");
        db().Insertselectcountry("England");
        LiveScore live = start(LiveScore.class);
        // With England alone the screen has five children; child 1 is the first match row and
        // holds the bell.
        View bell = loaded(live, 5).getChildAt(1).findViewById(R.id.btnbell);
        assertEquals(R.drawable.alert_bell, background(bell));
        bell.performClick();
        // The background changes only after the request completes, so the test waits for it
        // instead of checking at once.
        await(() -> background(bell) == R.drawable.alert_bell_hover);
        // The alert must carry this device's messaging token, compared with what mailed reports
        // for the alert message.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), mailed("alert 1 on match"));
        bell.performClick();
        await(() -> background(bell) == R.drawable.alert_bell);

        // the alert is kept for the user: a new screen shows it
        bell.performClick();
        await(() -> background(bell) == R.drawable.alert_bell_hover);
        // A newly started screen reads the stored alert and shows its bell already set.
        View shown = loaded(start(LiveScore.class), 5).getChildAt(1).findViewById(R.id.btnbell);
        assertEquals(R.drawable.alert_bell_hover, background(shown));
    }

    @Test
    public void aBellWhoseRequestFailsSaysSoAndStaysAsItWas() throws Exception {
        signedIn("downfan");
        db().Insertselectcountry("England");
        LiveScore live = start(LiveScore.class);
        LinearLayout root = loaded(live, 5);
        View alerted = root.getChildAt(1).findViewById(R.id.btnbell);
        alerted.performClick();
        await(() -> background(alerted) == R.drawable.alert_bell_hover);
        // With the service stopped, both directions are tried: clearing the set bell, then setting
        // an unset one.
        stopService();
        try {
            alerted.performClick();
            // A failed request shows an error, hides the progress dialog and leaves the bell as it
            // was.
            assertEquals("Error From Server!!", alertMessage());
            assertFalse(live.progDailog.isShowing());
            assertEquals(R.drawable.alert_bell_hover, background(alerted));
            pressOk();

            View other = root.getChildAt(3).findViewById(R.id.btnbell);
            other.performClick();
            assertEquals("Error From Server!!", alertMessage());
            assertFalse(live.progDailog.isShowing());
            assertEquals(R.drawable.alert_bell, background(other));
        } finally {
            // Restarted in finally so that a failing assertion does not leave later tests without
            // the service.
            startService(SEED);
        }
    }

    @Test
    public void liveScoreWaitsForASlowServiceWithoutHoldingTheScreen() throws Exception {
        db().Insertselectcountry("England");
        LiveScore live;
        // The slow service is closed at the end of the block. Before that, the screen must have
        // sent its request within five seconds and still show its progress dialog, so the test
        // thread is not held while waiting.
        try (SlowService slow = new SlowService()) {
            live = start(LiveScore.class);
            assertTrue(slow.awaitRequest() < 5000);
            assertTrue(live.progDailog.isShowing());
        }
        // Once the slow service closes, the pending request fails, and the screen reports the
        // error and hides its dialog.
        assertEquals("Error from server Please try again later", alertMessage());
        assertFalse(live.progDailog.isShowing());
    }

    @Test
    public void theBellRefusesAMatchAlreadyAlertedFromThePools() {
        signedIn("poolsfan");
        // The refusal below relies on pool row 1 and live-score row 1 being the same match.
        View poolBell = PoolresultsTest.bell(start(Poolresults.class), 1);
        poolBell.performClick();
        await(() -> background(poolBell) == R.drawable.alert_bell_hover);

        db().Insertselectcountry("England");
        View bell = loaded(start(LiveScore.class), 5).getChildAt(1).findViewById(R.id.btnbell);
        bell.performClick();
        // The message is compared exactly, double space included, and the bell stays unset.
        assertEquals("Push already done on this  matche in pools or coupon result", alertMessage());
        assertEquals(R.drawable.alert_bell, background(bell));
        pressOk();

        // the other way round: the pools bell takes over a live-score alert, which is then refused
        signedIn("bothlists");
        View liveBell = loaded(start(LiveScore.class), 5).getChildAt(1).findViewById(R.id.btnbell);
        liveBell.performClick();
        await(() -> background(liveBell) == R.drawable.alert_bell_hover);
        View takenBell = PoolresultsTest.bell(start(Poolresults.class), 1);
        // The pools bell accepts a match already alerted from live score, and after that the
        // live-score bell refuses it.
        takenBell.performClick();
        await(() -> background(takenBell) == R.drawable.alert_bell_hover);
        View refused = loaded(start(LiveScore.class), 5).getChildAt(1).findViewById(R.id.btnbell);
        refused.performClick();
        assertEquals("Push already done on this  matche in pools or coupon result", alertMessage());
    }
}
