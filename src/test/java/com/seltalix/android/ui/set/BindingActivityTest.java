/*
 * Robolectric tests cover the third-party binding screen reached from the account screen.
 * openBoundTo gives the signed-in user exactly one legacy binding of a given type, then returns
 * the intent the account screen starts from its binding row. Each test builds BindingActivity from
 * that intent. The first test unbinds WeChat, checks the backend record is gone and then tries a
 * QQ bind. The second checks that an Alipay binding leaves QQ shown as not bound.
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {
    @Test
    public void unbindsWeChatAndQqBindingReachesItsSdk() throws Exception {
        // onCreate and onResume each ask for the bind state: let both answers land before unbinding.
        ActivityController<BindingActivity> controller = Robolectric.buildActivity(BindingActivity.class, openBoundTo("WX")).create();
        final BindingActivity screen = controller.get();
        // Only create has run at this point, so this first bind-state answer lands before onResume
        // asks again.
        Await.waitFor(() -> "已绑定".equals(((TextView) screen.findViewById(R.id.weixin_type)).getText().toString()));
        // The rest of the lifecycle sends the second request. The loading dialog closing shows
        // that its answer has arrived too.
        controller.start().postCreate(null).resume().visible();
        Await.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        screen.findViewById(R.id.wei_bind).performClick();
        // Unbinding asks for confirmation in a dialog, and the test answers it through its 确定
        // button.
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Await.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once unbound, the wei_bind_un row is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wei_bind_un).getVisibility());
        // No binding left in the backend store carries this user's token.
        assertTrue(BackendServer.start().store("legacyBinds").find(new BackendServer.Req(), "token").stream().noneMatch(b -> SPDBService.getLoginToken().equals(b.get("token"))));

        screen.findViewById(R.id.qq_bind_un).performClick();
        // The toast is read straight after the click without waiting, so it is raised during the
        // click itself.
        assertEquals("qq绑定失败", ShadowToast.getTextOfLatestToast());
    }

    /** An account bound to Alipay alone shows its QQ row as not bound. */
    @Test
    public void alipayBindingLeavesQqUnbound() throws Exception {
        final BindingActivity screen = Robolectric.buildActivity(BindingActivity.class, openBoundTo("ZFB")).setup().get();
        final TextView qq = (TextView) screen.findViewById(R.id.qq_type);
        // Any text in the QQ state means the bind state has loaded, and only then is it compared.
        Await.waitFor(() -> qq.getText().length() > 0);
        assertEquals("未绑定", qq.getText().toString());
    }

    /** Signs a user in with one binding of the given type and taps 三方绑定 on the account screen: the intent it starts. */
    private static Intent openBoundTo(String thirdType) throws Exception {
        Await.backend();
        SignedIn.user();
        Map<String, String> bind = new HashMap<>();
        bind.put("token", SPDBService.getLoginToken());
        bind.put("thirdType", thirdType);
        // Clearing earlier bindings for this token leaves a single binding of thirdType, so the
        // screen's state depends on that type alone.
        BackendServer.start().store("legacyBinds").remove("token", SPDBService.getLoginToken());
        BackendServer.start().store("legacyBinds").add(bind);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
        // opinion_lay is the account screen row whose tap starts the binding screen.
        account.findViewById(R.id.opinion_lay).performClick();
        return shadowOf(account).getNextStartedActivity();
    }
}
