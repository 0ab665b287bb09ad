package com.seltalix.android.ui.bureau;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.bureau.bean.CityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityAreaDialogChooseActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** Province, city, district and trade circle are picked in turn and handed back to the create-bureau screen. */
    @Test
    public void regionAndTradeCircleAreReturned() throws Exception {
        CityBean picked = pickAll(Robolectric.buildActivity(CityAreaDialogChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityAreaDialogChooseActivity.class)).setup().get());
        assertEquals("广东", picked.getProvinceName());
        assertEquals("深圳", picked.getCityName());
        assertEquals("南山区", picked.getAreaName());
        assertEquals("科技园", picked.getCircleTrade());
    }

    /** The area dialog shares this screen's layout and pager; its pages lead to the same trade circle. */
    @Test
    public void areaDialogReturnsTradeCircle() throws Exception {
        ActivityController<CityAreaDialogActivity> controller = Robolectric.buildActivity(CityAreaDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityAreaDialogActivity.class)).setup();
        assertEquals("科技园", pickAll(controller.get()).getCircleTrade());
        controller.destroy(); // leaves the shared BureauObservable, as leaving the screen does
    }

    /** The area dialog is rebuilt after a configuration change, with its two pages restored. */
    @Test
    public void areaDialogSurvivesRecreate() {
        ActivityController<CityAreaDialogActivity> controller = Robolectric.buildActivity(CityAreaDialogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CityAreaDialogActivity.class)).setup();
        controller.recreate();
        assertEquals(2, controller.get().getSupportFragmentManager().getFragments().size());
        controller.destroy();
    }

    private static CityBean pickAll(final Activity activity) throws Exception {
        final View root = activity.getWindow().getDecorView();
        for (final String pick : new String[]{"广东", "深圳", "南山区", "科技园"}) {
            Await.waitFor(() -> SignedIn.shows(root, pick));
            SignedIn.click(root, pick);
        }
        Await.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (CityBean) shadowOf(activity).getResultIntent().getSerializableExtra("cityStaticBean");
    }
}
