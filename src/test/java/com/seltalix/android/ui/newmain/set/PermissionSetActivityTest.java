/*
 * Checks that the permission list shows whether each permission is granted, opens a description
 * screen for one permission, and sends the user to the system's app settings. Only CAMERA is
 * granted, so the camera and location rows show the two different states. The list is opened from
 * SaveActivity's permission row, and the description screen is opened from the camera row's click.
 */
package com.seltalix.android.ui.newmain.set;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionSetActivityTest {
    @Test
    public void showsEachPermissionsStateAndWhyItIsNeeded() {
        // Location is left ungranted on purpose, so one assertion covers each state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SaveActivity hub = Robolectric.buildActivity(SaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)).setup().get();
        hub.findViewById(R.id.rel_permission).performClick();
        PermissionSetActivity list = Robolectric.buildActivity(PermissionSetActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        assertEquals("已允许", ((TextView) list.findViewById(R.id.txt_status_camera)).getText().toString());
        assertEquals("未允许", ((TextView) list.findViewById(R.id.txt_status_location)).getText().toString());

        list.findViewById(R.id.lin_status_camera).performClick();
        PermissionDesActivity why = Robolectric.buildActivity(PermissionDesActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("相机权限", ((TextView) why.findViewById(R.id.title)).getText().toString());
        why.findViewById(R.id.txt_goto_set).performClick();
        // Only the action is checked. The intent opens the system's app-details settings page,
        // where the user can change the permission.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(why).getNextStartedActivity().getAction());
    }
}
