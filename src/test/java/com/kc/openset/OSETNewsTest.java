/*
 * Checks that showNews starts OsetNewsActivity, and builds that activity from the captured intent
 * because Robolectric does not launch it. The test then waits until the activity's first fragment
 * has at least four items in its list. It checks the list's adapter count, that the fourth item
 * carries an ad view, and the title of the first article.
 */
package com.kc.openset;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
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

    /** showNews opens the news screen; its feed lists the content API's articles with an information ad after them. */
    @Test
    public void newsFeedListsArticlesWithAnAd() throws Exception {
        OsetStandIn.init();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OSETNews.getInstance().showNews(host, "news_slot", "video_slot", 30, 5, null);
        // Robolectric only records the started intent, so the test takes it here and builds the
        // activity itself below.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(OsetNewsActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity news = Robolectric.buildActivity(OsetNewsActivity.class, intent).setup().get();
        // The feed is taken as the first fragment of the news activity.
        final InformationFragment feed = (InformationFragment) news.getSupportFragmentManager().getFragments().get(0);
        // Articles and the ad arrive asynchronously, so the test polls the fragment's items until
        // four are present.
        Await.waitFor(() -> feed.items.size() >= 4);
        ListView list = feed.listView;
        assertEquals(4, list.getAdapter().getCount());
        // The fourth entry is the one with a view, which the test takes as the ad placed after the
        // three articles.
        assertTrue(feed.items.get(3).view != null);
        assertEquals("本地生活新店开业", feed.items.get(0).title);
    }
}
