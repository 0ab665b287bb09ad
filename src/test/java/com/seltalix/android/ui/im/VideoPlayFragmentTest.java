package com.seltalix.android.ui.im;

import android.os.Looper;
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
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(target.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(source.getPath());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoPlayFragment.show(host.getSupportFragmentManager(), elem, target.getPath());
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("VideoPlayFragment"));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(target.toPath()));
    }
}
