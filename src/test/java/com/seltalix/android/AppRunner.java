/*
 * Runs the app as a scripted user: run starts the backend, fills the media store with pictures,
 * opens the launcher screen and feeds each command to step. The class keeps its own back stack of
 * activity controllers with a parallel list of request codes, which open and settle keep in step
 * as screens start, come back and finish, delivering results as a device would. Every command that
 * changes the screen ends in settle, which runs the main looper frame by frame and follows new
 * screens, finished screens and requests to other apps, which answer fulfils.
 */
package com.seltalix.android;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher under Robolectric, with the backend stand-in running, and follows plain commands:
 * {@code type ID TEXT}, {@code click ID}, {@code enter ID}, {@code item LISTID N [CHILDID]}, {@code text SOME TEXT},
 * {@code drag ID X,Y X,Y ...}, {@code back}, {@code wait MS}, {@code start CLASS [key[:int|:bool]=value ...]}, {@code dump}, {@code quit}, from -Dapp.commands="a;b"
 * or stdin. IDs are looked up in the showing windows (dialogs, popup, screen), newest shown first. Permission requests are
 * allowed, and requests to another app for a picture get one of the pictures the device holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    /**
     * Runs this class through JUnit so the Robolectric runner sets up the device; the default time
     * zone is JVM-wide, so setting it first reaches everything the run starts. The exit code is 0
     * only when the run succeeded.
     */
    public static void main(String[] args) {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")); // the device keeps China's time, as the app's users' do
        Result result = JUnitCore.runClasses(AppRunner.class);
        for (Failure f : result.getFailures()) System.out.println("stopped: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity current;
    /**
     * Controllers of the screens in start order, bottom first; once open or settle returns, the
     * top entry holds current.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Parallel to stack, index for index: the request code each screen was started with, or -1
     * where no result is owed, as for the launcher and the start command. Every removal from stack
     * removes the same index here.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toasts;
    /**
     * Files the media store from makePictures serves; the picture at index i has row ID i + 1.
     */
    private final List<File> pictures = new ArrayList<>();

    @Test
    public void run() throws Exception {
        ValueAnimator.setDurationScale(0f); // as a test device with animations off: endless animators end at once
        // The backend runs and the app points at it before the launcher opens, so the first
        // screen's requests already reach it; the pictures also exist before any screen can ask
        // for them.
        backend.BackendServer.start();
        backend.BackendServer.pointApp();
        makePictures();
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
            // From stdin each line runs as soon as it is read, so its output shows before the next
            // is typed; end of input ends the run as quit does.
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

    /**
     * Starts the screen the intent names as Android's launch modes and flags would: either an open
     * instance of that class comes back with every screen above it finished, or a new one is
     * pushed with the given request code. The covered screen is paused and stopped first either
     * way.
     */
    private void open(Intent intent, int requestCode) throws Exception {
        if (current != null) stack.get(stack.size() - 1).pause().stop();
        System.out.println("screen: " + intent.getComponent().getClassName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Searches from the top down for an unfinished screen of the same class; at stays -1 when
        // there is none.
        int at = stack.size() - 1;
        while (at >= 0 && (stack.get(at).get().getClass() != type || stack.get(at).get().isFinishing())) at--;
        // With no instance open the mode does not matter, so 0, the standard mode, is used;
        // current is non-null whenever at is found.
        int mode = at < 0 ? 0 : current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        // The screens finished here stay in stack below the new one until leave, run from settle,
        // drops them.
        if (at >= 0 && mode == ActivityInfo.LAUNCH_MULTIPLE && (intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)) == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            for (int k = at; k < stack.size(); k++) stack.get(k).get().finish(); // standard mode, CLEAR_TOP alone: it finishes with the screens above it and is made anew
            at = -1;
        }
        // Example: stack A, B, C and A started with CLEAR_TOP and SINGLE_TOP: B and C are
        // destroyed, their request codes dropped with no result delivered, and A is restarted with
        // the intent, restart fitting since it was stopped above.
        if (at >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || at == stack.size() - 1 && (mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0))) {
            while (stack.size() > at + 1) { // brought back by its launch mode: the screens above finish, it gets the intent
                stack.remove(stack.size() - 1).destroy();
                requestCodes.remove(requestCodes.size() - 1);
            }
            current = stack.get(at).restart().newIntent(intent).resume().get();
            settle();
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        requestCodes.add(requestCode);
        current = controller.get();
        settle();
    }

    /** Drops the finished screens below the top from the stack: on a device a finished activity leaves the task wherever it is. */
    private void leave() {
        // Walks downward so removing index k never shifts an entry still to be visited; the top is
        // left to settle, which must deliver its result.
        for (int k = stack.size() - 2; k >= 0; k--) {
            if (stack.get(k).get().isFinishing()) {
                stack.remove(k).destroy();
                requestCodes.remove(k);
            }
        }
    }

    /** Runs the main looper a frame at a time (lists lay out their rows), following any screen started or finished. */
    private void settle() throws Exception {
        // At most 50 frames of 16 ms, counted anew whenever a screen finishes so the revealed
        // screen gets its own 50.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            leave();
            // A start naming a component is another screen of the app: open takes over and settles
            // itself, so this loop returns. Without a component it is a request to another app,
            // which answer may fulfil.
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                return;
            } else if (next != null && !answer(next)) {
                System.out.println("left the app: " + next.intent);
            }
            // The bottom screen is never popped even when finishing, so current always names an
            // activity.
            if (current.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                int requestCode = requestCodes.remove(requestCodes.size() - 1);
                done.pause().stop().destroy();
                current = stack.get(stack.size() - 1).get();
                if (requestCode >= 0) {
                    // The result reaches the screen below before its restart and resume, the order
                    // in which Android delivers onActivityResult.
                    shadowOf(current).callOnActivityResult(requestCode, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                stack.get(stack.size() - 1).restart().resume();
                System.out.println("screen: " + current.getClass().getName());
                i = 0;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs one command and returns false only for quit; most commands end in settle, while start
     * settles inside open and unknown commands return at once.
     */
    private boolean step(String line) throws Exception {
        // p splits into at most three parts so typed text keeps its spaces ("type q hello world"
        // types "hello world"); a splits on every space for commands with many arguments.
        String[] p = line.trim().split(" ", 3);
        String[] a = line.trim().split(" ");
        switch (p[0]) {
            case "quit":
                return false;
            case "dump":
                dump();
                return true;
            case "click":
                View view = find(p[1]);
                if (!view.isEnabled()) System.out.println("disabled: " + p[1]);
                else if (!view.isClickable()) System.out.println("not clickable: " + p[1]); // a finger's tap on it clicks nothing
                else view.performClick();
                break;
            case "enter": // the keyboard's action key: the field's editor action, which sends Enter where no listener takes it
                TextView field = (TextView) find(p[1]);
                field.requestFocus();
                field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                break;
            case "type":
                ((EditText) find(p[1])).setText(p.length > 2 ? p[2] : "");
                break;
            case "item":
                item(find(a[1]), Integer.parseInt(a[2]), a.length > 3 ? a[3] : null);
                break;
            case "drag":
                drag(find(a[1]), Arrays.copyOfRange(a, 2, a.length));
                break;
            case "text":
                clickText(line.trim().substring(5));
                break;
            case "back":
                // The first key of windows is the newest shown window, so a dialog or popup gets
                // Back before the screen.
                View top = windows().keySet().iterator().next();
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                break;
            case "start":
                // Example: "start a.b.Shop id:int=2 vip:bool=true name=tea" puts int 2, boolean
                // true and the string tea; every argument needs an '='.
                Intent intent = new Intent(current, Class.forName(a[1]));
                for (int i = 2; i < a.length; i++) { // key=text, or typed as am start's --ei and --ez do: key:int=2, key:bool=true
                    String[] kv = a[i].split("=", 2);
                    String key = kv[0], value = kv[1];
                    if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                    else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                    else intent.putExtra(key, value);
                }
                open(intent, -1);
                return true;
            default:
                System.out.println("unknown command: " + line);
                return true;
        }
        settle();
        return true;
    }

    /** The roots of the showing dialogs (the screen's own) and popup and of the activity, newest shown first, with their names. */
    private Map<View, String> windows() {
        // Each dialog's context is unwrapped to its activity; dialogs of another activity are left
        // out, those without one are kept.
        Map<View, String> names = new HashMap<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            // a screen's dialogs lie under the screens started above it
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == current)) names.put(dialog.getWindow().getDecorView(), "dialog: " + dialog.getClass().getName());
        }
        names.put(current.getWindow().getDecorView(), "screen: " + current.getClass().getName());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup counts only while showing, and only when the window it was shown over
        // is one of the roots already named.
        View popupRoot = popup == null || !popup.isShowing() ? null : popup.getContentView().getRootView();
        IBinder over = popupRoot == null ? null : ((WindowManager.LayoutParams) popupRoot.getLayoutParams()).token; // the window it was shown over: its parent's or anchor's
        if (over != null && names.keySet().stream().anyMatch(root -> root.getWindowToken() == over)) names.put(popupRoot, "popup:");
        Map<View, String> roots = new LinkedHashMap<>();
        // The window manager lists views in the order they were added, so walking it backwards
        // puts the newest first; roots it does not list are appended after by putAll, which keeps
        // existing keys in place.
        List<View> shown = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (names.containsKey(shown.get(i))) roots.put(shown.get(i), names.get(shown.get(i)));
        }
        roots.putAll(names);
        return roots;
    }

    /** The shown view ID, or PARENTID/ID: the view ID inside the shown view PARENTID. */
    private View find(String id) {
        int slash = id.indexOf('/');
        // Example: "list/title" looks up title inside the shown view list, while "android:id/edit"
        // has ":id" before the slash and is passed whole as a full resource name.
        boolean inner = slash > 0 && !id.startsWith(":id/", slash - 3); // not a full name such as android:id/edit
        // Roots are tried in window order and the first shown match wins; an inner lookup
        // recurses, so the parent must be shown too.
        for (View root : inner ? Arrays.asList(find(id.substring(0, slash))) : windows().keySet()) {
            View v = root.findViewById(id(inner ? id.substring(slash + 1) : id));
            if (v != null && v.isShown()) return v;
        }
        throw new IllegalArgumentException("no view " + id + " shown on " + current.getClass().getName());
    }

    /**
     * getIdentifier gives 0 for an unknown name; NO_ID makes findViewById return null rather than
     * match anything.
     */
    private int id(String name) {
        int res = current.getResources().getIdentifier(name, "id", current.getPackageName());
        return res == 0 ? View.NO_ID : res;
    }

    /**
     * Clicks row n of a ListView/GridView or a RecyclerView, or the row's child childId: the row where it has its own click
     * listener (or, where neither it nor the list listens, the outermost child that does), else the list's item click.
     */
    private void item(View list, int n, String childId) throws Exception {
        if (n < 0 || n >= (list instanceof AdapterView ? ((AdapterView<?>) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount())) {
            throw new IllegalArgumentException("no row " + n + " in " + safeName(list.getId()));
        }
        if (list instanceof AdapterView) ((AdapterView<?>) list).setSelection(n);
        else ((RecyclerView) list).scrollToPosition(n);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        // An AdapterView's children are only its visible rows, so n is offset by the first visible
        // position.
        View row = list instanceof AdapterView ? ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition())
                : ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        if (row == null) row = ((AdapterView<?>) list).getAdapter().getView(n, null, (ViewGroup) list); // a header row above the selectable ones
        boolean listListens = list instanceof AdapterView && ((AdapterView<?>) list).getOnItemClickListener() != null;
        // Example: with no childId, a row without listeners in a list with an item listener gives
        // own == null and so the item click; if the list has no item listener, the outermost
        // listening view in the row is clicked instead.
        View own = childId != null ? row.findViewById(id(childId)) : row.hasOnClickListeners() || !listListens ? listening(row) : null;
        boolean hidden = childId != null && own == null; // a finger can't tap a child the row doesn't show
        for (View v = childId != null ? own : null; v != null && v != list; v = v.getParent() instanceof View ? (View) v.getParent() : null) hidden |= v.getVisibility() != View.VISIBLE;
        if (hidden) throw new IllegalArgumentException("no view " + childId + " shown in row " + n + " of " + safeName(list.getId()));
        // When own is null and the row is disabled, or the list is a RecyclerView, the row's own
        // performClick is the last resort.
        if (own != null) own.performClick();
        else if (list instanceof AdapterView && ((ListAdapter) ((AdapterView<?>) list).getAdapter()).isEnabled(n)) // a finger's tap on a disabled row clicks no item
            ((AdapterView<?>) list).performItemClick(row, n, ((AdapterView<?>) list).getItemIdAtPosition(n));
        else row.performClick();
    }

    /** The outermost view (breadth first) that has its own click listener, or null. */
    private View listening(View row) {
        // The list grows as children are appended, so index i walks the tree level by level with
        // the row itself first; a row holding a plain text and a listening button returns the
        // button.
        List<View> views = new ArrayList<>(Arrays.asList(row));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).hasOnClickListeners()) return views.get(i);
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) views.add(((ViewGroup) views.get(i)).getChildAt(j));
        }
        return null;
    }

    /** A finger pressed at the first point inside the view (fractions of its width and height), moved through the others and lifted. */
    private void drag(View view, String[] points) {
        // Points are fractions placed from the view's spot in its window, matching the window
        // coordinates touch sends: a view at (100, 200), 400 by 100, with point 0.5,0.5 gives
        // (300, 250).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < points.length; i++) {
            String[] xy = points[i].split(",");
            float toX = at[0] + view.getWidth() * Float.parseFloat(xy[0]);
            float toY = at[1] + view.getHeight() * Float.parseFloat(xy[1]);
            if (i == 0) touch(view, down, MotionEvent.ACTION_DOWN, toX, toY);
            else for (int s = 1; s <= 10; s++) { // the moves pass over what lies between two points
                touch(view, down, MotionEvent.ACTION_MOVE, x + (toX - x) * s / 10, y + (toY - y) * s / 10);
            }
            x = toX;
            y = toY;
        }
        touch(view, down, MotionEvent.ACTION_UP, x, y);
    }

    /** Sends a touch at (x, y) of the view's window to the window, as the screen does. */
    private void touch(View view, long down, int action, float x, float y) {
        // Every event carries the gesture's fixed down time and the current event time, and goes
        // back to MotionEvent's pool once dispatched.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** Clicks the first shown view with exactly this text: its clickable parent, or its row's item click. */
    private void clickText(String text) {
        // Windows are searched newest first; withText picks the first visible match and the walk
        // up its parents decides what is clicked.
        for (View root : windows().keySet()) {
            View v = withText(root, text);
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // The list check comes before clickable, so a row with no listener of its own gets
                // the item click even when it is clickable.
                if (v.getParent() instanceof AdapterView && !v.hasOnClickListeners()) {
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
        // A text found with no clickable ancestor and no list row moves the search on to the next
        // window before this error.
        throw new IllegalArgumentException("no text \"" + text + "\" shown on " + current.getClass().getName());
    }

    /**
     * Answers a request to another app as its user would: Allow for a permission request, the first picture for a picture
     * pick, GET_CONTENT or camera capture; false for any other.
     */
    private boolean answer(ShadowActivity.IntentForResult next) throws Exception {
        // A chooser is answered as the intent it wraps, while the result still goes back for the
        // chooser as started.
        Intent asked = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            // Every permission asked is granted before the result arrives, so a check made in the
            // result callback sees them granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            top.pause();
            shadowOf(current).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length])); // all PERMISSION_GRANTED, as the system answers
            top.resume();
            return true;
        }
        Intent picked = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // a file, or the media store's row of one
            // Content URIs carry row IDs from makePictures, so row 2 names pictures.get(1); with
            // no EXTRA_OUTPUT nothing is copied and the result carries no data.
            File photo = output == null ? null : "file".equals(output.getScheme()) ? new File(output.getPath()) : pictures.get((int) ContentUris.parseId(output) - 1);
            if (photo != null) Files.copy(pictures.get(0).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if ((Intent.ACTION_PICK.equals(asked.getAction()) || Intent.ACTION_GET_CONTENT.equals(asked.getAction()))
                && String.valueOf(asked.getType()).startsWith("image/")) {
            picked.setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
        } else {
            return false;
        }
        // The screen is stopped and brought back around the result, as when another app covered
        // it.
        top.pause().stop();
        shadowOf(current).callOnActivityResult(next.requestCode, Activity.RESULT_OK, picked);
        top.restart().resume();
        return true;
    }

    /** Makes a few plain pictures in the device's storage (DCIM/Camera) and its media store, as a phone holds. */
    private void makePictures() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        // Three solid 640 by 480 JPEGs, IMG_1 to IMG_3; their order in pictures gives them row IDs
        // 1 to 3.
        for (Color color : new Color[]{Color.RED, Color.GREEN, Color.BLUE}) {
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            Graphics paint = image.getGraphics();
            paint.setColor(color);
            paint.fillRect(0, 0, 640, 480);
            File picture = new File(dir, "IMG_" + (pictures.size() + 1) + ".jpg");
            ImageIO.write(image, "jpg", picture);
            pictures.add(picture);
        }
        String[] all = {"_id", "_data", "_display_name", "bucket_display_name", "_size", "mime_type", "date_added"};
        ContentProvider media = new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // A null projection means every column in all; a requested column not in all is
                // filled with null.
                MatrixCursor cursor = new MatrixCursor(projection != null ? projection : all);
                for (int i = 0; i < pictures.size(); i++) {
                    File f = pictures.get(i);
                    // The collection URI returns every picture and a row URI only the one whose ID
                    // is i + 1; other URIs give an empty cursor. Example: _data on row 2 yields
                    // IMG_2's path.
                    if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                            && !uri.equals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1))) continue;
                    // Values follow the order of all, so a column's index there picks its value;
                    // date_added is in seconds.
                    List<Object> values = Arrays.asList(i + 1, f.getPath(), f.getName(), "Camera", f.length(), "image/jpeg", f.lastModified() / 1000);
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : cursor.getColumnNames()) {
                        int k = Arrays.asList(all).indexOf(column);
                        row.add(k < 0 ? null : values.get(k));
                    }
                }
                return cursor;
            }

            @Override
            public Bundle call(String method, String path, Bundle extras) { // a media scan, as a file handed to the camera gets
                File scanned = new File(path);
                if (!pictures.contains(scanned)) pictures.add(scanned);
                Bundle row = new Bundle();
                row.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures.indexOf(scanned) + 1));
                return row;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return "image/jpeg";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registered under the media store's authority, so the app's content resolver queries
        // reach this provider.
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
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
        // Only the newest toast's text is printed, even if several were shown since the last dump.
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = ShadowToast.shownToastCount();
        for (Map.Entry<View, String> w : windows().entrySet()) {
            System.out.println(w.getValue());
            dump(w.getKey(), "  ");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only positive IDs with a resource name print; other views show no '#'.
        String id = v.getId() > 0 ? safeName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (v instanceof CompoundButton) text += ((CompoundButton) v).isChecked() ? " (checked)" : " (not checked)";
        System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws for an ID with no resource; the empty name lets error messages
     * and dump go on.
     */
    private String safeName(int id) {
        try {
            return current.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }
}
