/*
 * Lets tests wait for replies from BackendServer, which reach the app through the Robolectric main
 * looper. backend() starts the server and points the app at it. waitFor then idles the main
 * looper, checks a condition and sleeps, repeating until the condition holds or a deadline passes.
 */
package backend;

import android.animation.ValueAnimator;
import android.os.Looper;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper for async HTTP against the backend stand-in: runs the main looper until a condition
 * holds (callbacks arrive there from the network threads).
 */
public final class Await {
    private Await() {
    }

    /**
     * Starts the stand-in and points the app's hosts at it, with animations off as on a test device:
     * the home grid's endless tile animators end at once, also those that a late reply to an earlier
     * test starts in this one (at full length they keep the looper busy for minutes).
     */
    public static void backend() {
        ValueAnimator.setDurationScale(0f);
        BackendServer.start();
        BackendServer.pointApp();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, 10000);
    }

    /**
     * Idling before every check runs the callbacks posted since the last pass. The deadline is
     * tested only after a failed check, so a condition met on the last pass still counts.
     */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            // Real time passes here, which gives the network threads a chance to post their
            // replies.
            Thread.sleep(20);
        }
    }
}
