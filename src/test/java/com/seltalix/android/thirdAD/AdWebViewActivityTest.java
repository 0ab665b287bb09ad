/*
 * Tests AdWebViewActivity's reading task. The activity is opened through start with a jump value,
 * and onPageFinished calls on its WebViewClient count new pages after the first and update
 * txt_progress. The third new page claims subtask 19 on the backend. The tests call the client
 * that Robolectric captured directly and count the claims in the backend's buTasks store.
 */
package com.seltalix.android.thirdAD;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdWebViewActivityTest {

    /** Reading three new pages after the first completes the news task (19) with its jump value. */
    @Test
    public void readingThreePagesCompletesTheTask() throws Exception {
        AdWebViewActivity activity = open("news-1");
        WebView web = web(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();
        TextView progress = activity.findViewById(R.id.txt_progress);
        assertEquals("进度0/3", progress.getText().toString());
        // The first finished page is the opened list page and doesn't count. Page a then brings
        // the progress to 1/3.
        client.onPageFinished(web, "https://news.example/list");
        client.onPageFinished(web, "https://news.example/a");
        assertEquals("进度1/3", progress.getText().toString());
        // Finishing a again adds nothing. Pages b and c bring the count to 3, which completes the
        // task.
        client.onPageFinished(web, "https://news.example/a");
        client.onPageFinished(web, "https://news.example/b");
        client.onPageFinished(web, "https://news.example/c");
        assertEquals("进度完成", progress.getText().toString());
        // The claim is sent asynchronously, so the test polls for it.
        Await.waitFor(() -> claims("news-1") > 0);
    }

    /** Pages read after the task is complete don't claim it again. */
    @Test
    public void pagesAfterCompletionClaimNoMore() throws Exception {
        WebView web = web(open("news-2"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The list page, then five article pages: two more than completion needs.
        for (String page : new String[]{"list", "a", "b", "c", "d", "e"}) {
            client.onPageFinished(web, "https://news.example/" + page);
        }
        Await.waitFor(() -> claims("news-2") > 0);
        // The half-second sleep leaves time for any second claim to arrive before the count must
        // be exactly 1.
        Thread.sleep(500);
        Await.waitFor(() -> true);
        assertEquals(1, claims("news-2"));
    }

    /** Opens the news page as AdWebViewActivity.start does, on the backend stand-in. */
    private static AdWebViewActivity open(String jumpValue) {
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebViewActivity.start(host, "https://news.example/list", jumpValue, true);
        // start() only records the intent on the host. Building the activity from that intent
        // gives it the same extras.
        return Robolectric.buildActivity(AdWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static WebView web(AdWebViewActivity activity) {
        // The WebView is taken to be the first child of fl_content.
        return (WebView) ((FrameLayout) activity.findViewById(R.id.fl_content)).getChildAt(0);
    }

    private static int claims(String jumpValue) {
        int n = 0;
        for (Map<String, String> task : BackendServer.start().store("buTasks").all()) {
            // Counts only subtask 19 rows with this jump value. Each test uses its own jump value,
            // so each test counts only its own claims.
            if ("19".equals(task.get("subtaskId")) && jumpValue.equals(task.get("jumpValue"))) n++;
        }
        return n;
    }
}
