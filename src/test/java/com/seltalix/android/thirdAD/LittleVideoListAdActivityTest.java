/*
 * Opens LittleVideoListAdActivity from the intent that start launches, plays seven videos in turn
 * while moving the clock 9 s for each, and waits until the backend records subtask 22 in buTasks.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LittleVideoListAdActivityTest {

    /** Watching the little-video feed's videos one after another (9 s each) fills the progress and completes task 22. */
    @Test
    public void watchingVideosCompletesTask22() throws Exception {
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LittleVideoListAdActivity.start(host);
        LittleVideoListAdActivity activity = Robolectric.buildActivity(LittleVideoListAdActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView videos = (ListView) activity.findViewById(android.R.id.list);
        for (int i = 0; i < 7; i++) {
            // The first video plays on opening, so the clicks begin at row 1. The view passed is
            // null and the id equals the position.
            if (i > 0) videos.performItemClick(null, i, i);
            // Seven rounds of 9 s make 63 s of watching on the moved clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        }
        Await.waitFor(() -> {
            for (Map<String, String> task : BackendServer.start().store("buTasks").all()) {
                if ("22".equals(task.get("subtaskId"))) return true;
            }
            return false;
        });
    }
}
