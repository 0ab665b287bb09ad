package com.seltalix.android.common.widget.listener;

/** Answer of a confirm/cancel dialog. */
public interface SelectListener {
    void confirm();

    void cancel();
}
