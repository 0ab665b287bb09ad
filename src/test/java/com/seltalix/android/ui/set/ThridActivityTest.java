/*
 * Checks the third-party binding screen end to end: a WeChat bind record is seeded in the backend,
 * the screen is reached from the settings hub and shows WeChat bound and Alipay unbound, WeChat is
 * unbound after the dialog is confirmed, and a further tap then starts the WeChat screen with
 * bindType "bind".
 */
package com.seltalix.android.ui.set;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.home.WEXinActivity;
import com.seltalix.android.ui.newmain.set.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThridActivityTest {
    @Test
    public void unbindsWeChatThenOffersToBindItAgain() throws Exception {
        Await.backend();
        Map<String, String> bind = new HashMap<>();
        // networkId is the letter n followed by the number used for the sign-in below, so the
        // record belongs to that account; thirdType 1 is the type this screen shows under its
        // WeChat row.
        bind.put("networkId", "n13600008642");
        bind.put("thirdType", "1");
        // Seeded before sign-in so the screen's first load already finds the binding.
        BackendServer.start().store("thirdBinds").add(bind);
        SignedIn.user("13600008642"); // an account with WeChat bound, and no Alipay

        SaveActivity hub = Robolectric.buildActivity(SaveActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class)).setup().get();
        hub.findViewById(R.id.weixin).performClick();
        // Built from the intent the hub itself started, so the test also covers how the hub opens
        // this screen.
        final ThridActivity screen = Robolectric.buildActivity(ThridActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        final TextView weixin = (TextView) screen.findViewById(R.id.weixin_bind);
        // Both labels come from an asynchronous load, so each is polled rather than read once.
        Await.waitFor(() -> "已绑定，点击解除绑定".equals(weixin.getText().toString()));
        Await.waitFor(() -> "未绑定".equals(((TextView) screen.findViewById(R.id.zhifubao_bind)).getText().toString()));

        screen.findViewById(R.id.weixin).performClick();
        // The unbind asks for confirmation; the assert fails if the latest dialog has no button
        // with that text to press.
        assertTrue(SignedIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Await.waitFor(() -> "未绑定".equals(weixin.getText().toString()));

        // With WeChat now unbound, the same row tap starts the bind flow instead of opening the
        // unbind dialog.
        screen.findViewById(R.id.weixin).performClick();
        Intent wx = shadowOf(screen).getNextStartedActivity();
        assertEquals(WEXinActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("bind", wx.getStringExtra("bindType"));
    }
}
