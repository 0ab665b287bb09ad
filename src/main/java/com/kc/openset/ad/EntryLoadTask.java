/*
 * Builds the entry view on the UI thread and wires in an EntryFeedClickListener that reaches back
 * through this task to the activity and position id. It then delivers the view to the caller's
 * loadSuccess.
 */
package com.kc.openset.ad;

import android.view.View;

import com.kwad.sdk.api.KsEntryElement;

public class EntryLoadTask implements Runnable {



    public final EntryLoadListener loadListener;
    public final KsEntryElement element;

    public EntryLoadTask(EntryLoadListener loadListener, KsEntryElement element) {
        this.loadListener = loadListener;
        this.element = element;
    }

    @Override
    public void run() {
        View entryView = element.getEntryView(loadListener.activity, new EntryFeedClickListener(this));
        loadListener.listener.loadSuccess(entryView);
    }
}
