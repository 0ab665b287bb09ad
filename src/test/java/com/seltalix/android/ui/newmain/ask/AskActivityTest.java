/*
 * Signs in with a phone used only here, opens goods 503 through NewmainUser.openGoods so the
 * server records it, then opens AskActivity. It waits until the consultation list holds exactly
 * one row.
 */
package com.seltalix.android.ui.newmain.ask;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.seltalix.android.R;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.newmain.NewmainUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    /** My consultations lists the rows the server has for the user (the app reads them from the goods the user opened). */
    @Test
    public void listsConsultations() throws Exception {
        Await.backend();
        SignedIn.user("13600003579"); // a number of its own: the list holds only this user's rows
        NewmainUser.openGoods("503");

        AskActivity ask = Robolectric.buildActivity(AskActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AskActivity.class)).setup().get();
        final ListView list = (ListView) ask.findViewById(R.id.sx_newfriend_msg_list);
        // The ListView's adapter is a HeaderViewListAdapter, so counting the wrapped adapter
        // leaves out header and footer views. Exactly 1 fails on both an empty list and extra
        // rows.
        Await.waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
    }
}
