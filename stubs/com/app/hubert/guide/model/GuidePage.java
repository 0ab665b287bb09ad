// Small working replacement for the newbie-guide library: one page, its highlighted views and the
// guide layout placed next to each.
package com.app.hubert.guide.model;

import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private List<View> views = new ArrayList<>();
    private List<RelativeGuide> guides = new ArrayList<>();
    private OnLayoutInflatedListener listener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, RelativeGuide guide) {
        views.add(view);
        guides.add(guide);
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The highlighted views are not cut out of the dimmed layer here, unlike the newbie-guide
     * library, which leaves them clear.
     */
    public void showOn(FrameLayout layer, Controller controller) {
        for (int i = 0; i < views.size(); i++) {
            guides.get(i).placeBeside(views.get(i), layer);
        }
        if (listener != null) {
            listener.onLayoutInflated(layer, controller);
        }
    }
}
