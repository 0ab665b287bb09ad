/*
 * Lists the signed-in account's devices, opens the current phone's row, unbinds it through the
 * detail screen's confirmation dialog, and checks the list is empty after it reloads. setUp makes
 * the phone's ANDROID_ID a fixed value before signing in, so the sign-in records that id as the
 * account's only device. withText finds the dialog's confirm button by its exact text. The
 * controller is kept so that the list screen can be paused and resumed, which makes it reload.
 */
package com.seltalix.android.ui.newmain.set;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipmentActivityTest {
    /**
     * The backend's device store. The test uses it to read the stored record for this phone and to
     * confirm the record is gone after the unbind.
     */
    private BackendServer.Store devices;

    @Before
    public void setUp() {
        Await.backend();
        devices = BackendServer.start().store("devices");
        // the phone's own id, which the app reads as its device id
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "this-phone");
        SignedIn.user("13600002580"); // the sign-in records this phone as the account's only device
    }

    /**
     * Depth-first search for the first TextView whose text equals the target exactly. It returns
     * null when no view matches, so a missing button makes the click that follows fail with a
     * NullPointerException.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsTheAccountsDevicesAndUnbindsTheLast() throws Exception {
        ActivityController<EquipmentActivity> controller = Robolectric.buildActivity(EquipmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EquipmentActivity.class)).setup();
        EquipmentActivity screen = controller.get();
        final ListView list = (ListView) screen.findViewById(R.id.index_bottom_list);
        // The count is polled because the device list arrives asynchronously. A count of 1 shows
        // the sign-in recorded exactly one device.
        Await.waitFor(() -> list.getAdapter().getCount() == 1);

        // The record is read from the store, so the row's name is compared with the model the
        // server holds.
        Map<String, String> kept = devices.find(new BackendServer.Req() {{ fields.put("deviceId", "this-phone"); }}, "deviceId").get(0);
        // Asking the adapter for row 0 builds the row view directly, without the ListView having
        // to lay itself out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(kept.get("model"), ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dang).getVisibility());
        row.findViewById(R.id.all_lay).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The detail screen receives the device id under the "id" extra.
        assertEquals("this-phone", detail.getStringExtra("id"));

        final EquipmentDeatilActivity detailScreen = Robolectric.buildActivity(EquipmentDeatilActivity.class, detail).setup().get();
        detailScreen.findViewById(R.id.login_commit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确认解绑").performClick();
        // The detail screen finishes once the unbind request succeeds, so its finishing state
        // marks the request as done.
        Await.waitFor(() -> detailScreen.isFinishing());
        assertEquals("删除设备成功", ShadowToast.getTextOfLatestToast());
        assertTrue(devices.find(new BackendServer.Req() {{ fields.put("deviceId", "this-phone"); }}, "deviceId").isEmpty());
        // The list screen loads when it resumes, so cycling pause and resume reloads the list
        // without the unbound device.
        controller.pause().resume(); // back on the list, which reloads
        Await.waitFor(() -> list.getAdapter().getCount() == 0);
    }
}
