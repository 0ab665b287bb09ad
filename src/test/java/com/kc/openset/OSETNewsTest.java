package com.kc.openset;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.kc.openset.information.InformationFragment;
import com.kc.openset.news.OsetNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OSETNewsTest {

    /** Opens the news screen as showNews does and hands back its feed. */
    private static InformationFragment openFeed() throws Exception {
        OsetStandIn.init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OSETNews.getInstance().showNews(host, "news_slot", "video_slot", 30, 5, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OsetNewsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity news = Robolectric.buildActivity(OsetNewsActivity.class, intent).setup().get();
        return (InformationFragment) news.getSupportFragmentManager().getFragments().get(0);
    }

    /** showNews opens the news screen; its feed lists the content API's articles with an information ad after them. */
    @Test
    public void newsFeedListsArticlesWithAnAd() throws Exception {
        final InformationFragment feed = openFeed();
        Await.waitFor(() -> feed.items.size() >= 4);
        ListView list = feed.listView;
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(feed.items.get(3).view != null);
        assertEquals("本地生活新店开业", feed.items.get(0).title);
    }

    /** A pull-to-refresh leaves the shown rows alone until the main thread takes the new batch. */
    @Test
    public void refreshKeepsTheShownListUntilTheMainThreadUpdatesIt() throws Exception {
        final InformationFragment feed = openFeed();
        Await.waitFor(() -> feed.items.size() >= 4);
        View srl = (View) feed.refreshLayout;
        int batch = feed.batch;
        srl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 300, 0));
        long end = System.currentTimeMillis() + 10000;
        while (feed.batch == batch && System.currentTimeMillis() < end) {
            Thread.sleep(20); // the answer is handled on the network thread; the main looper is not run meanwhile
        }
        assertTrue(feed.batch != batch);
        assertEquals(4, feed.items.size());
        Await.waitFor(() -> feed.items.size() >= 4 && feed.listView.getCount() == feed.items.size());
        assertEquals("本地生活新店开业", feed.items.get(0).title);
    }
}
