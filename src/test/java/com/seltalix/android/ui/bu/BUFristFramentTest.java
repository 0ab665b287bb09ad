/*
 * Robolectric tests of the BU home fragment and the notice banner. The first hosts the fragment in
 * a bare FragmentActivity with a signed-in user and clicks the box once the title hint reads the
 * box text, then inspects the intent the host started. The second gives a Gson-parsed notice list
 * straight to a LooperTextView, with no activity involved.
 */
package com.seltalix.android.ui.bu;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.LooperTextView;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bu.entity.BUNoticeInfo;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BUFristFramentTest {

    /** The old BU home (an orphan tab) shows the signed-in user's open treasure box, which leads to the BU task page. */
    @Test
    public void treasureBoxOpensTaskPage() throws Exception {
        Await.backend();
        SignedIn.user();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BUFristFrament fragment = new BUFristFrament();
        // commitNow attaches the fragment synchronously, so getView() on the next line already has
        // the inflated layout; a plain commit would leave the transaction pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final TextView hint = (TextView) fragment.getView().findViewById(R.id.tv_titleHint);
        // The box is clicked only after the hint reads this text.
        Await.waitFor(() -> "免费开宝箱 立即赚BU".equals(hint.getText().toString()));

        fragment.getView().findViewById(R.id.ll_box).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the suffix is checked, so the host part of the page URL is left open. The token
        // must equal the one SPDBService holds after SignedIn.user().
        assertTrue(next.getStringExtra("value").endsWith("/#/index?token=" + SPDBService.getLoginToken()));
    }

    /** A BU notice, read as the notice banner reads the server's list, shows its content in the banner's line. */
    @Test
    public void noticeBannerShowsContent() {
        // The anonymous TypeToken subclass keeps the generic List<BUNoticeInfo> type at runtime,
        // which Gson needs in order to build BUNoticeInfo elements rather than maps.
        List<BUNoticeInfo> notices = new Gson().fromJson("[{\"noticeContent\":\"开宝箱得5BU\",\"timeDescription\":\"3分钟前\"}]",
                new TypeToken<List<BUNoticeInfo>>() {
                }.getType());
        LooperTextView line = new LooperTextView(RuntimeEnvironment.getApplication(), null);
        line.setTipList(notices);
        line.start();
        // Child 0 is read after start(), as the line that shows the first tip's noticeContent.
        assertEquals("开宝箱得5BU", ((TextView) line.getChildAt(0)).getText().toString());
    }
}
