/*
 * Shows VideoPlayFragment from a bare host activity for a TIMVideoElem whose video path points at
 * a local file. The video helper registers media info for the target path with Robolectric's media
 * player. The show helper runs the fragment transaction and idles the main looper, so the copy and
 * the player setup finish before the assertions. Together they check that the bytes land at the
 * target and that a failed fetch is tried again.
 */
package com.seltalix.android.ui.im;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.TIMVideoElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayFragmentTest {

    /** Tapping a video fetches it to the cache path and opens the player on it. */
    @Test
    public void fetchesVideoAndOpensPlayer() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "sent.mp4");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        File target = new File(dir, "played.mp4");
        TIMVideoElem elem = video(source, target);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host, elem, target);

        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("VideoPlayFragment"));
        // The same four bytes at the target show they were copied from the element's video path.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(target.toPath()));
    }

    /** A video whose fetch failed is fetched again when it is tapped again. */
    @Test
    public void failedFetchIsTriedAgain() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "late.mp4"); // not there yet: the first fetch fails
        File target = new File(dir, "late-played.mp4");
        TIMVideoElem elem = video(source, target);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        show(host, elem, target);
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("VideoPlayFragment")).dismiss();
        // The dismissal is executed at once, so the second show adds a fresh fragment under the
        // same tag.
        host.getSupportFragmentManager().executePendingTransactions();

        // The source appears only now and with different bytes, so the target holding these proves
        // a second fetch ran.
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{5, 6, 7});
        }
        show(host, elem, target);

        assertArrayEquals(new byte[]{5, 6, 7}, Files.readAllBytes(target.toPath()));
    }

    /** A sent video at source, which the player plays from target once fetched. */
    private static TIMVideoElem video(File source, File target) {
        // Robolectric's media player needs media info for a data source before it can prepare it;
        // here that is a 3000 ms duration and no preparation delay. It is keyed on the target
        // because the player opens that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(target.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(source.getPath());
        return elem;
    }

    private static void show(FragmentActivity host, TIMVideoElem elem, File target) {
        VideoPlayFragment.show(host.getSupportFragmentManager(), elem, target.getPath());
        // Commits the show transaction at once, and the idle then runs what the fragment posted to
        // the main thread.
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
