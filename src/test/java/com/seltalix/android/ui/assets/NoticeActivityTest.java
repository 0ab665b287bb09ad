/*
 * Opens NoticeActivity with a title and a message passed as intent extras and checks what it
 * shows. The header text is fixed, while the notice title and message come from the extras.
 * Clicking back finishes the activity without a looper idle.
 */
package com.seltalix.android.ui.assets;

import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() {
        Await.backend();
        SignedIn.user();
    }

    /** A notice opens as the notice detail page, showing its title and message, and its back button closes it. */
    @Test
    public void noticeOpensAndCloses() {
        // The activity reads these two extras into its notice title and message views.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("noticeTitle", "停机维护").putExtra("noticeMessage", "今晚系统维护");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertEquals("公告详情", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("停机维护", ((TextView) activity.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("今晚系统维护", ((TextView) activity.findViewById(R.id.notice_message)).getText().toString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
