/*
 * Lists the status of four runtime permissions and links each row to its explanation page.
 * onCreate binds the four status labels and makes each row container clickable; onResume calls
 * setPermissionStatus, so the labels are rebuilt every time the screen returns to the foreground,
 * including after the user comes back from an explanation page or the settings it links to. Each
 * row click launches PermissionDesActivity with a fixed type number that must match the branches
 * in that activity.
 */
package com.seltalix.android.ui.newmain.set;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.ExitUtils;
import com.seltalix.android.ui.BaseActivity;

public class PermissionSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * One status label per permission row; written only by setPermissionStatus.
     */
    private TextView txt_status_location, txt_status_camera, txt_status_file, txt_status_contacts;

    public static void start(Context context) {
        Intent i = new Intent(context, PermissionSetActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_set);

        ((TextView) findViewById(R.id.title)).setText("系统权限");
        ((TextView) findViewById(R.id.back)).setOnClickListener(this);
        txt_status_location = (TextView) findViewById(R.id.txt_status_location);
        txt_status_camera = (TextView) findViewById(R.id.txt_status_camera);
        txt_status_file = (TextView) findViewById(R.id.txt_status_file);
        txt_status_contacts = (TextView) findViewById(R.id.txt_status_contacts);
        findViewById(R.id.lin_status_location).setOnClickListener(this);
        findViewById(R.id.lin_status_camera).setOnClickListener(this);
        findViewById(R.id.lin_status_file).setOnClickListener(this);
        findViewById(R.id.lin_status_contacts).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here instead of in onCreate picks up permission changes made while this
        // activity was paused.
        setPermissionStatus();

    }

    /**
     * Resets all four labels to the not-allowed text and color first, then overwrites only those
     * whose check returned 1; without the reset, a permission revoked after an earlier grant would
     * keep showing as allowed after the next resume.
     */
    private void setPermissionStatus() {
        txt_status_location.setText("未允许");
        txt_status_camera.setText("未允许");
        txt_status_file.setText("未允许");
        txt_status_contacts.setText("未允许");
        txt_status_location.setTextColor(getResources().getColor(R.color.j3333));
        txt_status_camera.setTextColor(getResources().getColor(R.color.j3333));
        txt_status_file.setTextColor(getResources().getColor(R.color.j3333));
        txt_status_contacts.setTextColor(getResources().getColor(R.color.j3333));
        // Only a result of exactly 1 is treated as granted below; any other value leaves the label
        // in its reset state. The album row is judged by WRITE_EXTERNAL_STORAGE and the location
        // row by ACCESS_COARSE_LOCATION.
        int file = ExitUtils.tocheckPermission(this, permission.WRITE_EXTERNAL_STORAGE);
        int location = ExitUtils.tocheckPermission(this, permission.ACCESS_COARSE_LOCATION);
        int contacts = ExitUtils.tocheckPermission(this, permission.READ_CONTACTS);
        int camera = ExitUtils.tocheckPermission(this, permission.CAMERA);
        if (location == 1) {
            txt_status_location.setText("已允许");
            txt_status_location.setTextColor(getResources().getColor(R.color.hui));
        }
        if (camera == 1) {
            txt_status_camera.setText("已允许");
            txt_status_camera.setTextColor(getResources().getColor(R.color.hui));
        }
        if (file == 1) {
            txt_status_file.setText("已允许");
            txt_status_file.setTextColor(getResources().getColor(R.color.hui));
        }
        if (contacts == 1) {
            txt_status_contacts.setText("已允许");
            txt_status_contacts.setTextColor(getResources().getColor(R.color.hui));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            // Numbers 0 to 3 map to location, camera, album and contacts in
            // PermissionDesActivity.onCreate; changing one side requires changing the other.
            case R.id.lin_status_location:
                PermissionDesActivity.start(this, 0);
                break;
            case R.id.lin_status_camera:
                PermissionDesActivity.start(this, 1);
                break;
            case R.id.lin_status_file:
                PermissionDesActivity.start(this, 2);
                break;
            case R.id.lin_status_contacts:
                PermissionDesActivity.start(this, 3);
                break;

        }
    }
}
