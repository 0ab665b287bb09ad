// Small working replacement for the newbie-guide overlay library (com.app.hubert.guide):
// shows guide pages over an activity, each placing a layout next to a highlighted view.
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
