// Start command: runs the app from its launcher entry against the stand-in backend (see below).
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.StandInServer;
import cn.brironia.utils.SpUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the start command runs: the stand-in backend on a free loopback port, its address saved as
 * the app's host, then the app from its launcher entry, following each activity it starts the way
 * a user would see them. For each screen it prints the texts shown and saves a PNG under
 * target/screens/ (Robolectric's native graphics). With the system property start.phone set to an
 * account of the backend (e.g. 13800000000), that account's login is saved first, as a user who
 * logged in earlier would have it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * Used both as the simulated looper step and the real sleep in each polling round.
     */
    private static final long STEP_MS = 50;
    /**
     * Stops after ten screens, even if the app keeps starting activities.
     */
    private static final int MAX_SCREENS = 10;

    private final File out = new File(System.getProperty("start.out", "target/screens"));
    /**
     * Long.getLong gives 5000 when the property is unset or not a number.
     */
    private final long waitMs = Long.getLong("start.wait", 5000);
    /**
     * How many toasts have been printed so far, so each shown toast is reported only once.
     */
    private int toasts;
    /**
     * The dialog already reported, so it is not printed again on later screens.
     */
    private Dialog lastDialog;

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Saving the host before launch means the app's first requests already go to this
            // server.
            SpUtil.putHost(app, server.baseUrl());
            System.out.println("Backend: " + server.baseUrl() + " (saved as the app's host)");
            String phone = System.getProperty("start.phone");
            // An empty property counts as unset.
            if (phone != null && !phone.isEmpty()) {
                SpUtil.putToken(app, server.issueToken(phone));
                System.out.println("Saved login: " + phone);
            }
            out.mkdirs();
            Intent next = launcherIntent(app);
            ActivityController<? extends Activity> previous = null;
            // Each round launches the next screen, then closes the previous one, so the new screen
            // is resumed before the old one stops. It then waits for the next start and only
            // afterwards prints and saves the current screen, so the capture includes the backend
            // replies handled meanwhile.
            for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
                ActivityController<? extends Activity> screen = launch(next);
                close(previous);
                next = waitForNext(app);
                show(n, screen.get());
                previous = screen;
            }
            // Closes the last screen once no further activity starts or the cap is reached.
            close(previous);
        } finally {
            server.stop();
        }
    }

    /** The manifest's MAIN/LAUNCHER activity of this package. */
    private static Intent launcherIntent(Application app) {
        // setPackage keeps the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + app.getPackageName());
        }
        // The first match is used, and its class name is set so launch() can load it.
        return main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        // Uses the loader that loaded this class, so the activity comes from the same class space
        // the runner prepared.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name, true, StartRun.class.getClassLoader());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private static void close(ActivityController<? extends Activity> c) {
        if (c == null) {
            return;
        }
        // Every screen is paused and stopped, but only a finishing one is destroyed; the others
        // stay created, as under a real back stack.
        c.pause().stop();
        if (c.get().isFinishing()) {
            c.destroy();
        }
    }

    /**
     * Lets the main looper run (its clock following real time) while the backend's replies arrive,
     * until the app starts an activity or start.wait ms pass. Started services are reported.
     */
    private Intent waitForNext(Application app) throws InterruptedException {
        ShadowApplication shadowApp = shadowOf(app);
        long end = System.currentTimeMillis() + waitMs;
        // Each round idles the looper 50 ms of simulated time, then sleeps 50 ms of real time,
        // giving backend replies on other threads time to arrive.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            reportToasts();
            Intent service;
            // Every recorded service start is printed; none of them is run.
            while ((service = shadowApp.getNextStartedService()) != null) {
                System.out.println("  (service started: " + service.getComponent().getShortClassName() + ")");
            }
            Intent next = shadowApp.getNextStartedActivity();
            // Starts without a component, such as implicit intents, are skipped and the wait
            // continues.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(STEP_MS);
        }
        // Null ends the screen loop in start().
        return null;
    }

    private void reportToasts() {
        // Compares counts, not texts: if two toasts appear in one step, the count goes from 0 to 2
        // and only the latest text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  (toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
    }

    private void show(int n, Activity activity) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println();
        System.out.println("== Screen " + n + ": " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        for (String text : texts(decor, new ArrayList<String>())) {
            System.out.println("  " + text);
        }
        // For example, screen 1 showing SplashActivity is saved as 01-SplashActivity.png.
        String file = String.format("%02d-%s.png", n, name);
        save(decor, new File(out, file));
        System.out.println("  -> " + new File(out, file).getPath());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is new and still showing gets printed and saved.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            View d = dialog.getWindow().getDecorView();
            System.out.println("  dialog:");
            for (String text : texts(d, new ArrayList<String>())) {
                System.out.println("    " + text);
            }
            String dfile = String.format("%02d-%s-dialog.png", n, name);
            save(d, new File(out, dfile));
            System.out.println("  -> " + new File(out, dfile).getPath());
        }
    }

    /** The texts of the TextViews that are shown (an empty EditText gives its hint). */
    private static List<String> texts(View v, List<String> into) {
        // isShown also checks ancestors, so a hidden subtree contributes nothing.
        if (!v.isShown()) {
            return into;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence t = tv.getText();
            // An empty EditText with a hint adds the hint in brackets; whitespace-only text is
            // skipped, and newlines are flattened to spaces.
            if (t.length() == 0 && tv instanceof EditText && tv.getHint() != null) {
                into.add("[" + tv.getHint() + "]");
            } else if (t.toString().trim().length() > 0) {
                into.add(t.toString().replace('\n', ' ').trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), into);
            }
        }
        return into;
    }

    private static void save(View view, File file) throws IOException {
        int w = view.getWidth();
        int h = view.getHeight();
        // A view not yet laid out is measured at exactly the screen width and at most the screen
        // height, then laid out at that size.
        if (w == 0 || h == 0) {
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            w = view.getWidth();
            h = view.getHeight();
        }
        // Math.max keeps a zero size from reaching createBitmap, which rejects it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill stops unpainted areas from saving as transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
