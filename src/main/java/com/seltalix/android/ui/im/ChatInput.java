/*
 * Static slots through which ChatGroupActivity.init publishes its two input bar layouts, so other
 * code can switch them; they hold the views of the group chat opened last.
 */
package com.seltalix.android.ui.im;

import android.widget.LinearLayout;

/**
 * The input bar of a group chat: speak_lay holds the normal inputs, speak_lays the muted notice.
 */
public class ChatInput {
    public static LinearLayout speak_lay;
    public static LinearLayout speak_lays;
}
