/*
 * Opens the Star College lesson list for a signed-in user and waits for a known lesson title. It
 * then taps the first lesson row and checks that the next started activity is the web page screen,
 * with the lesson path in its value extra.
 */
package com.seltalix.android.ui.newmain.xing;

import android.content.Intent;
import android.view.View;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;
import com.seltalix.android.ui.webview.ShopWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarCollegeActivityTest {

    /** Star College lists its lessons; tapping one opens the lesson page. */
    @Test
    public void lessonOpensPage() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        StarCollegeActivity college = Robolectric.buildActivity(StarCollegeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StarCollegeActivity.class)).setup().get();
        final View root = college.getWindow().getDecorView();
        Await.waitFor(() -> SignedIn.shows(root, "星学院第一课"));
        // root.findViewById returns the first view in the tree with id ll_parent, which is the
        // first lesson row once the list has loaded; with several lessons, only that first one is
        // tapped.
        root.findViewById(R.id.ll_parent).performClick();
        Intent lesson = shadowOf(college).getNextStartedActivity();
        assertEquals(ShopWebViewActivity.class.getName(), lesson.getComponent().getClassName());
        // The value extra is a path with a hash fragment, not a full URL, and the assertion pins
        // the exact string the list builds for this lesson.
        assertEquals("/#/college/1", lesson.getStringExtra("value"));
    }
}
