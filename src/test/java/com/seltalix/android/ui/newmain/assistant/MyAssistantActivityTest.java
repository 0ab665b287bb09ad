package com.seltalix.android.ui.newmain.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.HomeFragmentSpecialAreaActivity;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAssistantActivityTest {

    /** A group of My assistant opens its settings; a saved welcome text shows there and on the next read. */
    @Test
    public void editedWelcomeShown() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        MyAssistantActivity assistant = Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get();
        MyAssistantGroupManagerActivity manager = openGroup(assistant);

        manager.findViewById(R.id.txt_set_welcome).performClick();
        Intent editIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        final MyAssistantGroupEditActivity edit = Robolectric.buildActivity(MyAssistantGroupEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edt_content)).setText("欢迎新朋友");
        edit.findViewById(R.id.other).performClick();
        Await.waitFor(edit::isFinishing);
        shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("欢迎新朋友", ((TextView) manager.findViewById(R.id.txt_set_welcome)).getText().toString());

        MyAssistantGroupManagerActivity reread = openGroup(Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get());
        assertEquals("欢迎新朋友", ((TextView) reread.findViewById(R.id.txt_set_welcome)).getText().toString());
    }

    /** With a promoting group, a goods row's 加入助理 puts it in My assistant's list; 移除助理 there takes it out. */
    @Test
    public void goodsJoinAndLeaveAssistant() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000048");
        Await.waitFor(() -> (Boolean) SPUtils.getFromApp("isWechatGroupPush", false));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragmentSpecialAreaActivity.start(host, 2);
        ActivityController<HomeFragmentSpecialAreaActivity> areaScreen = Robolectric.buildActivity(HomeFragmentSpecialAreaActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        final View area = areaScreen.get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(area, "双人火锅套餐") && SignedIn.shows(area, "未推送"));
        assertTrue(SignedIn.click(area, "加入助理"));
        Await.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));

        final View assistant = Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(assistant, "双人火锅套餐"));
        areaScreen.pause().resume(); // the list reloads on return: the goods reads 移除助理 for this user
        Await.waitFor(() -> SignedIn.shows(area, "移除助理"));
        assertTrue(SignedIn.click(assistant, "移除助理"));
        Await.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()) && !SignedIn.shows(assistant, "双人火锅套餐"));
    }

    /** Waits for the assistant's group list and opens the settings of its first group. */
    private static MyAssistantGroupManagerActivity openGroup(final MyAssistantActivity assistant) throws Exception {
        Await.waitFor(() -> SignedIn.shows(assistant.getWindow().getDecorView(), "好物分享群"));
        ((AdapterView<?>) assistant.findViewById(R.id.header_list)).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(MyAssistantGroupManagerActivity.class, shadowOf(assistant).getNextStartedActivity()).setup().get();
    }
}
