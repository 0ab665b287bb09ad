/*
 * Checks the fingerprint unlock switch with Robolectric's fingerprint shadow standing in for the
 * reader. With a reader and one enrolled fingerprint, turning the switch on and matching a
 * fingerprint stores "1". Turning it off shows a confirmation dialog, and confirming stores "0".
 * With no reader, a dialog says so and nothing is stored. The screen is reached through
 * SaveTwoActivity's fingerprint row, and the stored flag is read from SPUtils under PHONE plus
 * "zhiwen".
 */
package com.seltalix.android.ui.newmain.set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveZhiActivityTest {
    private static final String PHONE = "13800001234";
    /**
     * The app's fingerprint service. Its shadow, returned by reader(), is set up before the screen
     * opens, so the screen sees the configured hardware.
     */
    private FingerprintManager fingerprints;

    @Before
    public void setUp() {
        Await.backend();
        // The userName is saved before any screen is built, because the flag key begins with it.
        SPUtils.saveToApp("userName", PHONE);
        fingerprints = (FingerprintManager) RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    private ShadowFingerprintManager reader() {
        return (ShadowFingerprintManager) Shadow.extract(fingerprints);
    }

    /** 安全管理 -> 指纹解锁 */
    private SaveZhiActivity open() {
        SaveTwoActivity hub = Robolectric.buildActivity(SaveTwoActivity.class, new Intent(RuntimeEnvironment.getApplication(), SaveTwoActivity.class)).setup().get();
        hub.findViewById(R.id.rel_zhiwen).performClick();
        return Robolectric.buildActivity(SaveZhiActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
    }

    /**
     * Unlike an exact-match search, this returns the first TextView whose text contains the
     * target, so a message can be found by part of its wording.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String flag() {
        // Reads the switch's stored flag, with "" when it has never been written.
        return (String) SPUtils.getFromApp(PHONE + "zhiwen", "");
    }

    @Test
    public void turnsFingerprintUnlockOnAfterAMatchAndOffAfterConfirming() {
        reader().setIsHardwareDetected(true);
        reader().setDefaultFingerprints(1);
        SaveZhiActivity screen = open();
        screen.findViewById(R.id.friend_switch_shieldview).performClick();
        // The shadow delivers a successful match to the listener the screen registered when the
        // switch was clicked, so the success toast and the stored flag follow synchronously.
        reader().authenticationSucceeds();
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", flag());

        screen.findViewById(R.id.friend_switch_shieldview).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Turning the switch off does not change the flag straight away; it first shows this
        // confirmation.
        assertNotNull(withText(confirm.getWindow().getDecorView(), "是否关闭指纹解锁"));
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        // Confirming with the dialog's button is what writes "0".
        assertEquals("0", flag());
    }

    @Test
    public void deviceWithoutReaderIsTold() {
        reader().setIsHardwareDetected(false);
        SaveZhiActivity screen = open();
        screen.findViewById(R.id.friend_switch_shieldview).performClick();
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "此设备没有指纹识别模块"));
        // Without a reader the flag stays at its default "", so the switch was never turned on.
        assertEquals("", flag());
    }
}
