/*
 * Receives the content-entry load result from the SDK and moves both outcomes onto the activity's
 * UI thread. Success goes to EntryLoadTask, which builds the entry view, and failure goes to
 * EntryErrorTask. posId is kept for the click handler that opens the content page.
 */
package com.kc.openset.ad;

import android.app.Activity;

import com.kc.openset.OSETVideoContentListener;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;

public class EntryLoadListener implements KsLoadManager.EntryElementListener<KsEntryElement> {


    public final Activity activity;
    public final OSETVideoContentListener listener;
    public final String posId;

    public EntryLoadListener(InnerContentLoader loader, Activity activity, OSETVideoContentListener listener, String posId) {
        this.activity = activity;
        this.listener = listener;
        this.posId = posId;
    }


    @Override
    public void onEntryLoad(KsEntryElement element) {
        activity.runOnUiThread(new EntryLoadTask(this, element));

    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new EntryErrorTask(this, code, msg));
    }
}
