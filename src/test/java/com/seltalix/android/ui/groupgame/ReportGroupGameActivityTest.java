/*
 * Submits a report on ReportGroupGameActivity. The screen is opened with the same groupId and
 * groupName extras that GroupGameDetailsActivity puts in its intent. The test types a text, taps
 * submit, waits for the screen to finish and then checks the 提交成功 toast.
 */
package com.seltalix.android.ui.groupgame;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.seltalix.android.R;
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
public class ReportGroupGameActivityTest {

    /** A report with a text is submitted and the screen closes (opened as GroupGameDetailsActivity does). */
    @Test
    public void reportIsSubmitted() throws Exception {
        Await.backend();
        SignedIn.user();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = new Intent(app, ReportGroupGameActivity.class);
        // Any group id is accepted here; the test checks only that submitting succeeds, not that
        // the group exists.
        started.putExtra("groupId", "b101");
        started.putExtra("groupName", "夜跑局");
        final ReportGroupGameActivity a = Robolectric.buildActivity(ReportGroupGameActivity.class, started).setup().get();
        ((EditText) a.findViewById(R.id.edt_content)).setText("虚假信息");
        a.findViewById(R.id.txt_commit).performClick();

        // Submission is asynchronous, so the test waits for finish() before reading the toast that
        // was shown with it.
        Await.waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
