/*
 * Drives OssUtils.getOssToken end to end against a local backend: fetch an upload token, upload
 * each BasePicture's file, set its oss path, and report through PictureUpLoadResultCallBack.
 * Results arrive asynchronously, so each test records the outcome in a one-element array, or
 * watches the toast, and polls with Await.waitFor. picture() writes a real file into the cache dir
 * so the upload has content to read.
 */
package com.seltalix.android.oss;

import android.app.Activity;

import com.seltalix.android.entity.BasePicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OssUtilsTest {

    /**
     * Writes three bytes so the file exists and is not empty. Try-with-resources closes it before
     * any upload reads it.
     */
    private static BasePicture picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        BasePicture picture = new BasePicture();
        picture.setStorePath(file.getPath());
        return picture;
    }

    /** The token comes from the backend stand-in; every picture gets its object address, then uploadResult runs. */
    @Test
    public void uploadGivesEachPictureItsAddress() throws Exception {
        Await.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<BasePicture> pictures = new ArrayList<>();
        pictures.add(picture(activity, "a.jpg"));
        pictures.add(picture(activity, "b.jpg"));
        // The outcome stays null until either callback runs. The wait ends on success or failure,
        // and the assertion then tells which one happened.
        final String[] outcome = new String[1];
        OssUtils.getOssToken(activity, pictures, new OssUtils.PictureUpLoadResultCallBack() {
            @Override
            public void uploadResult() {
                outcome[0] = "ok";
            }

            @Override
            public void uploadFailure(String info) {
                outcome[0] = info;
            }
        });
        Await.waitFor(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        for (BasePicture p : pictures) {
            // Each address must match a loopback host on any port, then a path that starts with
            // digits and ends in .jpg. The message argument prints the actual path when it doesn't
            // match.
            assertTrue(p.getOssPath(), p.getOssPath().matches("http://127\\.0\\.0\\.1:\\d+/\\d+.*\\.jpg"));
        }
    }

    /** A picture whose file is gone fails the upload with the failure callback. */
    @Test
    public void missingFileReportsFailure() throws Exception {
        Await.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<BasePicture> pictures = new ArrayList<>();
        BasePicture gone = new BasePicture();
        // The path names a file that was never written, so reading it for upload fails.
        gone.setStorePath(new File(activity.getCacheDir(), "gone.jpg").getPath());
        pictures.add(gone);
        final String[] outcome = new String[1];
        OssUtils.getOssToken(activity, pictures, new OssUtils.PictureUpLoadResultCallBack() {
            @Override
            public void uploadResult() {
                outcome[0] = "ok";
            }

            @Override
            public void uploadFailure(String info) {
                outcome[0] = info;
            }
        });
        Await.waitFor(() -> outcome[0] != null);
        assertEquals("上传失败", outcome[0]);
    }

    /** With every picture already uploaded, the submit is confirmed and the upload dialog closes. */
    @Test
    public void allUploadedClosesTheDialog() throws Exception {
        Await.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePicture done = picture(activity, "done.jpg");
        // Giving the picture an oss path beforehand marks it as already uploaded, so there is
        // nothing left to send for it.
        done.setOssPath("http://oss.example/done.jpg");
        List<BasePicture> pictures = new ArrayList<>();
        pictures.add(done);
        // The callbacks are empty here: this test judges the result by the toast and the dialog
        // instead.
        OssUtils.getOssToken(activity, pictures, new OssUtils.PictureUpLoadResultCallBack() {
            @Override
            public void uploadResult() {
            }

            @Override
            public void uploadFailure(String info) {
            }
        });
        // Polls until the latest toast has this exact text. Only then must the latest dialog be
        // dismissed.
        Await.waitFor(() -> "图片已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
