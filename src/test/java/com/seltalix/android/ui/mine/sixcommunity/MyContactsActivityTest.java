/*
 * Covers the contacts page: the follows list, search, and the fans tab with its badge. Follows are
 * set up by posting addUserFriend straight to the backend's service endpoint with the stored login
 * token, before the page is built. That way the page's first load already includes them. Each test
 * builds MyContactsActivity fresh from a plain intent and waits on the views it lists.
 */
package com.seltalix.android.ui.mine.sixcommunity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.appservice.SPDBService;
import com.seltalix.android.common.widget.NetStatus;
import com.seltalix.android.common.widget.StatusLinearLayout;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivity;
import com.seltalix.android.ui.mine.sixcommunity.personalinfo.PersonalInfoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyContactsActivityTest {

    /** The follows tab lists the users followed; tapping one's avatar opens that user's profile. */
    @Test
    public void listsFollowsAndOpensAProfile() throws Exception {
        Await.backend();
        SignedIn.user();
        // The call is made synchronously and closed at once; only the side effect matters, which
        // is that user 8 becomes a follow of the signed-in account.
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(new FormBody.Builder()
                .add("service", "addUserFriend").add("friendId", "8").add("token", SPDBService.getLoginToken()).build()).build()).execute().close();

        final MyContactsActivity contacts = Robolectric.buildActivity(MyContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class)).setup().get();
        final ListView follows = (ListView) contacts.getWindow().getDecorView().findViewById(R.id.sx_newfriend_msg_list);
        final View[] row = new View[1];
        // "8" may show elsewhere first: wait for the follows list's own row.
        Await.waitFor(() -> {
            // The result of shows is discarded; only the scan of the follows list's own children
            // below decides when the wait ends.
            SignedIn.shows(contacts.getWindow().getDecorView(), "8");
            for (int i = 0; i < follows.getChildCount(); i++) {
                TextView name = (TextView) follows.getChildAt(i).findViewById(R.id.name);
                // Rows without a name view give null and are skipped; if two rows match, the later
                // one is kept.
                if (name != null && "8".equals(name.getText().toString())) row[0] = follows.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.avatar).performClick();
        Intent profile = shadowOf(contacts).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen is addressed by the userId extra, here the followed id 8.
        assertEquals("8", profile.getStringExtra("userId"));
    }

    /** Text typed while a search is on its way is searched once that search answers, so the list matches the box. */
    @Test
    public void searchMatchesTheLastTextTyped() throws Exception {
        Await.backend();
        SignedIn.newUser("13800000061");
        // The same direct post makes u2 a follow, so the follows list has one known row to search
        // for.
        new OkHttpClient().newCall(new Request.Builder().url(BackendServer.base() + "/service").post(new FormBody.Builder()
                .add("service", "addUserFriend").add("friendId", "u2").add("token", SPDBService.getLoginToken()).build()).build()).execute().close();

        MyContactsActivity contacts = Robolectric.buildActivity(MyContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class)).setup().get();
        View page = contacts.getWindow().getDecorView();
        ListView follows = (ListView) page.findViewById(R.id.sx_newfriend_msg_list);
        // The test waits for the followed user to show before typing, so the first search starts
        // from a loaded list.
        Await.waitFor(() -> SignedIn.shows(follows, "阿梅"));
        EditText search = (EditText) page.findViewById(R.id.search_friends);
        search.setText("老周"); // not followed: finds nobody
        search.setText("阿梅"); // typed before that search answers
        // Passing needs the followed user back in the list after the second text; the earlier
        // search's empty answer must not be the one left showing.
        Await.waitFor(() -> SignedIn.shows(follows, "阿梅"));
    }

    /** The fans tab lists who follows the caller, with the badge until the tab is opened; the follows tab only the caller's. */
    @Test
    public void listsFansWithABadgeUntilSeen() throws Exception {
        Await.backend();
        // Signing out between accounts matters: 0044 is created, then 0045 signs up and follows
        // it, then 0044 signs back in. That leaves 0044 with one fan and no follows.
        SignedIn.newUser("13800000044");
        SPDBService.clearCurrentAccount(RuntimeEnvironment.getApplication()); // signed out
        SignedIn.newUser("13800000045");
        PersonalInfoActivityTest.follow("n13800000044");
        SPDBService.clearCurrentAccount(RuntimeEnvironment.getApplication());
        SignedIn.user("13800000044");

        MyContactsActivity contacts = Robolectric.buildActivity(MyContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class)).setup().get();
        View page = contacts.getWindow().getDecorView();
        StatusLinearLayout follows = (StatusLinearLayout) page.findViewById(R.id.status_layout); // the follows tab's
        // The badge is taken as the second child of the fans button's parent.
        View badge = ((ViewGroup) contacts.findViewById(R.id.fensi_btn).getParent()).getChildAt(1);
        // All three must hold at once: the fan is shown masked, the follows tab has reached NORMAL
        // status, and the badge is visible.
        Await.waitFor(() -> SignedIn.shows(page, "138****0045") && follows.getStatus() == NetStatus.NORMAL && badge.isShown());
        ListView followed = (ListView) page.findViewById(R.id.sx_newfriend_msg_list);
        // With no follows, the adapter holds only header and footer views, so its count equals
        // their sum.
        assertEquals(followed.getHeaderViewsCount() + followed.getFooterViewsCount(), followed.getAdapter().getCount());
        contacts.findViewById(R.id.fensi_btn).performClick(); // seen
        // Opening the fans tab marks the fans as seen, and the half-second wait gives that work
        // time before the page is rebuilt.
        long seen = System.currentTimeMillis() + 500;
        Await.waitFor(() -> System.currentTimeMillis() > seen);

        MyContactsActivity again = Robolectric.buildActivity(MyContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyContactsActivity.class)).setup().get();
        // The rebuilt page waits for the fan to show and a further 500 ms, so the badge's state
        // has settled before it is read as GONE.
        Await.waitFor(() -> SignedIn.shows(again.getWindow().getDecorView(), "138****0045") && System.currentTimeMillis() > seen + 500);
        assertEquals(View.GONE, ((ViewGroup) again.findViewById(R.id.fensi_btn).getParent()).getChildAt(1).getVisibility());
    }
}
