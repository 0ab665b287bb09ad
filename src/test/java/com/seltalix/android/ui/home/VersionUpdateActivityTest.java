/*
 * Robolectric tests of the version update screen. open builds a NewVersion with high version
 * codes, a display version and a download URL, and passes it as the "info" extra. The tests check
 * the version text shown, the request handed to the shadow DownloadManager, and that a forced
 * update hides the later button.
 */
package com.seltalix.android.ui.home;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.NewVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {
    private static VersionUpdateActivity open(String must) {
        NewVersion info = new NewVersion();
        info.androidMaxVersion = "9.9.9";
        // Both codes are set to 999 so that they exceed the app's own version code.
        info.androidMaxVersionCode = 999;
        info.androidMinVersionCode = 999;
        // The must-update flag is a string. In these tests "NO" leaves the later button available
        // and "YES1" hides it.
        info.setAnMustUpdate(must);
        info.setDownloadUrl("http://127.0.0.1/app.apk");
        // as CheckVersionUtil / SetNewActivity send it (startActivityAnimSerializableObject)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VersionUpdateActivity.class).putExtra("info", info);
        return Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsTheNewVersion() {
        VersionUpdateActivity screen = open("NO");
        assertEquals("发现新版本 9.9.9", ((TextView) screen.findViewById(R.id.versionupdate_code)).getText().toString());
        screen.findViewById(R.id.versionupdate_now).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The update button first opens a confirm dialog, and its positive button starts the
        // download.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs pending main-looper work before the download queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE));
        // Only the last enqueued request is checked, so any earlier requests in the shadow manager
        // do not affect the result.
        assertEquals("http://127.0.0.1/app.apk", shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri().toString());
    }

    @Test
    public void forcedUpdateCannotBePutOff() {
        assertEquals(View.GONE, open("YES1").findViewById(R.id.versionupdate_next).getVisibility());
    }
}
