package com.seltalix.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher under Robolectric, with the backend stand-in running, and follows plain commands:
 * {@code type ID TEXT}, {@code click ID}, {@code item LISTID N [CHILDID]}, {@code text SOME TEXT}, {@code back},
 * {@code wait MS}, {@code start CLASS [key=value ...]}, {@code dump}, {@code quit}, from -Dapp.commands="a;b" or stdin.
 * IDs are looked up in the showing dialogs (newest first) and popup, then the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure f : result.getFailures()) System.out.println("stopped: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity current;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toasts;

    @Test
    public void run() throws Exception {
        ValueAnimator.setDurationScale(0f); // as a test device with animations off: endless animators end at once
        backend.BackendServer.start();
        backend.BackendServer.pointApp();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        open(launch, -1);
        List<String> commands = new ArrayList<>();
        String given = System.getProperty("app.commands");
        if (given != null) {
            commands.addAll(Arrays.asList(given.split(";")));
        } else {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                commands.add(line);
                if (!step(line)) return;
            }
            return;
        }
        for (String c : commands) {
            if (!step(c)) return;
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        if (current != null) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1).pause().stop();
            if (current.isFinishing()) {
                below.destroy();
                stack.remove(stack.size() - 1);
                requestCodes.remove(requestCodes.size() - 1);
            }
        }
        System.out.println("screen: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        requestCodes.add(requestCode);
        current = controller.get();
        settle();
    }

    /** Runs the main looper a frame at a time (lists lay out their rows), following any screen started or finished. */
    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                return;
            } else if (next != null) {
                System.out.println("left the app: " + next.intent);
            }
            if (current.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                done.pause().stop().destroy();
                current = stack.get(stack.size() - 1).get();
                if (requestCode >= 0) {
                    shadowOf(current).callOnActivityResult(requestCode, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                stack.get(stack.size() - 1).restart().resume();
                System.out.println("screen: " + current.getClass().getName());
                i = 0;
            }
            Thread.sleep(20);
        }
    }

    private boolean step(String line) throws Exception {
        String[] p = line.trim().split(" ", 3);
        String[] a = line.trim().split(" ");
        switch (p[0]) {
            case "quit":
                return false;
            case "dump":
                dump();
                return true;
            case "click":
                find(p[1]).performClick();
                break;
            case "type":
                ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "item":
                item(find(a[1]), Integer.parseInt(a[2]), a.length > 3 ? a[3] : null);
                break;
            case "text":
                clickText(line.trim().substring(5));
                break;
            case "back":
                View top = windows().keySet().iterator().next();
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                break;
            case "start":
                Intent intent = new Intent(current, Class.forName(a[1]));
                for (int i = 2; i < a.length; i++) intent.putExtra(a[i].split("=", 2)[0], a[i].split("=", 2)[1]);
                open(intent, -1);
                return true;
            default:
                System.out.println("unknown command: " + line);
                return true;
        }
        settle();
        return true;
    }

    /** The roots of the showing dialogs (newest first) and popup, then the activity's, with their names. */
    private Map<View, String> windows() {
        Map<View, String> roots = new LinkedHashMap<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.put(dialogs.get(i).getWindow().getDecorView(), "dialog: " + dialogs.get(i).getClass().getName());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) roots.put(popup.getContentView().getRootView(), "popup:");
        roots.put(current.getWindow().getDecorView(), "screen: " + current.getClass().getName());
        return roots;
    }

    private View find(String id) {
        for (View root : windows().keySet()) {
            View v = root.findViewById(id(id));
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view " + id + " shown on " + current.getClass().getName());
    }

    private int id(String name) {
        int res = current.getResources().getIdentifier(name, "id", current.getPackageName());
        return res == 0 ? View.NO_ID : res;
    }

    /** Clicks row n of a ListView/GridView (an item click) or a RecyclerView, or the row's child childId. */
    private void item(View list, int n, String childId) throws Exception {
        if (list instanceof AdapterView) ((AdapterView<?>) list).setSelection(n);
        else ((RecyclerView) list).scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        View row = list instanceof AdapterView ? ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition())
                : ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        if (childId != null) row.findViewById(id(childId)).performClick();
        else if (list instanceof AdapterView) ((AdapterView<?>) list).performItemClick(row, n, ((AdapterView<?>) list).getItemIdAtPosition(n));
        else row.performClick();
    }

    /** Clicks the first shown view with exactly this text: its clickable parent, or its row's item click. */
    private void clickText(String text) {
        for (View root : windows().keySet()) {
            View v = withText(root, text);
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int n = list.getPositionForView(v);
                    list.performItemClick(v, n, list.getItemIdAtPosition(n));
                    return;
                }
                if (v.isClickable()) {
                    v.performClick();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no text \"" + text + "\" shown on " + current.getClass().getName());
    }

    private View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void dump() {
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        for (Map.Entry<View, String> w : windows().entrySet()) {
            System.out.println(w.getValue());
            dump(w.getKey(), "  ");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? safeName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private String safeName(int id) {
        try {
            return current.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
