package com.seltalix.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher under Robolectric, with the backend stand-in running, and follows plain commands:
 * {@code type ID TEXT}, {@code click ID}, {@code dump}, {@code quit}, from -Dapp.commands="a;b" or stdin.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppRunner.class).wasSuccessful() ? 0 : 1);
    }

    private Activity current;

    @Test
    public void run() throws Exception {
        backend.BackendServer.start();
        backend.BackendServer.pointApp();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (launch == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        open(launch);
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

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        System.out.println("screen: " + type.getName());
        settle();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                return;
            }
            Thread.sleep(20);
        }
    }

    private boolean step(String line) throws Exception {
        String[] p = line.trim().split(" ", 3);
        switch (p[0]) {
            case "quit":
                return false;
            case "dump":
                dump(current.getWindow().getDecorView(), "");
                return true;
            case "click":
                find(p[1]).performClick();
                break;
            case "type":
                ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            default:
                System.out.println("unknown command: " + line);
                return true;
        }
        settle();
        return true;
    }

    private View find(String id) {
        int res = current.getResources().getIdentifier(id, "id", current.getPackageName());
        View v = res == 0 ? null : current.findViewById(res);
        if (v == null) throw new IllegalArgumentException("no view " + id + " on " + current.getClass().getName());
        return v;
    }

    private void dump(View v, String indent) {
        String id = v.getId() > 0 ? safeName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v.getVisibility() == View.VISIBLE) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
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
