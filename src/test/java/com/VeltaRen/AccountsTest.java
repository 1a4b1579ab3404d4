/*
 * Drives the account screens end to end against the local service process that AppTest starts. The
 * tests cover sign-in with and without remembering, each failing answer, registration followed by
 * verification with the mailed code, a mailed key setting a new password, and the logout button of
 * several sections. Tests share the service's data and the "Savestate" preferences, so a name that
 * must be new is made unique, and saved state is set at the start of a test where it matters.
 * Results are read from the alert shown, the next started intent and the saved preferences.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class AccountsTest extends AppTest {

    /**
     * The preferences file where sign-in records whether to remember the user; "state" holds
     * "True" or "False" and "username" the name.
     */
    static SharedPreferences state() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Savestate", Context.MODE_PRIVATE);
    }

    /**
     * Starts a fresh sign-in screen, fills both fields and presses sign in. The caller waits for
     * the answer.
     */
    static Loginpage signIn(String username, String password) {
        Loginpage login = start(Loginpage.class);
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        click(login, R.id.btnsignin);
        return login;
    }

    @Test
    public void signInRemembersTheUserAndOpensTheMainScreen() {
        // Cleared first, so the assertion below shows that the sign-in itself set the username.
        CommonUtilities.username = null;
        Loginpage login = signIn("demo", "demo123");
        // The screen finishes only after the service has answered, so waiting on it also waits for
        // the background call.
        await(login::isFinishing);
        assertOpens(Rootactvity.class, nextStarted(login));
        assertEquals("True", state().getString("state", null));
        assertEquals("demo", CommonUtilities.username);

        // the next start signs in by itself
        CommonUtilities.username = null;
        // With "state" saved as "True", the new screen opens the main screen without any typing.
        Loginpage again = start(Loginpage.class);
        assertOpens(Rootactvity.class, nextStarted(again));
        assertEquals("demo", CommonUtilities.username);
    }

    @Test
    public void signInWithRememberOffKeepsNoState() {
        Loginpage login = start(Loginpage.class);
        // The toggle turns remembering off before signing in, so "False" is saved and a later
        // start stays on the sign-in screen.
        click(login, R.id.togglebtn);
        type(login, R.id.username, "demo");
        type(login, R.id.password, "demo123");
        click(login, R.id.btnsignin);
        await(login::isFinishing);
        assertOpens(Rootactvity.class, nextStarted(login));
        assertEquals("False", state().getString("state", null));
        assertNull(nextStarted(start(Loginpage.class)));
    }

    @Test
    public void signInShowsEachAnswerOfTheService() throws Exception {
        // Each case ends with pressOk. alertMessage takes the latest showing dialog, so an alert
        // left open would be read again as the next answer.
        signIn("", "x");
        assertEquals("Enter UserName", alertMessage());
        pressOk();
        signIn("demo", "");
        assertEquals("Enter Password", alertMessage());
        pressOk();
        signIn("demo", "wrong12");
        assertEquals("Incorrect Username or Password!", alertMessage());
        pressOk();
        // The service's data answers this user with a damaged record, which must show the general
        // login error.
        signIn("damaged", "damaged123");
        assertEquals("An Error occured while Login!!", alertMessage());
        pressOk();

        // the demo has ended: the screen closes
        Loginpage ended = signIn("expired", "expired123");
        assertEquals("DEMO version App is Ended.\nDownload PRO Version to Continue.", alertMessage());
        pressOk();
        assertTrue(ended.isFinishing());
        assertNull(nextStarted(ended));

        // An account not yet verified is sent to VerificationPage, which needs its username in the
        // extra.
        Loginpage unverified = signIn("newbie", "newbie123");
        await(unverified::isFinishing);
        Intent verify = nextStarted(unverified);
        assertOpens(VerificationPage.class, verify);
        assertEquals("newbie", verify.getStringExtra("uname"));

        // a service that cannot be reached is a login error too
        stopService();
        try {
            signIn("demo", "demo123");
            assertEquals("An Error occured while Login!!", alertMessage());
        } finally {
            startService(SEED);
        }
    }

    @Test
    public void theSignInScreenStopsItsLocationUpdatesWhenItCloses() {
        // setup runs the screen through create, start and resume, after which exactly one network
        // location request must be registered.
        ActivityController<Loginpage> screen = Robolectric.buildActivity(Loginpage.class).setup();
        LocationManager locations = (LocationManager) screen.get().getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        // Every lifecycle step up to destroy is run, so the request may be removed in any of them.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void registerThenVerifyWithTheMailedCodeThenSignIn() throws Exception {
        // A nanosecond-based name differs on each run, so the service never refuses it as taken
        // because of earlier runs.
        String name = "fan" + System.nanoTime();
        Loginpage login = start(Loginpage.class);
        click(login, R.id.btnsignup);
        assertOpens(Register.class, nextStarted(login));

        Register register = start(Register.class);
        type(register, R.id.editusername, name);
        type(register, R.id.editemail, name + "@mail.example");
        type(register, R.id.editpassword, "secret1");
        type(register, R.id.editconfirm, "secret1");
        click(register, R.id.btnregister);
        assertEquals("Your account is created. A verification code was e-mailed to you.", alertMessage());
        pressOk();
        Intent verify = nextStarted(register);
        assertOpens(VerificationPage.class, verify);

        // The intent from Register is reused, so VerificationPage gets the "uname" extra as it
        // does in the app.
        VerificationPage page = start(VerificationPage.class, verify);
        assertEquals("Verify the account of " + name, text(page.findViewById(android.R.id.content), R.id.textuname));
        // mailed reads the code the service wrote to its log for this name.
        type(page, R.id.editcode, mailed("verification code for " + name));
        click(page, R.id.btnverify);
        await(page::isFinishing);
        assertOpens(Loginpage.class, nextStarted(page));

        Loginpage signedIn = signIn(name, "secret1");
        await(signedIn::isFinishing);
        assertOpens(Rootactvity.class, nextStarted(signedIn));
    }

    @Test
    public void registerChecksItsFieldsAndTakenNames() {
        Register register = start(Register.class);
        click(register, R.id.btnregister);
        assertEquals("All Field are Required!", alertMessage());
        pressOk();
        type(register, R.id.editusername, "demo");
        type(register, R.id.editemail, "other@mail.example");
        type(register, R.id.editpassword, "short");
        type(register, R.id.editconfirm, "short");
        click(register, R.id.btnregister);
        assertEquals("The Password should be at least six caracters!", alertMessage());
        pressOk();
        type(register, R.id.editpassword, "longer1");
        click(register, R.id.btnregister);
        assertEquals("Password and Confirm password doesn't match!", alertMessage());
        pressOk();
        type(register, R.id.editconfirm, "longer1");
        click(register, R.id.btnregister);
        assertEquals("That Username or E-mail is already taken, please try something else.", alertMessage());
    }

    @Test
    public void aWrongVerificationCodeIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationPage.class).putExtra("uname", "newbie");
        VerificationPage page = start(VerificationPage.class, intent);
        // Any code other than the one mailed for "newbie" must be refused and must start nothing.
        type(page, R.id.editcode, "000000x");
        click(page, R.id.btnverify);
        assertEquals("Wrong verification code, please check the e-mail and try again.", alertMessage());
        assertNull(nextStarted(page));
    }

    @Test
    public void aMailedKeySetsANewPassword() throws Exception {
        Loginpage login = start(Loginpage.class);
        login.findViewById(R.id.probsig).performClick();
        assertOpens(ProblemsSigningIn.class, nextStarted(login));

        ProblemsSigningIn problems = start(ProblemsSigningIn.class);
        type(problems, R.id.editemail, "forgetful@veltaren.example");
        click(problems, R.id.btnsendkey);
        assertEquals("A Key was e-mailed to you: enter it with your new Password.", alertMessage());
        pressOk();
        assertOpens(HaveKey.class, nextStarted(problems));

        // The key is the word the service logged for this address.
        HaveKey haveKey = newPassword(mailed("key for <forgetful@veltaren.example>"), "newpass1", "newpass1");
        // Only the start of the message is compared.
        assertTrue(alertMessage().startsWith("Key updated successfully"));
        Loginpage signedIn = signIn("forgetful", "newpass1");
        await(signedIn::isFinishing);
        assertOpens(Rootactvity.class, nextStarted(signedIn));
    }

    /**
     * Starts a fresh HaveKey screen, fills the key and both password fields, then submits. The
     * confirm field's id is editText1.
     */
    static HaveKey newPassword(String key, String password, String confirm) {
        HaveKey haveKey = start(HaveKey.class);
        type(haveKey, R.id.editText_hk_code, key);
        type(haveKey, R.id.editText_hk_pass, password);
        type(haveKey, R.id.editText1, confirm);
        click(haveKey, R.id.button_hk_submit);
        return haveKey;
    }

    @Test
    public void keysThatCannotSetAPasswordAreRefused() {
        ProblemsSigningIn problems = start(ProblemsSigningIn.class);
        type(problems, R.id.editemail, "nobody@mail.example");
        click(problems, R.id.btnsendkey);
        assertEquals("Sorry but no account has that E-mail.", alertMessage());
        pressOk();

        // The first two cases fail on the form itself; each of the last three keys draws a
        // different refusal from the service's data.
        newPassword("", "", "");
        assertEquals("All Field are Required!", alertMessage());
        pressOk();
        newPassword("OLDKEY01", "newpass1", "newpass2");
        assertEquals("Password and Confirm password doesn't match!", alertMessage());
        pressOk();
        newPassword("NOSUCHKEY", "newpass1", "newpass1");
        assertEquals("Sorry but that Key is not in our records, please try something else.", alertMessage());
        pressOk();
        newPassword("OLDKEY01", "newpass1", "newpass1");
        assertEquals("Key expired, Please Request another one!", alertMessage());
        pressOk();
        newPassword("LOSTKEY1", "newpass1", "newpass1");
        assertEquals("An Error Occured, Please Try Again!", alertMessage());
    }

    @Test
    public void eachSectionsLogoutSignsOut() {
        // Sections are checked one after another, each starting from a signed-in state written
        // straight into the preferences.
        for (Class<? extends Activity> section : java.util.List.of(Homepage.class, LiveScore.class, Favourates.class,
                Contactus.class, Invite.class)) {
            signedIn("demo");
            Activity screen = start(section);
            click(screen, R.id.btnlogout);
            // The section's name is the assertion message, so a failure shows which logout broke.
            assertEquals(section.getSimpleName(), "False", state().getString("state", null));
            assertOpens(Loginpage.class, nextStarted(screen));
            assertTrue(screen.isFinishing());
            // After logout, a new sign-in screen must not sign in by itself.
            assertNull(nextStarted(start(Loginpage.class)));
        }
    }
}
