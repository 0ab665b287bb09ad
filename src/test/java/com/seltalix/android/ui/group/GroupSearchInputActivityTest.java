/*
 * Robolectric tests of the group search input screen and its results screen, run against the
 * backend from Await.backend() with a SignedIn user. createBureau posts a bureau through
 * BureauControler and returns its id once the success callback sets it, so tests can seed the
 * groups they later search for. Filters (status, nearby district, all) are driven by item clicks
 * on the shared conditional_left and conditional_right ListViews, with the main looper idled so
 * posted work runs. Some tests swap HttpConstant.NEW_HOST, or register a BackendServer with custom
 * service handlers, to make requests fail or come back empty.
 */
package com.seltalix.android.ui.group;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.net.HttpConstant;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.entity.group.ConditionalInfo;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.controls.BureauControler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.Await;
import backend.BackendServer;
import backend.ImRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchInputActivityTest {

    /** Created bureaus (the way the create screen sends them, with more fields in key, value pairs), for the hot-group lists; returns its id. */
    public static String createBureau(String name, String merchantId, Object... more) throws Exception {
        Map<String, Object> params = new HashMap<>();
        // more is read in key, value pairs: ("region", 440305) puts region=440305. An odd-length
        // array throws ArrayIndexOutOfBoundsException at its last key, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < more.length; i += 2) params.put((String) more[i], more[i + 1]);
        // These puts come after the extras, so an extra using service, token, bureauName,
        // merchantId or limitNumber as its key is overwritten by the fixed value.
        params.put("service", "/ilife/user/createNewBureau");
        params.put("token", SPDBService.getLoginToken());
        params.put("bureauName", name);
        params.put("merchantId", merchantId);
        params.put("limitNumber", 6);
        // The callback can't assign a local variable, so the id is passed out through this holder,
        // which the wait below reads.
        final AtomicReference<String> id = new AtomicReference<>();
        BureauControler.getInstance().creatBureau(params, new BureauControler.CallBack() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                id.set(info.getDatas().getData().getBureauId());
            }

            // A failure leaves id null, so the wait condition below stays false.
            @Override
            public void onFailure(String message) {
            }
        });
        Await.waitFor(() -> id.get() != null);
        return id.get();
    }

    /** A keyword searched for hot groups opens the results, which list the matching group. */
    @Test
    public void keywordSearchListsHotGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
        createBureau("徒步局", "m-search");
        Intent intent = new Intent(app, GroupSearchInputActivity.class);
        intent.putExtra("value", 1);
        GroupSearchInputActivity a = Robolectric.buildActivity(GroupSearchInputActivity.class, intent).setup().get();
        EditText edit = (EditText) a.findViewById(R.id.history_edit_text);
        edit.setText("徒步");
        edit.requestFocus();
        // Only a key-up Enter is dispatched, with no matching key-down. The focus request above
        // makes the edit text the focused view for it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupSearchAllActivity.class.getName(), results.getComponent().getClassName());
        // The results screen is built from the exact intent the input screen started, so the
        // extras it set arrive as they would in the app.
        final GroupSearchAllActivity r = Robolectric.buildActivity(GroupSearchAllActivity.class, results).setup().get();
        Await.waitFor(() -> SignedIn.shows(r.getWindow().getDecorView(), "徒步局"));
    }

    /** 状态 → 已结束 with no ended group empties the list and shows 暂无数据. */
    @Test
    public void statusWithNoMatchShowsNoData() throws Exception {
        Await.backend();
        SignedIn.user();
        createBureau("溯溪局", "m-status");
        final GroupSearchAllActivity a = Robolectric.buildActivity(GroupSearchAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchAllActivity.class)).setup().get();
        // The wait also needs more than two entries in goupStatesList, because item 2 of the
        // status list is clicked next.
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "溯溪局")
                && a.goupStatesList != null && a.goupStatesList.size() > 2);
        a.findViewById(R.id.conditional_per).performClick();
        shadowOf((ListView) a.findViewById(R.id.conditional_left)).performItemClick(2); // 已结束
        // idleFor moves the paused main looper's clock 300 ms ahead and runs the tasks due by
        // then, so delayed work from the click runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "暂无数据")
                && !SignedIn.shows(a.getWindow().getDecorView(), "溯溪局"));
    }

    /** 附近 → 福田区 lists only the groups of 福田区, and 附近 opens again with every district. */
    @Test
    public void districtListsItsGroupsOnly() throws Exception {
        Await.backend();
        SignedIn.user();
        // The two bureaus differ only in region, so the district filter has one group to keep and
        // one to drop.
        createBureau("南山烧烤局", "m-nanshan", "region", 440305);
        createBureau("福田读书局", "m-futian", "region", 440304);
        final GroupSearchAllActivity a = Robolectric.buildActivity(GroupSearchAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchAllActivity.class)).setup().get();
        // nearLeft must hold more than two districts before item 2 of the left list is read and
        // clicked.
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "南山烧烤局")
                && a.nearLeft != null && a.nearLeft.size() > 2);
        a.findViewById(R.id.conditional_near).performClick();
        ListView districts = (ListView) a.findViewById(R.id.conditional_left);
        assertEquals("福田区", ((ConditionalInfo) districts.getAdapter().getItem(2)).getTitle());
        shadowOf(districts).performItemClick(2);
        // Picking a district takes two clicks: the district on the left, then item 0 of the
        // right-hand list.
        shadowOf((ListView) a.findViewById(R.id.conditional_right)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "福田读书局")
                && !SignedIn.shows(a.getWindow().getDecorView(), "南山烧烤局"));

        a.findViewById(R.id.conditional_near).performClick();
        // districts is the same ListView object as before, now read after 附近 has reopened, and its
        // adapter must hold 3 entries.
        assertEquals(3, districts.getAdapter().getCount());
    }

    /** A 查看更多 that fails (the network gone a moment) is asked again by the next one, so no page is skipped. */
    @Test
    public void failedLoadMoreSkipsNoPage() throws Exception {
        Await.backend();
        SignedIn.user();
        // Eleven bureaus share one name prefix, one more than the 10 the first load lists (see the
        // wait below), so one is left for 查看更多.
        for (int i = 1; i <= 11; i++) createBureau("翻页局" + i, "m-page");
        final GroupSearchAllActivity a = Robolectric.buildActivity(GroupSearchAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupSearchAllActivity.class).putExtra("key_type", "翻页局")).setup().get();
        final View root = a.getWindow().getDecorView();
        Await.waitFor(() -> a.sellerInfoList.size() == 10);
        String host = HttpConstant.NEW_HOST;
        // Nothing normally listens on port 1 of the loopback address, so the load started by this
        // click fails at once.
        HttpConstant.NEW_HOST = "http://127.0.0.1:1/service";
        assertTrue(SignedIn.click(root, "查看更多"));
        // 查看更多 shows again after the failed load, which is the cue to restore the host.
        Await.waitFor(() -> SignedIn.shows(root, "查看更多"));
        // NEW_HOST is a static field used for requests from here on, so it is put back before the
        // retry.
        HttpConstant.NEW_HOST = host;
        assertTrue(SignedIn.click(root, "查看更多"));
        // Reaching 11 shows the retry fetched the one remaining row.
        Await.waitFor(() -> a.sellerInfoList.size() == 11);
    }

    /** 全部 picked when the server lists no status keeps the 状态 label, as nothing else was picked. */
    @Test
    public void allWithNoStatusListKeepsLabel() throws Exception {
        Await.backend();
        SignedIn.user();
        BackendServer s = BackendServer.start();
        // The service answers code 200 with an empty list, so the status filter has no entry
        // beyond 全部 to pick.
        s.service("queryBureauStatusCount", req -> "{\"code\":200,\"message\":\"成功\",\"datas\":{\"list\":[]}}");
        try {
            final GroupSearchAllActivity a = Robolectric.buildActivity(GroupSearchAllActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GroupSearchAllActivity.class)).setup().get();
            // All three filter lists are checked before a filter is opened.
            Await.waitFor(() -> a.foodList != null && a.nearLeft != null && a.goupStatesList != null);
            a.findViewById(R.id.conditional_all).performClick();
            shadowOf((ListView) a.findViewById(R.id.conditional_left)).performItemClick(0); // 全部
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("状态", ((TextView) a.findViewById(R.id.conditional_per_txt)).getText().toString());
        } finally {
            // The server is registered in finally, so this runs even when an assertion above
            // fails.
            ImRoutes.register(s);
        }
    }

    /** Counts that fail on three loads are asked again once each 3 s, and no more once the screen is left. */
    @Test
    public void failedCountsRetryOnceAndStopWithScreen() throws Exception {
        Await.backend();
        SignedIn.user();
        final AtomicInteger asked = new AtomicInteger();
        BackendServer s = BackendServer.start();
        s.service("queryBureauStatusCount", req -> {
            asked.incrementAndGet();
            return null; // not found: the request fails
        });
        try {
            ActivityController<GroupSearchAllActivity> c = Robolectric.buildActivity(GroupSearchAllActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), GroupSearchAllActivity.class)).setup();
            // With the load from setup, these two refreshes make three loads.
            c.get().listView.startRefresh();
            c.get().listView.startRefresh();
            Await.waitFor(() -> asked.get() == 6); // the status and the category counts of each load
            for (int tick = 0; tick < 2; tick++) { // a retry's wait on the screen, then one after leaving it
                // The sleeps let wall-clock time pass for requests off the main looper, while
                // idleFor moves only the looper's clock. The check needs both.
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Thread.sleep(500);
                shadowOf(Looper.getMainLooper()).idle();
                // 8 is the six first asks plus two retries after the 3 s wait on tick 0. On tick
                // 1, after destroy, it must not have grown.
                assertEquals(8, asked.get());
                // The screen goes through pause, stop and destroy after tick 0 only, so tick 1
                // runs with it gone.
                if (tick == 0) c.pause().stop().destroy();
            }
        } finally {
            ImRoutes.register(s);
        }
    }

    /** A new search brought to the open results screen keeps its keyword through 重新加载. */
    @Test
    public void reloadKeepsNewSearch() throws Exception {
        Await.backend();
        SignedIn.user();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSearchAllActivity.class);
        ActivityController<GroupSearchAllActivity> c = Robolectric.buildActivity(GroupSearchAllActivity.class,
                new Intent(intent).putExtra("key_type", "无此局")).setup();
        final View root = c.get().getWindow().getDecorView();
        // newIntent hands a second intent to the running activity instead of building a new one.
        c.newIntent(intent.putExtra("key_type", "也无此局"));
        Await.waitFor(() -> SignedIn.shows(root, "重新加载"));
        assertTrue(SignedIn.click(root, "重新加载"));
        // The search field must show the keyword of the newer intent, not the one the screen was
        // built with.
        assertEquals("也无此局", ((TextView) c.get().findViewById(R.id.common_search_txt)).getText().toString());
    }
}
