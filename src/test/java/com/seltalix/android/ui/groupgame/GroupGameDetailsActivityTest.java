/*
 * Tests the group details screen opened for a freshly created group. The group is created inline
 * through BureauControler, as createBureau does but without a merchant id, and the test waits for
 * its id. GroupGameDetailsActivity.navToChat is called with the application context, and the
 * screen is built from the recorded intent. The report button must then start
 * ReportGroupGameActivity with the group's id and name, and the join button must start
 * ChatGroupActivity for the group's chat identity.
 */
package com.seltalix.android.ui.groupgame;

import android.app.Application;
import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.controls.BureauControler;
import com.seltalix.android.ui.im.ChatGroupActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupGameDetailsActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Await.backend();
        SignedIn.user();
    }

    /** A hot group opened from a list shows its name; its report button opens the report for it, 进入群聊 its chat. */
    @Test
    public void showsBureauAndReportsIt() throws Exception {
        // Builds the same request createBureau sends, but with no merchantId and room for eight.
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/createNewBureau");
        params.put("token", SPDBService.getLoginToken());
        params.put("bureauName", "夜跑局");
        params.put("limitNumber", 8);
        // onSuccess stores the new id. onFailure stores nothing, so only success ends the wait
        // below.
        final AtomicReference<String> id = new AtomicReference<>();
        BureauControler.getInstance().creatBureau(params, new BureauControler.CallBack() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                id.set(info.getDatas().getData().getBureauId());
            }

            @Override
            public void onFailure(String message) {
            }
        });
        Await.waitFor(() -> id.get() != null);

        // navToChat starts the details screen from the application context, so the intent is read
        // from the application's shadow.
        GroupGameDetailsActivity.navToChat(app, id.get());
        Intent started = shadowOf(app).getNextStartedActivity();
        final GroupGameDetailsActivity a = Robolectric.buildActivity(GroupGameDetailsActivity.class, started).setup().get();
        // Details load asynchronously, so the test polls for the group name.
        Await.waitFor(() -> SignedIn.shows(a.getWindow().getDecorView(), "夜跑局"));

        a.findViewById(R.id.group_details_report).performClick();
        Intent report = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportGroupGameActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the id exactly as creatBureau returned it, with no prefix.
        assertEquals(id.get(), report.getStringExtra("groupId"));
        assertEquals("夜跑局", report.getStringExtra("groupName"));

        // its creator is in it: 进入群聊 opens the group's chat
        a.findViewById(R.id.group_details_join).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        // The chat identity is "@TGS#" followed by the bureau id, unlike the bare id given to the
        // report screen.
        assertEquals("@TGS#" + id.get(), chat.getStringExtra("identify"));
    }
}
