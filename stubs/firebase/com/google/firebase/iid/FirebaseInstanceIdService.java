// Stand-in for Firebase's FirebaseInstanceIdService (a cloud push service, served at no version here):
// a plain Service whose onTokenRefresh the push service, or a test acting as it, calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
