/*
 * Robolectric tests of the real-name verification screen against the test backend. One test seeds
 * a user and fills in name, ID, bank card and phone. It checks that a short ID number is refused
 * with a toast, and that a full one finishes the screen and writes the real name into the stored
 * user. The other test wraps the shared OkGo client with an interceptor that records each
 * request's method and address. It then checks that the ID reached the user record while the
 * request went out as a POST to the bare verification address.
 */
package com.seltalix.android.ui.newmain.set;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.ui.https.Urls;
import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Await;
import backend.BackendServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    @Test
    public void verifiesWithIdAndBankCard() throws Exception {
        Await.backend();
        Map<String, String> u = new HashMap<>();
        u.put("phone", "13600005555");
        u.put("networkId", "nRealName");
        // Any user left with this networkId by an earlier run is removed first, so the record
        // checked below is the one added next.
        BackendServer.start().store("users").remove("networkId", "nRealName");
        Map<String, String> user = BackendServer.start().store("users").add(u);
        final RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText("李四");
        ((EditText) screen.findViewById(R.id.card)).setText("1101011990");
        ((EditText) screen.findViewById(R.id.bank)).setText("6222020000000000");
        ((EditText) screen.findViewById(R.id.phone)).setText("13600005555");
        screen.findViewById(R.id.tui).performClick();
        // The first card value has only ten digits and is rejected with the ID-number toast.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.card)).setText("110101199001011234");
        screen.findViewById(R.id.tui).performClick();
        Await.waitFor(screen::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // user is the map returned by add, so this passes only if the backend writes the verified
        // name into that same map.
        assertEquals("李四", user.get("realName"));
    }

    /** The ID number, bank card and phone travel in the request's form body; its address carries none of them. */
    @Test
    public void detailsGoInTheBody() throws Exception {
        Await.backend();
        Map<String, String> user = BackendServer.start().store("users").add(new HashMap<>(Collections.singletonMap("phone", "13600006666")));
        final RealNameActivity screen = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone)).setText("13600006666");
        ((EditText) screen.findViewById(R.id.bank)).setText("6222020000000001");
        // A concurrent list is used because the interceptor adds from OkHttp's worker threads
        // while the test thread reads it.
        final List<String> sent = new CopyOnWriteArrayList<>();
        ((EditText) screen.findViewById(R.id.card)).setText("110101199002021234");
        ((EditText) screen.findViewById(R.id.name)).setText("王五");
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // newBuilder keeps the existing client's settings and adds only the recording interceptor.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            sent.add(chain.request().method() + " " + chain.request().url());
            return chain.proceed(chain.request());
        }).build());
        try {
            screen.findViewById(R.id.tui).performClick();
            Await.waitFor(screen::isFinishing);
        } finally {
            // The original client is put back even if the wait fails, so later tests do not run
            // through this interceptor.
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertEquals("110101199002021234", user.get("idCardNo"));
        // The match is against the full URL, so any query string carrying the ID, card or phone
        // would make the recorded address differ.
        assertTrue(sent.toString(), sent.contains("POST " + Urls.SHIMING));
    }
}
