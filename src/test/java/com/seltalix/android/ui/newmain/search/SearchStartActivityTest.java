/*
 * Checks both ways of starting a search on the search screen, the search button and the keyboard's
 * search key. Each test types the same keyword and waits until the result list's adapter holds
 * exactly one item. Each test builds its own screen after Await.backend(), so the two tests share
 * no screen state.
 */
package com.seltalix.android.ui.newmain.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.seltalix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Await;

@RunWith(RobolectricTestRunner.class)
public class SearchStartActivityTest {

    /** From the home search bar: a keyword lists the goods on sale whose name holds it. */
    @Test
    public void keywordListsMatchingGoods() throws Exception {
        Await.backend();
        SearchStartActivity search = Robolectric.buildActivity(SearchStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchStartActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("火锅");
        search.findViewById(R.id.txt_search).performClick();
        final RecyclerView result = (RecyclerView) search.findViewById(R.id.rv_result);
        // Exactly one good in the backend matches the keyword. A looser condition, such as more
        // than zero, would also pass if the search returned too many results.
        Await.waitFor(() -> result.getAdapter().getItemCount() == 1);
    }

    /** The keyboard's search key searches as the search button does. */
    @Test
    public void searchKeySearches() throws Exception {
        Await.backend();
        SearchStartActivity search = Robolectric.buildActivity(SearchStartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchStartActivity.class)).setup().get();
        EditText field = (EditText) search.findViewById(R.id.edt_search);
        field.setText("火锅");
        // onEditorAction with IME_ACTION_SEARCH simulates the keyboard's search key without a
        // keyboard, sending the action to the field's listener.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView result = (RecyclerView) search.findViewById(R.id.rv_result);
        Await.waitFor(() -> result.getAdapter().getItemCount() == 1);
    }
}
