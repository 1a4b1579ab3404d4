/*
 * Checks the pools week screen: its heading and message, the match list with bells, the
 * other-results table, the intro dialog, the swipeable pager with its dots, and match alerts. rows
 * waits until the list adapter holds an exact number of rows. bell builds a row view to reach that
 * row's bell. LiveScoreTest calls bell to set a pools alert, and these tests use that class's
 * background helper.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.utilitys.HorizontalPagerWithPageControl;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PoolresultsTest extends AppTest {

    /** The bell of a row of the pools list, once the list is loaded. */
    static View bell(Poolresults pools, int row) {
        // Each call builds a new view from the adapter, so it reflects the adapter's current
        // state. Tests fetch the bell again after a refresh instead of reusing an old view.
        return rows(pools, 6).getAdapter().getView(row, null, null).findViewById(R.id.btnbell);
    }

    static ListView rows(Poolresults pools, int count) {
        ListView list = (ListView) pools.findViewById(R.id.listpooldata);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void theWeekAndItsMatchesAreShownAndRefreshed() {
        signedIn("poolreader");
        Poolresults pools = start(Poolresults.class);
        ListView list = rows(pools, 6);
        View content = pools.findViewById(android.R.id.content);
        // The expected date is this week's Saturday, or today if today is Saturday, in dd-MM-yyyy.
        // The week number is only checked to be digits.
        String saturday = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.SATURDAY))
                .format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertTrue(text(content, R.id.txtdatenweeknum), text(content, R.id.txtdatenweeknum).matches("WK : \\d+ - " + saturday));
        assertTrue(text(content, R.id.txtseasons).matches("Season : \\d{4}/\\d{4}"));
        // The message is compared exactly, line breaks included.
        assertEquals("Pools week message\n\nMatches 3 and 6 were not played: the pools panel has g\niven its verdicts for both."
                + "\nGood luck with your forecasts!", text(content, R.id.textresult));

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1. Arsenal 2 - 1 Chelsea FT Home", text(first, R.id.textpoolnos) + " " + text(first, R.id.texthomepool)
                + " " + text(first, R.id.textscorepool) + " " + text(first, R.id.textawaypool) + " "
                + text(first, R.id.textstatuspool) + " " + text(first, R.id.textresultpool));
        // Rows 0 and 5 hide their bell while row 2 shows it, so only some matches take alerts.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btnbell).getVisibility());
        assertEquals(View.VISIBLE, bell(pools, 2).getVisibility());
        assertEquals(View.INVISIBLE, bell(pools, 5).getVisibility());

        // The other-results table is a plain layout with six children; child 3 is read here.
        LinearLayout table = (LinearLayout) pools.findViewById(R.id.otherrootdisplay);
        assertEquals(6, table.getChildCount());
        assertEquals("Hearts 1 - 1 Hibernian", text(table.getChildAt(3), R.id.Hometm) + " "
                + text(table.getChildAt(3), R.id.Scr) + " " + text(table.getChildAt(3), R.id.AwayTm));

        // Refresh empties the table at once and refills it along with the list.
        click(pools, R.id.refreshbtn);
        assertEquals(0, table.getChildCount());
        rows(pools, 6);
        assertEquals(6, table.getChildCount());
    }

    @Test
    public void theWeekWaitsForASlowServiceWithoutHoldingTheScreen() throws Exception {
        Poolresults pools;
        try (SlowService slow = new SlowService()) {
            pools = start(Poolresults.class);
            assertTrue(slow.awaitRequest() < 5000);
            assertTrue(pools.progDailog.isShowing());
        }
        // The slow case reports in a third wording, different from the live-score and news
        // screens.
        assertEquals("Service returning null", alertMessage());
        assertFalse(pools.progDailog.isShowing());
    }

    @Test
    public void theIntroShowsOnTheFirstVisitOnly() {
        start(Poolresults.class);
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        intro.findViewById(R.id.closepoolsdailog).performClick();
        assertFalse(intro.isShowing());

        start(Poolresults.class);
        // On the second visit the latest dialog is not the intro, because it lacks the intro's
        // close button.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.closepoolsdailog));
    }

    @Test
    public void aSwipeMovesThePagerOnePageAndItsDotsFollow() {
        Poolresults pools = start(Poolresults.class);
        HorizontalPagerWithPageControl pager = (HorizontalPagerWithPageControl) pools.findViewById(R.id.pagercontrol);
        // Waits for layout, because the swipe coordinates are taken from the pager width.
        await(() -> pager.getWidth() > 0);
        ViewGroup parent = (ViewGroup) pager.getParent();
        // The dots are the pager's next sibling, one dot per page: three here.
        ViewGroup dots = (ViewGroup) parent.getChildAt(parent.indexOfChild(pager) + 1);
        assertEquals(3, dots.getChildCount());
        int current = ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor();

        // The drag runs from 80 to 20 percent of the width. On a 1000-pixel pager that is 800 to
        // 200 through a midpoint at 500, a leftward swipe of over half a page.
        float from = pager.getWidth() * 0.8f, to = pager.getWidth() * 0.2f;
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, to, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, to, 50, 0));
        // Lets the scroll animation run for two seconds of looper time; computeScroll then applies
        // the final offset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pager.computeScroll();

        // One page further means scrollX equals one width, and the highlight colour has moved from
        // dot 0 to dot 1.
        assertEquals(pager.getWidth(), pager.getScrollX());
        assertEquals(current, ((ColorDrawable) dots.getChildAt(1).getBackground()).getColor());
        assertFalse(current == ((ColorDrawable) dots.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void thePoolBellRegistersAndUnregistersAMatchAlert() throws Exception {
        signedIn("poolbell");
        Poolresults pools = start(Poolresults.class);
        View bell = bell(pools, 4);
        assertEquals(R.drawable.alert_bell, LiveScoreTest.background(bell));
        bell.performClick();
        await(() -> LiveScoreTest.background(bell) == R.drawable.alert_bell_hover);
        // The alert must carry this device's messaging token, compared with what mailed reports
        // for the alert message.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), mailed("alert 1 on match"));
        // kept for the user: a reload shows it
        click(pools, R.id.refreshbtn);
        assertEquals(R.drawable.alert_bell_hover, LiveScoreTest.background(bell(pools, 4)));

        View again = bell(pools, 4);
        again.performClick();
        // A second tap clears the alert, and the bell returns to its plain drawable.
        await(() -> LiveScoreTest.background(again) == R.drawable.alert_bell);

        // requests that fail take the spinner down and leave each bell as it was, so the next tap asks again
        View registered = bell(pools, 4);
        registered.performClick();
        await(() -> LiveScoreTest.background(registered) == R.drawable.alert_bell_hover);
        // Both a set bell (row 4) and an unset one (row 2) are tapped while the service is down.
        stopService();
        try {
            bell(pools, 4).performClick();
            // Waits for the progress dialog to close, the sign that the failed request has
            // finished.
            await(() -> !pools.progDailog.isShowing());
            bell(pools, 2).performClick();
            await(() -> !pools.progDailog.isShowing());
        } finally {
            startService(SEED);
        }
        // After the restart, row 4 is still set and row 2 unset, and tapping row 2 now succeeds.
        assertEquals(R.drawable.alert_bell_hover, LiveScoreTest.background(bell(pools, 4)));
        View retried = bell(pools, 2);
        assertEquals(R.drawable.alert_bell, LiveScoreTest.background(retried));
        retried.performClick();
        await(() -> LiveScoreTest.background(retried) == R.drawable.alert_bell_hover);
    }
}
