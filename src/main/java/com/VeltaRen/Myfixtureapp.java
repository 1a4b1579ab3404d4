/*
 * Opens the app's MyfixtureDB once at process start and hands that single instance to activities
 * through myfixturegetdb.
 */
package com.VeltaRen;

import android.app.Application;
import android.content.Context;

public class Myfixtureapp extends Application {

    MyfixtureDB myfixtureDB;
    Context context;

    @Override
    public void onCreate() {

        super.onCreate();
        context = getApplicationContext();

        myfixtureDB = new MyfixtureDB(context);

    }

    public MyfixtureDB myfixturegetdb() {
        return myfixtureDB;
    }

}
