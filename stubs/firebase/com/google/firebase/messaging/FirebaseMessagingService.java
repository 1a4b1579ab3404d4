// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (a cloud push service, served at no
// version here): a plain Service that the push service, or a test acting as it, hands messages to.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
