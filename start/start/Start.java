// Start command: runs the app from its launcher entry against the stand-in backend (see below).
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs {@link StartRun} (the app under Robolectric against the stand-in
 * backend) with JUnit and exits with its outcome. StartRun is not named *Test, so the test run
 * skips it. Options (system properties): start.out (folder for the PNGs, default target/screens),
 * start.wait (ms to wait on a screen for the next one, default 5000), start.phone (an account of
 * the backend whose login is saved first, e.g. 13800000000; default: nothing saved).
 */
public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILED: " + f.getTestHeader());
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
