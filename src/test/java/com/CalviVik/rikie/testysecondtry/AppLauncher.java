/*
 * Runs the app under Robolectric and drives it from typed commands. run builds the menu and then
 * loops over input lines: each line is applied to the top activity, the main looper is advanced
 * one second, followTheApp copies any activity start or finish into the stacks, and show prints
 * the screen. screens and startedBy move in step. Each viewer pushed onto screens has its starting
 * intent pushed onto startedBy, and both pop together when it finishes, so its result reaches the
 * activity beneath. logsShown keeps each printout to log lines not yet shown.
 */
package com.CalviVik.rikie.testysecondtry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric and plays the device's part, one command a line from standard
 * input: a view's id name to tap, "back" for the back key, "shot FILE.png" for a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * The top is the visible activity and the bottom is the menu, so peek always gives the screen
     * that commands act on.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Holds one entry per screen above the menu, pushed and popped only in followTheApp together
     * with screens.
     */
    private final Deque<ShadowActivity.IntentForResult> startedBy = new ArrayDeque<>();
    /**
     * The index in ShadowLog's list of the first entry not yet printed.
     */
    private int logsShown;

    public static void main(String[] args) {
        // Exit status 0 means the run test passed and 1 means it failed, so a calling script can
        // tell the two apart.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input or once the menu itself has finished, because peek would then
        // return null.
        for (String line; (line = in.readLine()) != null && !screens.isEmpty(); ) {
            line = line.trim();
            System.out.println("> " + line);
            Activity activity = screens.peek().get();
            if (line.equals("back")) {
                // A full press is sent, key-down then key-up, as a device would send it.
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (line.startsWith("shot ")) {
                View root = activity.getWindow().getDecorView();
                // Sized from the decor view's laid-out dimensions; the class's NATIVE graphics
                // mode is what makes draw produce real pixels.
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                // The file name is the text after the command, for example "shot a.png" writes
                // a.png in the working directory.
                try (FileOutputStream out = new FileOutputStream(line.substring(5).trim())) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } else if (!line.isEmpty()) {
                // Any other non-empty line is taken as a view id name; a blank line only advances
                // time and reprints the screen.
                tap(activity, line);
            }
            // One second of looper time lets animations and delayed callbacks finish before the
            // screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            followTheApp();
            show();
        }
    }

    private void tap(Activity activity, String name) {
        // getIdentifier returns 0 for an unknown name, so a misspelt name is reported as not on
        // the screen instead of throwing.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        if (view == null || !view.isShown()) System.out.println("not tapped: " + name + " is not on the screen");
        else if (!view.isEnabled()) System.out.println("not tapped: " + name + " is disabled");
        else view.performClick();
    }

    /** Opens the activity that the app started, and hands a finished viewer's result to its caller. */
    private void followTheApp() {
        ActivityController<? extends Activity> current = screens.peek();
        // The recorded start is consumed by this call, so each start opens exactly one new screen.
        ShadowActivity.IntentForResult next = shadowOf(current.get()).getNextStartedActivityForResult();
        if (next != null) {
            // The caller is paused and stopped before the new screen is set up.
            current.pause().stop();
            startedBy.push(next);
            // Always builds TestViewer, whatever component the intent names.
            screens.push(Robolectric.buildActivity(TestViewer.class, next.intent).setup());
        } else if (current.get().isFinishing()) {
            // current still refers to the popped controller, so its result code and intent can be
            // read after teardown.
            screens.pop().pause().stop().destroy();
            // If the menu finished, no activity is left to receive a result, and run's loop ends
            // on its next check.
            if (screens.isEmpty()) return;
            ShadowActivity finished = shadowOf(current.get());
            // The intent recorded when the viewer was started is passed back with the result, so
            // the caller can match it to its request.
            shadowOf(screens.peek().get()).receiveResult(startedBy.pop().intent, finished.getResultCode(), finished.getResultIntent());
            screens.peek().restart().resume();
        }
    }

    private void show() {
        if (screens.isEmpty()) {
            System.out.println("the app has finished");
        } else {
            Activity activity = screens.peek().get();
            System.out.println("showing " + activity.getClass().getSimpleName());
            // Starts at the content frame, so the window decoration's own views are skipped.
            printViews(activity.findViewById(android.R.id.content));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
            if (item.tag.equals("my_log") || item.tag.equals("AdSdkStandIn")) System.out.println("  log " + item.tag + ": " + item.msg);
        }
        logsShown = logs.size();
    }

    private void printViews(View view) {
        // Views without an id can't be tapped by name, so they are not printed, but their children
        // are still walked.
        if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
            // A view counts as hidden when it isn't visible, is fully transparent, or is an image
            // drawn at alpha 0; the back button is hidden this last way.
            boolean hidden = view.getVisibility() != View.VISIBLE || view.getAlpha() == 0
                    || view instanceof ImageView && ((ImageView) view).getImageAlpha() == 0;
            System.out.println("  " + view.getResources().getResourceEntryName(view.getId())
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + (hidden ? " [hidden]" : "") + (view.isEnabled() ? "" : " [disabled]"));
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the printout follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printViews(((ViewGroup) view).getChildAt(i));
        }
    }
}
