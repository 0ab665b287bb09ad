package com.seltalix.android.ui.bureau;

import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
import com.seltalix.android.common.utils.selectorphoto.Bimp;
import com.seltalix.android.entity.BasePicture;
import com.seltalix.android.ui.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Await;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BeginBureauActivityTest {

    /** The form is checked in order: a photo first, then the fields; the group size is capped at 20. */
    @Test
    public void formIsChecked() throws Exception {
        Await.backend();
        SignedIn.user();
        BeginBureauActivity activity = Robolectric.buildActivity(BeginBureauActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeginBureauActivity.class)).setup().get();
        activity.findViewById(R.id.common_title_right).performClick();
        assertEquals("请上传热局图片", ShadowToast.getTextOfLatestToast());

        BasePicture uploaded = new BasePicture();
        uploaded.setOssPath("bureau/1.jpg");
        Bimp.bureauList.add(uploaded);
        ((EditText) activity.findViewById(R.id.bureau_name)).setText("周末火锅局");
        Thread.sleep(3100); // submits are at least 3 s apart
        activity.findViewById(R.id.common_title_right).performClick();
        assertEquals("请选择主题分类", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.bureau_limit)).setText("21");
        assertEquals("组局人数上限为20人", ShadowToast.getTextOfLatestToast());
    }
}
