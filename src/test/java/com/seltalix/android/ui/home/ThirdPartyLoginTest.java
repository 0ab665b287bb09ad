/*
 * Robolectric tests of the third-party sign-in buttons. setUp waits for the backend and opens the
 * code-login screen with main = "1". install registers a package name with the shadow package
 * manager so the screen sees that app as present. Each test then clicks a provider, follows the
 * started intent into the provider's screen where there is one, and reads toasts, finishing state
 * or console output.
 */
package com.seltalix.android.ui.home;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.seltalix.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat, Alipay and QQ sign-in, against the served WeChat SDK and the Alipay and QQ stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    /**
     * Rebuilt before each test, so the agreement checkbox starts unchecked every time.
     */
    private LoginCodeActivity login;

    @Before
    public void setUp() {
        Await.backend();
        login = Robolectric.buildActivity(LoginCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginCodeActivity.class).putExtra("main", "1")).setup().get();
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Only the package name is filled in, which is enough for the login screen to treat the
        // app as installed in these tests.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatNeedsTheAgreementAndTheAppThenReachesTheSdk() {
        login.findViewById(R.id.weixin_login).performClick();
        // The agreement check comes first: while it is unchecked, the click only shows a toast.
        assertEquals("请阅读并勾选协议内容", ShadowToast.getTextOfLatestToast());
        ((CheckBox) login.findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        login.findViewById(R.id.weixin_login).performClick();
        // With the agreement ticked but no WeChat package, the click shows a toast and starts
        // nothing.
        assertEquals("该设备上未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        install("com.tencent.mm");
        login.findViewById(R.id.weixin_login).performClick();
        // Once the package is installed, the same click hands off to WEXinActivity with bindType
        // set to login.
        Intent wx = shadowOf(login).getNextStartedActivity();
        assertEquals(WEXinActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("login", wx.getStringExtra("bindType"));
        // the SDK finds no signed WeChat client here and the screen closes
        WEXinActivity screen = Robolectric.buildActivity(WEXinActivity.class, wx).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alipayAuthorisationReportsNotAvailable() throws Exception {
        ((CheckBox) login.findViewById(R.id.group_memeber_checkbox)).setChecked(true);
        install("com.eg.android.AlipayGphone");
        // The Alipay result is only printed, so System.out is swapped for a UTF-8 buffer. The
        // finally block restores it even if waitFor gives up.
        PrintStream out = System.out;
        final ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            login.findViewById(R.id.zhifubao).performClick();
            // Waits for any line containing the shorter phrase, which both the success and failure
            // texts share, and then checks that it was the failure text.
            Await.waitFor(() -> console.toString("UTF-8").contains("支付宝授权"));
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString("UTF-8").contains("支付宝授权失败"));
        // The failure shows no toast and opens no screen.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void qqLoginFromTheLegacyScreenReportsFailure() {
        // QQ is reached from the older LoginActivity, with no agreement box ticked first.
        LoginActivity legacy = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        legacy.findViewById(R.id.qq_login).performClick();
        Intent qq = shadowOf(legacy).getNextStartedActivity();
        assertEquals(QQLoginActivity.class.getName(), qq.getComponent().getClassName());
        QQLoginActivity screen = Robolectric.buildActivity(QQLoginActivity.class, qq).setup().get();
        // idleFor advances the paused main looper's clock by 3 s, past that delay, so the failure
        // toast is already shown when asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // it asks the SDK after a 2 s pause
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
