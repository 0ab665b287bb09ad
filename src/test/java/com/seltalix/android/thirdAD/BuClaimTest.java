/*
 * Checks three BU reward claims: a rewarded video watched for the loop task, the treasure box, and
 * BUTaskUtils.completeTask. Each test checks what the backend recorded in a named store, and also
 * the app-side effects: the latest toast, the activity finishing, and the static isRefresh flag.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.os.Looper;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuClaimTest {

    private static List<Map<String, String>> sent(String store) {
        return BackendServer.start().store(store).all();
    }

    /**
     * Returns the most recently recorded row. The store must not be empty.
     */
    private static Map<String, String> last(String store) {
        List<Map<String, String>> rows = sent(store);
        return rows.get(rows.size() - 1);
    }

    /** A rewarded video watched to the end for the loop task claims its BU and closes the screen. */
    @Test
    public void rewardedVideoClaimsLoopTaskBu() throws Exception {
        Await.backend();
        SignedIn.user();
        // Clears the static flag so the assertion reflects only this claim.
        BUTaskUtils.isRefresh = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new GuangDTStrategy(activity, "loopTask_finish", "5").showVideoAd("video_slot");
        // Moves the paused main looper's clock 6 seconds, so the video's timed steps run through
        // to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Await.waitFor(() -> "获得5BU成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(SignedIn.USER_ID, last("loopTasks").get("userId"));
        assertTrue(BUTaskUtils.isRefresh && activity.isFinishing());
    }

    /** The treasure box shows the BU the backend grants for the opening sent, then closes. */
    @Test
    public void treasureBoxClaimsItsBonus() throws Exception {
        Await.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.doCompleteBaoXiang(activity, "open-1");
        Await.waitFor(activity::isFinishing);
        assertEquals("领取10BU", ShadowToast.getTextOfLatestToast());
        // Both fields are joined into one string, so a single assertion shows both on failure.
        assertEquals("open-1 2", last("treasureBoxes").get("openRecordId") + " " + last("treasureBoxes").get("type"));
    }

    /** A task completes with its subtask id; a video task without its jump value sends nothing. */
    @Test
    public void completeTaskSendsItsSubtask() throws Exception {
        Await.backend();
        BUTaskUtils.isRefresh = false;
        // Taking the row count first means only rows added by this test are compared.
        int before = sent("buTasks").size();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Task 6 without its jump value must send nothing, and task 3 must send one row. That
        // makes exactly one new row, with subtask id 3.
        BUTaskUtils.completeTask(activity, 6, "", "");
        BUTaskUtils.completeTask(activity, 3, "", "");
        // isRefresh turns true once a claim completes, which is when the store can be read.
        Await.waitFor(() -> BUTaskUtils.isRefresh);
        assertEquals(before + 1, sent("buTasks").size());
        assertEquals("3", last("buTasks").get("subtaskId"));
    }
}
