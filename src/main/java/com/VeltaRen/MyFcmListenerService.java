/*
 * Turns each incoming FCM data message into a system notification that opens Loginpage when
 * tapped. onMessageReceived reads the "time", "title" and "score" keys of the payload and passes
 * them to generateNotification. generateNotification uses the "time" value to pick the icon, the
 * PendingIntent request code, the intent extras and the range of random notification ids. Only the
 * values "0" through "5" produce a notification. For "3", an intent tagged "news" is also handed
 * to a fresh CommonUtilities object before the notification is built.
 */
package com.VeltaRen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Main FCMListener(receiver) class to receive the notification(push) from server end.
 */

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Assigned only when a message with id "3" arrives, and replaced by a new instance on every
     * such message.
     */
    CommonUtilities commonobject;


    @Override
    public void onMessageReceived(RemoteMessage message) {

        // Only the data payload is read; any notification payload of the message is ignored here.
        Map<String, String> data = message.getData();

        JSONObject jsonobject;

        try {

            // getString throws JSONException when "time", "title" or "score" is missing; the catch
            // below then drops the whole message and shows nothing.
            jsonobject = new JSONObject(data);
            String notificationid = jsonobject.getString("time");
            String title = jsonobject.getString("title");
            String score =jsonobject.getString("score");

            // Built for every message but used only in the "3" case below; the "tag" extra marks
            // it as news.
            Intent broadcastIntent = new Intent(this, Loginpage.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("tag","news");
            if (notificationid.equalsIgnoreCase("3")) {
                commonobject= new CommonUtilities();
                commonobject.setSharedintent(broadcastIntent);
            }
            // The score string becomes the notification body text and the "time" value selects the
            // branch.
            generateNotification(this,score,title, notificationid);
        } catch (Exception e) {
            // Any failure while parsing or in the "0" branch ends up here and is only printed; the
            // message is then lost.
            e.printStackTrace();
        }
    }


    //Define a notification and activity about particular notification
    private static void generateNotification(Context context, String message, String title,
                                             String notification_id) {
        // Each branch compares the id case-insensitively; an id outside "0" to "5" matches none of
        // them, so no notification is shown.
        if (notification_id.equalsIgnoreCase("0")) {

            //Create PendingIntent and attach with Loginpage
            Intent myintent = new Intent(context, Loginpage.class);
            // NEW_TASK is required because the intent is started from a service context rather
            // than an activity; CLEAR_TOP brings an existing Loginpage forward and drops
            // activities above it.
            myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The key of this boolean extra equals the id, so Loginpage can tell which kind of
            // notification was tapped by which key is present.
            myintent.putExtra("0", true);
            // Extras do not count when PendingIntents are matched, so each kind gets its own
            // request code (0 to 3 here). A later notification of the same kind reuses this
            // PendingIntent, and FLAG_UPDATE_CURRENT updates its extras in place.
            PendingIntent pi= PendingIntent.getActivity(context, 0, myintent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // The channel id "VeltaRen" must match the channel created below; on Android O and
            // later a notification posted to a channel that does not exist is not shown.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"VeltaRen")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.footballschedule)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL);

            //Define the notification manager and show the notification

            NotificationManager nb = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26. Creating a channel whose id already exists does not
            // add a duplicate, so it is created again on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("VeltaRen", "VeltaRen", NotificationManager.IMPORTANCE_DEFAULT);
                nb.createNotificationChannel(notificationChannel);
            }

            // A random id in 0..449 lets several notifications stay visible side by side. If two
            // draws hit the same id, the newer notification replaces the older one.
            nb.notify(new Random().nextInt(450), mBuilder.build());
        } else if (notification_id.equalsIgnoreCase("1")) {
            // From this branch on, exceptions are swallowed inside the branch, unlike branch "0",
            // whose failures reach onMessageReceived's catch.
            try {

                //Create PendingIntent and attach with Loginpage
                Intent myintent = new Intent(context, Loginpage.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.putExtra("1", true);
                // Request code 1 keeps this PendingIntent separate from the "0" one even though
                // both target Loginpage with the same flags.
                PendingIntent pi =PendingIntent.getActivity(context, 1, myintent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"VeltaRen")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.end)
                        .setContentIntent(pi).setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

                //Define the notification manager and show the notification
                NotificationManager nb = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("VeltaRen", "VeltaRen", NotificationManager.IMPORTANCE_DEFAULT);
                    nb.createNotificationChannel(notificationChannel);
                }

                // Ids are drawn from 0..649. The ranges of the branches overlap, so a notification
                // of one kind can replace one of another kind.
                nb.notify(new Random().nextInt(650), mBuilder.build());
            } catch (Exception e) {
            }

        } else if (notification_id.equalsIgnoreCase("2")) {
            try {
                //Create PendingIntent and attach with Loginpage
                Intent myintent = new Intent(context, Loginpage.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.putExtra("2", true);
                PendingIntent pi= PendingIntent.getActivity(context, 2,
                        myintent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"VeltaRen")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.goal)
                        .setContentIntent(pi)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

                //Define the notification manager and show the notification
                NotificationManager nb = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("VeltaRen", "VeltaRen", NotificationManager.IMPORTANCE_DEFAULT);
                    nb.createNotificationChannel(notificationChannel);
                }
                // Ids are drawn from 0..749, the same range as branches "3" and "4".
                nb.notify(new Random().nextInt(750), mBuilder.build());
            } catch (Exception e) {
            }

        } else if (notification_id.equalsIgnoreCase("3")) {

            // The intent handed to CommonUtilities in onMessageReceived is separate from the
            // intent used here; this branch builds its own Loginpage intent with request code 3.
            try {
                Intent myintent = new Intent(context, Loginpage.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.putExtra("3", true);
                PendingIntent pi = PendingIntent.getActivity(context, 3,
                        myintent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"VeltaRen")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setContentIntent(pi)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

                //Define the notification manager and show the notification
                NotificationManager nb = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("VeltaRen", "VeltaRen", NotificationManager.IMPORTANCE_DEFAULT);
                    nb.createNotificationChannel(notificationChannel);
                }
                nb.notify(new Random().nextInt(750), mBuilder.build());
            } catch (Exception e) {
            }

        } else if (notification_id.equalsIgnoreCase("4")) {
            try {
                //Create PendingIntent and attach with Loginpage
                Intent myintent = new Intent(context, Loginpage.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.putExtra("4", true);
                // The score text also travels as an extra, so Loginpage can read it when this
                // notification is tapped.
                myintent.putExtra("score",message);
                // The request code is the hash of id plus text. For example, "4" plus "2-1" hashes
                // "42-1", so notifications with different texts usually get separate
                // PendingIntents and each keeps its own "score" extra. Identical texts share one.
                PendingIntent pi = PendingIntent.getActivity(context, (notification_id + message).hashCode(),
                        myintent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"VeltaRen")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.news_48)
                        .setContentIntent(pi)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

                //Define the notification manager and show the notification
                NotificationManager nb = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("VeltaRen", "VeltaRen", NotificationManager.IMPORTANCE_DEFAULT);
                    nb.createNotificationChannel(notificationChannel);
                }
                nb.notify(new Random().nextInt(750), mBuilder.build());
            } catch (Exception e) {
            }
        } else if (notification_id.equalsIgnoreCase("5")) {
            try {
                //Create PendingIntent and attach with Loginpage
                Intent myintent = new Intent(context, Loginpage.class);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myintent.putExtra("5", true);
                // Same per-message scheme as branch "4". The leading "5" in the hashed string
                // keeps the request code apart from a "4" message with the same text.
                myintent.putExtra("score",message);
                PendingIntent pi = PendingIntent.getActivity(context, (notification_id + message).hashCode(),
                        myintent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,"VeltaRen")
                        .setContentTitle(title)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.notificationicon)
                        .setContentIntent(pi)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_ALL);

                //Define the notification manager and show the notification
                NotificationManager nb = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel("VeltaRen", "VeltaRen", NotificationManager.IMPORTANCE_DEFAULT);
                    nb.createNotificationChannel(notificationChannel);
                }

                // Ids are drawn from 0..499.
                nb.notify(new Random().nextInt(500), mBuilder.build());
            } catch (Exception e) {
            }

        }

    }

}
