// Stand-in for the Kuaishou (kwad) ad SDK: loads answer 'no ad'.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsEntryElement {
    View getEntryView(Context context, OnFeedClickListener listener);

    interface OnFeedClickListener {
        void handleFeedClick(int position, int type, View view);
    }
}
