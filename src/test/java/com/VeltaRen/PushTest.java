/*
 * Feeds pushes into the messaging service, opens notifications through the login screen and
 * refreshes the device token, checking the notifications posted, where they lead and what is
 * stored. The time field picks the push type, 0 to 5, which sets the icon and becomes the boolean
 * extra the login screen routes on. The routing test covers types 1, 3, 4 and 5.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static List<Notification> posted() {
        return shadowOf(notifications()).getAllNotifications();
    }

    static void push(Map<String, String> data) {
        // Builds and creates the service through Robolectric, then calls onMessageReceived
        // directly with a message made from the data map.
        Robolectric.buildService(MyFcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void eachPushTypePostsItsNotification() {
        // Icons are indexed by type: type 0 uses footballschedule, and types 3 and 5 share
        // notificationicon.
        int[] icons = {R.drawable.footballschedule, R.drawable.end, R.drawable.goal, R.drawable.notificationicon,
                R.drawable.news_48, R.drawable.notificationicon};
        for (int type = 0; type < icons.length; type++) {
            // Cleared each round so that the single notification checked belongs to this type.
            notifications().cancelAll();
            push(Map.of("time", String.valueOf(type), "title", "Title " + type, "score", "Arsenal 2 - 1 Chelsea"));
            assertEquals(1, posted().size());
            Notification n = posted().get(0);
            assertEquals("Title " + type, n.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Arsenal 2 - 1 Chelsea", n.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(icons[type], n.getSmallIcon().getResId());
            assertEquals("VeltaRen", n.getChannelId());
            // The tap intent opens the login screen, flagged with the type as its extra key. Only
            // types 4 and 5 also carry the score.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertOpens(Loginpage.class, open);
            assertTrue(open.getBooleanExtra(String.valueOf(type), false));
            assertEquals(type >= 4 ? "Arsenal 2 - 1 Chelsea" : null, open.getStringExtra("score"));
        }
    }

    @Test
    public void aPushWithMissingDataPostsNothing() {
        // A push without a score posts nothing.
        push(Map.of("time", "2", "title", "Goal"));
        assertTrue(posted().isEmpty());
    }

    @Test
    public void openingANotificationLeadsWhereItsTypeSays() {
        MyfixtureDB db = LiveScoreTest.db();
        signedIn("demo");
        Intent live = nextStarted(start(Loginpage.class, opened("1")));
        assertOpens(Rootactvity.class, live);
        assertTrue(live.getBooleanExtra("FromNotification", false));

        // A stored score is added first so the test can see type 3 clear the stored scores.
        db.Insertscore("old score");
        Intent news = nextStarted(start(Loginpage.class, opened("3")));
        assertOpens(Rootactvity.class, news);
        assertTrue(news.getBooleanExtra("FromNewsNotification", false));
        assertTrue(db.getscores().isEmpty());

        // Type 5 stores its score and then goes to news.
        Intent stored = nextStarted(start(Loginpage.class, opened("5").putExtra("score", "Arsenal 2 - 1 Chelsea")));
        assertTrue(stored.getBooleanExtra("FromNewsNotification", false));
        assertEquals(List.of("Arsenal 2 - 1 Chelsea"), db.getscores());

        // Type 4 opens the score screen directly with its score.
        Intent score = nextStarted(start(Loginpage.class, opened("4").putExtra("score", "Juventus 3 - 2 Napoli")));
        assertOpens(MessageNotificaton.class, score);
        assertEquals("Juventus 3 - 2 Napoli", score.getStringExtra("score"));
    }

    static Intent opened(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), Loginpage.class).putExtra(type, true);
    }

    @Test
    public void aRefreshedTokenRegistersTheDeviceForTheUser() throws Exception {
        // The username is set on the static field before the refresh, since the expected
        // registration line names it.
        CommonUtilities.username = "demo";
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        String line = "device " + FirebaseInstanceId.getInstance().getToken() + " registered for demo";
        // Polls the log file until the registration line appears. A read error fails the test at
        // once instead of being retried.
        await(() -> {
            try {
                return Files.readAllLines(LOG.toPath()).contains(line);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
