/*
 * Tests the merchant search list against two merchants in the test backend. It covers three
 * drop-down filters (type, place and spend per head) and the has-bureau toggle. The tests read the
 * activity's fields directly: sellerInfoList is the current result list, foodList the type column
 * with counts, and nearLeft the district column. Every filter click reloads the list and the
 * counts asynchronously, so each check polls. The last two tests pin down that a narrower filter
 * keeps an earlier pick, showing it with a zero count rather than dropping it.
 */
package com.seltalix.android.ui.store;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalix.android.R;
import com.seltalix.android.entity.group.ConditionalInfo;
import com.seltalix.android.ui.SignedIn;
import com.seltalix.android.ui.group.GroupSearchInputActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreSearchAllActivityTest {

    @Before
    public void setUp() {
        // Every test starts signed in with the backend ready; bureaus that a test needs are added
        // inside the test.
        Await.backend();
        SignedIn.user();
    }

    /** A merchant search (as the search input screen starts it) lists the merchants whose name holds the words, and offers their districts to filter by. */
    @Test
    public void searchListsMatchingMerchants() throws Exception {
        // key_type carries the search words; here they match the book shop and not the other
        // merchant.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchAllActivity.class).putExtra("key_type", "书店");
        final StoreSearchAllActivity activity = Robolectric.buildActivity(StoreSearchAllActivity.class, intent).setup().get();
        // The list and nearLeft can arrive at different times, so both are awaited before the
        // place filter is used.
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "街角书店") && activity.nearLeft != null);
        assertFalse(SignedIn.shows(activity.getWindow().getDecorView(), "湖畔火锅"));

        // the place filter offers the place's districts, and picking theirs as a whole district keeps them
        activity.findViewById(R.id.conditional_near).performClick();
        ListView districts = (ListView) activity.findViewById(R.id.conditional_left);
        // Index 2 of the district column is where the merchant's district is expected.
        assertEquals("福田区", ((ConditionalInfo) districts.getAdapter().getItem(2)).getTitle());
        shadowOf(districts).performItemClick(2);
        shadowOf((ListView) activity.findViewById(R.id.conditional_right)).performItemClick(0);
        // Advances the paused main looper by 300 ms so work the pick posted with a delay runs
        // before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Both the filter label and the list are polled together, so the pick must have updated
        // the header and kept the book shop.
        Await.waitFor(() -> "福田区".equals(((TextView) activity.findViewById(R.id.conditional_near_txt)).getText().toString())
                && SignedIn.shows(activity.getWindow().getDecorView(), "街角书店"));
    }

    /** The group-buy label of a merchant without bureaus opens nothing. */
    @Test
    public void groupBuyLabelWithoutBureausOpensNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchAllActivity.class).putExtra("key_type", "书店");
        final StoreSearchAllActivity activity = Robolectric.buildActivity(StoreSearchAllActivity.class, intent).setup().get();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "街角书店"));
        // findViewById returns the first matching view, which is the group-buy label in the book
        // shop's row.
        activity.findViewById(R.id.txt_bound).performClick();
        // The merchant has no bureau, so the tap must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The type drop-down lists the merchants' types with their counts; 人均 orders by spend per head; 有局 keeps the merchants with bureaus. */
    @Test
    public void typesAndFilters() throws Exception {
        // Adds a bureau at merchant 1001 so exactly one of the two merchants has one; the
        // has-bureau check below relies on this.
        GroupSearchInputActivityTest.createBureau("湖畔涮肉局", "1001");
        final StoreSearchAllActivity activity = Robolectric.buildActivity(StoreSearchAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreSearchAllActivity.class)).setup().get();
        // No key_type here, so all merchants are listed; both the list and the type column must
        // have arrived before the drop-down is opened.
        Await.waitFor(() -> activity.sellerInfoList.size() == 2 && activity.foodList != null);
        activity.findViewById(R.id.conditional_all).performClick();
        ConditionalInfo food = (ConditionalInfo) ((ListView) activity.findViewById(R.id.conditional_left)).getAdapter().getItem(1);
        // The expected string joins the title of type entry 1, its merchant count and the title of
        // its first sub-type with spaces, so one comparison checks all three.
        assertEquals("美食 1 火锅", food.getTitle() + " " + food.getCount() + " " + food.list.get(0).getTitle());
        activity.findViewById(R.id.conditional_all).performClick();

        // Ordering by spend per head keeps both merchants but puts the book shop first.
        activity.findViewById(R.id.conditional_per).performClick();
        Await.waitFor(() -> activity.sellerInfoList.size() == 2 && "街角书店".equals(activity.sellerInfoList.get(0).merchantName));
        // Has-bureau narrows the list to the one merchant given a bureau above.
        activity.findViewById(R.id.conditional_have_group).performClick();
        Await.waitFor(() -> activity.sellerInfoList.size() == 1 && "湖畔火锅".equals(activity.sellerInfoList.get(0).merchantName));
    }

    /** 生活-书店, then 有局 (no bureau there), then 人均: the drop-down keeps every type, counting 0, and the list is empty. */
    @Test
    public void pickedTypeSurvivesNarrowerFilters() throws Exception {
        final StoreSearchAllActivity activity = Robolectric.buildActivity(StoreSearchAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreSearchAllActivity.class)).setup().get();
        Await.waitFor(() -> activity.sellerInfoList.size() == 2 && activity.foodList != null);
        // Keeps the object now at index 2 so a reload, which puts a new object there, can be
        // detected by identity.
        final ConditionalInfo life = activity.foodList.get(2);
        activity.findViewById(R.id.conditional_all).performClick();
        // Picks row 2 of the type column and then row 0 of its sub-types.
        shadowOf((ListView) activity.findViewById(R.id.conditional_left)).performItemClick(2);
        shadowOf((ListView) activity.findViewById(R.id.conditional_right)).performItemClick(0);
        // Advances the paused main looper by 300 ms so the delayed work of the pick runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the pick reloads the type counts too; that answer lands before 有局's, which it would undo
        Await.waitFor(() -> activity.sellerInfoList.size() == 1 && activity.foodList.get(2) != life);
        activity.findViewById(R.id.conditional_have_group).performClick();
        // size() == 3 checks that no type entry was dropped, and getCount() == 0 at index 2 checks
        // that the picked type stayed with a zero count.
        Await.waitFor(() -> activity.sellerInfoList.isEmpty() && activity.foodList.size() == 3 && activity.foodList.get(2).getCount() == 0);
        // The title check makes sure index 2 is still the picked type and not another entry
        // shifted into its place.
        assertEquals("生活", activity.foodList.get(2).getTitle());
        activity.findViewById(R.id.conditional_per).performClick();
        // Adding per-head ordering keeps the list empty, so the page shows its no-data text.
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "暂无数据"));
    }

    /** 福田区-华强北, then 美食-火锅 (none there), then 人均: the drop-down keeps every district, counting 0, and the list is empty. */
    @Test
    public void pickedDistrictSurvivesNarrowerFilters() throws Exception {
        final StoreSearchAllActivity activity = Robolectric.buildActivity(StoreSearchAllActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreSearchAllActivity.class)).setup().get();
        Await.waitFor(() -> activity.sellerInfoList.size() == 2 && activity.foodList != null && activity.nearLeft != null);
        // The district entry is kept for the same identity check used in the type test.
        final ConditionalInfo futian = activity.nearLeft.get(2);
        activity.findViewById(R.id.conditional_near).performClick();
        shadowOf((ListView) activity.findViewById(R.id.conditional_left)).performItemClick(2);
        // Row 1 picks a trade circle inside the district, where row 0 in the first test took the
        // whole district.
        shadowOf((ListView) activity.findViewById(R.id.conditional_right)).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // the pick reloads the district counts too; that answer lands before 美食-火锅's, which it would undo
        Await.waitFor(() -> activity.sellerInfoList.size() == 1 && activity.nearLeft.get(2) != futian);
        activity.findViewById(R.id.conditional_all).performClick();
        // Picks type row 1 and its first sub-type, a type that has no merchant in the picked trade
        // circle.
        shadowOf((ListView) activity.findViewById(R.id.conditional_left)).performItemClick(1);
        shadowOf((ListView) activity.findViewById(R.id.conditional_right)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // nearLeft keeps all three districts, and the picked one shows a count of 0.
        Await.waitFor(() -> activity.sellerInfoList.isEmpty() && activity.nearLeft.size() == 3 && activity.nearLeft.get(2).getCount() == 0);
        assertEquals("福田区", activity.nearLeft.get(2).getTitle());
        activity.findViewById(R.id.conditional_per).performClick();
        Await.waitFor(() -> SignedIn.shows(activity.getWindow().getDecorView(), "暂无数据"));
    }
}
