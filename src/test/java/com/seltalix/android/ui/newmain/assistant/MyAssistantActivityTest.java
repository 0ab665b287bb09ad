/*
 * Checks My assistant against the screens that feed it. The group settings screen gets a welcome
 * text from MyAssistantGroupEditActivity, goods are added and removed from the 优选好物 area, and 置顶
 * reorders them. Stopping a group's promotion in ExtensionDetailsActivity removes it from the
 * assistant. Tests that change server lists sign in with a phone of their own through
 * SignedIn.newUser. openArea waits for group push and opens area type 2. row finds the visible row
 * naming a goods. openGroup waits for the group list and opens the first group's settings.
 */
package com.seltalix.android.ui.newmain.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.HomeFragmentSpecialAreaActivity;
import com.seltalix.android.ui.newmain.HomeFragmentSpecialAreaActivityTest;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.newmain.extension.ExtensionActivity;
import com.seltalix.android.ui.newmain.extension.ExtensionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        // The manager starts the editor for a result. Its recorded intent is kept because
        // receiveResult below must match it to the request.
        Intent editIntent = shadowOf(manager).getNextStartedActivityForResult().intent;
        final MyAssistantGroupEditActivity edit = Robolectric.buildActivity(MyAssistantGroupEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edt_content)).setText("欢迎新朋友");
        // R.id.other saves the text. The result intent is read only after the editor has finished.
        edit.findViewById(R.id.other).performClick();
        Await.waitFor(edit::isFinishing);
        // Robolectric does not deliver the result itself. receiveResult feeds the editor's result
        // to the manager's onActivityResult, which updates txt_set_welcome.
        shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("欢迎新朋友", ((TextView) manager.findViewById(R.id.txt_set_welcome)).getText().toString());

        // A new assistant and manager are built, so the welcome text must come from stored data,
        // not from the first manager's view.
        MyAssistantGroupManagerActivity reread = openGroup(Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get());
        assertEquals("欢迎新朋友", ((TextView) reread.findViewById(R.id.txt_set_welcome)).getText().toString());
    }

    /** With a promoting group, a goods row's 加入助理 puts it in My assistant's list; 移除助理 there takes it out. */
    @Test
    public void goodsJoinAndLeaveAssistant() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000048");
        ActivityController<HomeFragmentSpecialAreaActivity> areaScreen = openArea();
        final View area = areaScreen.get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(area, "双人火锅套餐") && SignedIn.shows(area, "未推送"));
        assertTrue(SignedIn.click(area, "加入助理"));
        Await.waitFor(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));

        final View assistant = Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(assistant, "双人火锅套餐"));
        // Pausing then resuming the still-open area screen runs its resume path. The assertion
        // below expects the row to have reloaded and switched to 移除助理.
        areaScreen.pause().resume(); // the list reloads on return: the goods reads 移除助理 for this user
        Await.waitFor(() -> SignedIn.shows(area, "移除助理"));
        // The click is on the assistant screen built earlier, which stays open while the area
        // reloads.
        assertTrue(SignedIn.click(assistant, "移除助理"));
        Await.waitFor(() -> "移除成功".equals(ShadowToast.getTextOfLatestToast()) && !SignedIn.shows(assistant, "双人火锅套餐"));
    }

    /** 置顶 on My assistant's second goods puts it first in the user's list. */
    @Test
    public void moveTopPutsGoodsFirst() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000049");
        final View area = openArea().get().getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(area, "芒果千层") && SignedIn.shows(area, "未推送"));
        for (String goods : new String[]{"双人火锅套餐", "芒果千层"}) { // each by its own row: the list reloads meanwhile
            // The toast count plus one is taken before the click. Waiting for that exact count
            // keeps the first goods' 加入成功 toast from ending the second goods' wait early.
            final int toasts = ShadowToast.shownToastCount() + 1;
            // The click is retried inside the wait because the list reloads after each join. row
            // falls back to the whole list when no row names the goods yet.
            Await.waitFor(() -> SignedIn.click(row(area, goods), "加入助理")); // once the reloaded list shows it
            Await.waitFor(() -> ShadowToast.shownToastCount() == toasts && "加入成功".equals(ShadowToast.getTextOfLatestToast()));
        }

        final MyAssistantActivity assistant = Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get();
        final View list = assistant.findViewById(R.id.index_bottom_list);
        Await.waitFor(() -> SignedIn.shows(list, "芒果千层"));
        // The goods were joined hotpot first, so before 置顶 the hotpot leads the assistant's list.
        assertEquals("双人火锅套餐", HomeFragmentSpecialAreaActivityTest.first(list));
        // click takes the first 置顶 it finds. Only the second row offers one, so this moves 芒果千层.
        assertTrue(SignedIn.click(list, "置顶")); // the first row has none
        Await.waitFor(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()) && SignedIn.shows(list, "双人火锅套餐")
                && "芒果千层".equals(HomeFragmentSpecialAreaActivityTest.first(list)));
    }

    /**
     * 停止推广 takes the group off My assistant's groups (with none left it opens 推广), and 推广 still lists it;
     * another user's group still promotes.
     */
    @Test
    public void stoppedGroupLeavesAssistant() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000076");
        final Activity groups = Robolectric.buildActivity(ExtensionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExtensionActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(groups.getWindow().getDecorView(), "好物分享群"));
        shadowOf((ListView) groups.findViewById(R.id.list_view)).performItemClick(0);
        final Activity detail = Robolectric.buildActivity(ExtensionDetailsActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.chael_tui).performClick();
        // Stopping takes two confirmations: the first prompt's right button, then a second
        // dialog's right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_prompt_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_prompt_right).performClick(); // 我想好了,停止
        Await.waitFor(() -> "停止推广".equals(((TextView) detail.findViewById(R.id.tui_type)).getText().toString()));

        final MyAssistantActivity assistant = Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get();
        // With no promoting group left, opening the assistant finishes it and starts
        // ExtensionActivity, which is built next from the recorded intent.
        Await.waitFor(assistant::isFinishing);
        final Activity again = Robolectric.buildActivity(ExtensionActivity.class, shadowOf(assistant).getNextStartedActivity()).setup().get();
        Await.waitFor(() -> SignedIn.shows(again.getWindow().getDecorView(), "好物分享群"));

        // Switching to the default user reuses openGroup as the check. Its wait for 好物分享群 passes
        // only if that user's group still promotes.
        SignedIn.user();
        openGroup(Robolectric.buildActivity(MyAssistantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssistantActivity.class)).setup().get());
    }

    /** The shown row of 优选好物's goods list that names the goods. */
    private static View row(View area, String goods) {
        SignedIn.shows(area, goods); // lays the list out
        ViewGroup list = (ViewGroup) area.findViewById(R.id.recycle_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedIn.shows(list.getChildAt(i), goods)) return list.getChildAt(i);
        }
        // If no visible row names the goods, the list itself is returned, so a click then searches
        // every row.
        return list;
    }

    /** Opens 优选好物 once group push is on (the goods rows then offer 加入助理). */
    private static ActivityController<HomeFragmentSpecialAreaActivity> openArea() throws Exception {
        // The default of false keeps the cast from ever seeing null. The wait ends only once the
        // preference reads true.
        Await.waitFor(() -> (Boolean) SPUtils.getFromApp("isWechatGroupPush", false));
        return HomeFragmentSpecialAreaActivityTest.areaScreen(2);
    }

    /** Waits for the assistant's group list and opens the settings of its first group. */
    private static MyAssistantGroupManagerActivity openGroup(final MyAssistantActivity assistant) throws Exception {
        Await.waitFor(() -> SignedIn.shows(assistant.getWindow().getDecorView(), "好物分享群"));
        ((AdapterView<?>) assistant.findViewById(R.id.header_list)).performItemClick(null, 0, 0);
        return Robolectric.buildActivity(MyAssistantGroupManagerActivity.class, shadowOf(assistant).getNextStartedActivity()).setup().get();
    }
}
