package com.seltalix.android.ui.newmain;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentSpecialAreaActivityTest {

    /** The life-services section lists the server's service tickets. */
    @Test
    public void lifeServicesListTickets() throws Exception {
        Await.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        HomeFragmentSpecialAreaActivity area = Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class, started).setup().get();
        final View root = area.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "电影票代金券"));
        assertTrue(SignedIn.shows(root, "生活服务"));
    }

    /** 复制 on a ticket row copies it for the assistant. */
    @Test
    public void copyTicket() throws Exception {
        Await.backend();
        SignedIn.user();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, 1);
        HomeFragmentSpecialAreaActivity area = Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        final View root = area.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "电影票代金券"));
        assertTrue(SignedIn.click(root, "复制"));
        Await.waitFor(() -> "复制成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
