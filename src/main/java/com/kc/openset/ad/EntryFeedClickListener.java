/*
 * Answers any click in a loaded content entry by opening TestContentAllianceActivity with the
 * entry's position id, whatever item, type or view was clicked.
 */
package com.kc.openset.ad;

import android.content.Intent;
import android.view.View;

import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsEntryElement;

public class EntryFeedClickListener implements KsEntryElement.OnFeedClickListener {



    public final EntryLoadTask loadTask;

    public EntryFeedClickListener(EntryLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void handleFeedClick(int position, int type, View view) {
        Intent intent = new Intent(loadTask.loadListener.activity, TestContentAllianceActivity.class);
        // posId is parsed as a long, so the extra is a Long; a non-numeric id throws
        // NumberFormatException here.
        intent.putExtra("posId", Long.valueOf(loadTask.loadListener.posId));
        loadTask.loadListener.activity.startActivity(intent);
    }
}
