package com.seltalix.android.ui.newmain.terminal;

import android.content.Intent;

import com.seltalix.android.R;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PeofitActivityTest {

    /** Terminal onboarding is not submitted before the identity step is filled in. */
    @Test
    public void submitNeedsIdentityFirst() {
        Await.backend();
        NewmainUser.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeofitActivity.class);
        intent.putExtra("name", "店主");
        PeofitActivity onboarding = Robolectric.buildActivity(PeofitActivity.class, intent).setup().get();
        onboarding.findViewById(R.id.txt_submit).performClick();
        assertEquals("请完善身份信息", ShadowToast.getTextOfLatestToast());
    }
}
