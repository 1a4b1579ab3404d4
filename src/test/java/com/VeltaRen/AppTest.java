/*
 * Runs the screens under Robolectric while a separate Java process answers the web service calls
 * on port 8080. It also gives the tests helpers to type, click, wait and read dialogs. The running
 * process is stored in the system properties, so one process serves every test class in the JVM,
 * and startService, stopService and SlowService all replace that same one. Its log file also
 * serves as the mailbox from which mailed reads codes and keys.
 */
package com.VeltaRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app under Robolectric against the web service stand-in, which it starts on port 8080. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final File LOG = new File("target/service-stand-in.log");
    /**
     * System property key holding the running Process object; its presence means a service is
     * already up.
     */
    static final String PROCESS = "veltaren.service.process";
    static final String SEED = "stubs/service/seed.txt";

    @BeforeClass
    public static void startService() throws Exception {
        // Skips the start when an earlier test class already started a service.
        if (!System.getProperties().containsKey(PROCESS)) {
            startService(SEED);
        }
    }

    @Before
    public void grantLocation() {
        // Location permission is granted before each test because the sign-in screen requests
        // location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** (Re)starts the stand-in with a seed file; its output goes to LOG. */
    static void startService(String seed) throws Exception {
        // Any running process is stopped first, so two never compete for port 8080.
        stopService();
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/service/VeltaRenService.java", seed)
                .redirectErrorStream(true).redirectOutput(LOG).start();
        System.getProperties().put(PROCESS, process);
        // The hook stops the process if the JVM exits without stopService being called.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Tries to connect up to 300 times, 100 ms apart, about 30 seconds in all. The first
        // accepted connection means the service is listening.
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 8080)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        // The log goes into the failure message so that a startup error shows in the test report.
        fail("the service stand-in did not start: " + Files.readString(LOG.toPath()));
    }

    /** Stops the stand-in: requests are refused until it is started again. */
    static void stopService() throws InterruptedException {
        // Removing the property both fetches the process and marks that none is running.
        Process old = (Process) System.getProperties().remove(PROCESS);
        if (old != null) {
            old.destroy();
            // Waits for the exit so the port is free before anything binds it again.
            old.waitFor();
        }
    }

    /** In the stand-in's place, a slow service: it takes requests and answers none. Closing it fails the requests
     *  it holds and starts the stand-in again. */
    static class SlowService implements AutoCloseable {
        final ServerSocket server;
        /**
         * Accepted sockets are kept open and never answered, so the app's calls hang. The list is
         * thread-safe because the accept thread adds to it while the test reads it.
         */
        final List<Socket> held = new CopyOnWriteArrayList<>();

        SlowService() throws Exception {
            stopService();
            server = new ServerSocket(8080);
            // The accept loop ends when close shuts the server socket and accept throws.
            new Thread(() -> {
                try {
                    while (true) {
                        held.add(server.accept());
                    }
                } catch (IOException closed) {
                    // closed by the test
                }
            }).start();
        }

        /** Waits, running the main looper, until a request is held, and gives how long the looper took. */
        long awaitRequest() {
            long start = System.nanoTime();
            await(() -> !held.isEmpty());
            // Nanoseconds divided by 1,000,000 give milliseconds; 1,500,000,000 ns is 1500 ms.
            return (System.nanoTime() - start) / 1_000_000;
        }

        @Override
        public void close() throws Exception {
            server.close();
            for (Socket socket : held) {
                socket.close();
            }
            // The slow server is already closed here, so the port is free for the normal service.
            startService(SEED);
        }
    }

    /** The last thing the stand-in "e-mailed" on a line starting with prefix: the word after ": ". */
    static String mailed(String prefix) throws Exception {
        // Lines are searched from the end, so the latest mail for the prefix wins; a second code
        // for the same name replaces the first.
        List<String> lines = Files.readAllLines(LOG.toPath());
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith(prefix)) {
                // Keeps the first space-separated word after the first ": " in the line.
                return lines.get(i).substring(lines.get(i).indexOf(": ") + 2).split(" ")[0];
            }
        }
        throw new AssertionError("nothing mailed for " + prefix);
    }

    /** Runs the main looper, and gives background work time, until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Allows up to 500 rounds 20 ms apart, about 10 seconds plus the looper's time, before
        // failing.
        for (int i = 0; i < 500; i++) {
            // Idling the main looper delivers posted work such as onPostExecute, without which no
            // answer reaches the screens.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume, so its views and listeners
        // exist when the test uses them.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for an alert dialog with a message, and gives the message. */
    static String alertMessage() {
        // A ProgressDialog is also an AlertDialog, so it is excluded. Only a showing message
        // dialog counts, and the latest one is used.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the OK listener set off, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> expected, Intent intent) {
        assertTrue("nothing started", intent != null);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    static void signedIn(String username) {
        // Writes the same keys that sign-in saves, so a test can begin already signed in. commit
        // writes them at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("Savestate", Context.MODE_PRIVATE).edit()
                .putString("state", "True").putString("username", username).commit();
    }
}
