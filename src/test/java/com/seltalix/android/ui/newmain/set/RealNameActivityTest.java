/*
 * Submits the real-name form twice. The first time an ID number of the wrong length is refused at
 * once. The second time a full-length number is accepted by the server, the screen finishes, and
 * the name is saved on the user. The user is seeded by networkId, and the map the store returns is
 * kept to read realName afterwards.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.Await;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Test
    public void verifiesWithIdAndBankCard() throws Exception {
        Await.backend();
        Map<String, String> u = new HashMap<>();
        u.put("phone", "13600005555");
        u.put("networkId", "nRealName");
        // Any earlier record with this networkId is removed, so the saved name lands on the
        // account seeded here.
        BackendServer.start().store("users").remove("networkId", "nRealName");
        Map<String, String> user = BackendServer.start().store("users").add(u);
        final RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText("李四");
        ((EditText) screen.findViewById(R.id.card)).setText("1101011990");
        ((EditText) screen.findViewById(R.id.bank)).setText("6222020000000000");
        ((EditText) screen.findViewById(R.id.phone)).setText("13600005555");
        screen.findViewById(R.id.tui).performClick();
        // The first ID number has 10 digits. It is refused without waiting, so the check happens
        // on the screen before any request.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.card)).setText("110101199001011234");
        screen.findViewById(R.id.tui).performClick();
        // The screen finishes after the server accepts the data; the wait covers that asynchronous
        // reply.
        Await.waitFor(screen::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", user.get("realName"));
    }
}
