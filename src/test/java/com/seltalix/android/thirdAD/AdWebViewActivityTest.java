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
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdWebViewActivity.start(host, "https://news.example/list", "news-1", true);
        AdWebViewActivity activity = Robolectric.buildActivity(AdWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((FrameLayout) activity.findViewById(R.id.fl_content)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        TextView progress = activity.findViewById(R.id.txt_progress);
        assertEquals("进度0/3", progress.getText().toString());
        client.onPageFinished(web, "https://news.example/list");
        client.onPageFinished(web, "https://news.example/a");
        assertEquals("进度1/3", progress.getText().toString());
        client.onPageFinished(web, "https://news.example/a");
        client.onPageFinished(web, "https://news.example/b");
        client.onPageFinished(web, "https://news.example/c");
        assertEquals("进度完成", progress.getText().toString());
        Await.waitFor(() -> {
            for (Map<String, String> task : BackendServer.start().store("buTasks").all()) {
                if ("19".equals(task.get("subtaskId")) && "news-1".equals(task.get("jumpValue"))) return true;
            }
            return false;
        });
    }
}
