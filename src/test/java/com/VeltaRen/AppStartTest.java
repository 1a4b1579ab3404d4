/*
 * Checks that starting the application opens its database, and that the sign-in screen shows both
 * fields and a "Sign in" button.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void appStartsWithItsDatabaseAndShowsTheSignInScreen() {
        Myfixtureapp app = (Myfixtureapp) RuntimeEnvironment.getApplication();
        // The application object is the app's Myfixtureapp class, which gives access to the
        // database.
        assertTrue(app.myfixturegetdb().isopen());

        Loginpage login = start(Loginpage.class);
        assertNotNull(login.findViewById(R.id.username));
        assertNotNull(login.findViewById(R.id.password));
        assertEquals("Sign in", ((Button) login.findViewById(R.id.btnsignin)).getText().toString());
    }
}
