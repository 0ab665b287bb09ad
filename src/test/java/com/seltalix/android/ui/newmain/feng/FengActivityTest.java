package com.seltalix.android.ui.newmain.feng;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class FengActivityTest {

    /** The daily flash sale lists the goods of the running session and counts the hours to its end (23:59:59). */
    @Test
    public void saleGoodsListed() throws Exception {
        Await.backend();
        NewmainUser.signIn();
        final Activity screen = Robolectric.buildActivity(FengActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FengActivity.class)).setup().get();
        Await.waitFor(() -> SignedIn.shows(screen.getWindow().getDecorView(), "芒果千层"));
        String hours = String.valueOf(23 - Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        Await.waitFor(() -> hours.equals(((TextView) screen.findViewById(R.id.tv_hour)).getText().toString()));
    }
}
