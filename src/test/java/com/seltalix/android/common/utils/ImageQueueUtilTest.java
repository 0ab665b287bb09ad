/*
 * Runs ImageQueueUtil download batches against the local backend and reads the progress window it
 * leaves as the latest popup. The static suimNum counter marks completion: each test waits until
 * it equals the batch size, with failed pictures counted as well.
 */
package com.seltalix.android.common.utils;

import android.app.Activity;

import com.seltalix.android.common.widget.SelectQueuePicWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageQueueUtilTest {

    /** A batch of material images is downloaded one by one, counted in the window and stored. */
    @Test
    public void downloadsABatchAndReportsDone() throws Exception {
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String pic = BackendServer.base() + "/material/pic.jpg";
        // The cache directory may hold files from earlier runs, so the later check compares
        // against this count.
        int before = SDCardUtils.getCacheDirFile(host).list().length;

        // The same URL appears twice, so a batch of two ends with suimNum at 2.
        new ImageQueueUtil(host, new ArrayList<>(Arrays.asList(pic, pic))).newshare();
        Await.waitFor(() -> ImageQueueUtil.suimNum == 2);

        // The progress window is the most recent popup the application showed.
        SelectQueuePicWindow window = (SelectQueuePicWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("已下载2/2个", window.tv_common_prompt_content.getText().toString());
        assertEquals("下载完成", window.tv_common_prompt_right.getText().toString());
        assertTrue(SDCardUtils.getCacheDirFile(host).list().length > before);
    }

    /** A picture that fails to download is counted too, so the batch still ends. */
    @Test
    public void aFailedPictureStillEndsTheBatch() throws Exception {
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String pic = BackendServer.base() + "/material/pic.jpg";

        // The second URL names a picture the server does not have, so one of the two downloads
        // fails.
        new ImageQueueUtil(host, new ArrayList<>(Arrays.asList(pic, BackendServer.base() + "/material/gone.jpg"))).newshare();
        Await.waitFor(() -> ImageQueueUtil.suimNum == 2);

        SelectQueuePicWindow window = (SelectQueuePicWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("下载完成", window.tv_common_prompt_right.getText().toString());
    }
}
