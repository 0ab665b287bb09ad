package com.seltalix.android.ui.group;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.controls.BureauControler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchInputActivityTest {

    /** Created bureaus (the way the create screen sends them), for the hot-group lists. */
    public static void createBureau(String name, String merchantId) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/createNewBureau");
        params.put("token", SPDBService.getLoginToken());
        params.put("bureauName", name);
        params.put("merchantId", merchantId);
        params.put("limitNumber", 6);
        final AtomicBoolean created = new AtomicBoolean();
        BureauControler.getInstance().creatBureau(params, new BureauControler.CallBack() {
            @Override
            public void onSuccess(ResultNewInfo<Datas> info) {
                created.set(true);
            }

            @Override
            public void onFailure(String message) {
            }
        });
        Await.waitFor(created::get);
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
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupSearchAllActivity.class.getName(), results.getComponent().getClassName());
        final GroupSearchAllActivity r = Robolectric.buildActivity(GroupSearchAllActivity.class, results).setup().get();
        Await.waitFor(() -> SignedIn.shows(r.getWindow().getDecorView(), "徒步局"));
    }
}
