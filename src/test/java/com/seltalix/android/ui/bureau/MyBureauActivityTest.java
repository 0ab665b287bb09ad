/*
 * Checks the my-bureaus list against the backend. One test creates a bureau through
 * BureauControler with the parameters the create screen sends, without a shop, and expects the
 * list to show it as joined, with its type names and district. The other signs in a second user
 * and expects only that user's bureau to be listed. Every test awaits the backend and signs in the
 * default user first.
 */
package com.seltalix.android.ui.bureau;

import android.content.Intent;

import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.entity.Datas;
import com.seltalix.android.entity.ResultNewInfo;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.controls.BureauControler;
import com.seltalix.android.ui.group.GroupSearchInputActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Await;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyBureauActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** A bureau created the way the create screen sends it (no shop) shows in my bureaus, joined, with its type and the district sent. */
    @Test
    public void createdBureauIsListed() throws Exception {
        // The map mirrors the create screen's request: a service path, the login token read from
        // SPDBService, and the type and region as codes rather than names.
        Map<String, Object> params = new HashMap<>();
        params.put("service", "/ilife/user/createNewBureau");
        params.put("token", SPDBService.getLoginToken());
        params.put("bureauName", "周末火锅局");
        params.put("startTime", "2026-12-20 18:00");
        params.put("limitNumber", 6);
        params.put("typeLevel1", "2");
        params.put("typeLevel2", "21");
        params.put("region", "440305");
        // An AtomicBoolean is used because the lambda below needs an effectively final holder that
        // it can read after the callback sets it.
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
        // onFailure does nothing, so a failed create leaves the flag false and the wait never
        // succeeds.
        Await.waitFor(created::get);

        final MyBureauActivity activity = Robolectric.buildActivity(MyBureauActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBureauActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "周末火锅局"));
        // The codes that were sent show up as names: type 2 with subtype 21 as 运动 羽毛球, and region
        // 440305 as 南山区.
        assertTrue(SignedIn.shows(activity.getWindow().getDecorView(), "运动 羽毛球 / 南山区") && SignedIn.shows(activity.getWindow().getDecorView(), "已加入"));
    }

    /** A second user's 我的局 lists the bureau he started and none of the first user's. */
    @Test
    public void anotherUsersBureausAreNotListed() throws Exception {
        // The first bureau is created while the default user is still signed in; the sign-in below
        // then switches to another account before the second bureau is made.
        GroupSearchInputActivityTest.createBureau("露营局", "m-mine");
        SignedIn.user("13900139000");
        GroupSearchInputActivityTest.createBureau("读书局", "m-mine");
        final MyBureauActivity mine = Robolectric.buildActivity(MyBureauActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyBureauActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(mine.getWindow().getDecorView(), "读书局"));
        // Absence is checked only after the second user's own bureau has appeared, so an empty,
        // unloaded list cannot pass.
        assertFalse(SignedIn.shows(mine.getWindow().getDecorView(), "露营局"));
    }
}
