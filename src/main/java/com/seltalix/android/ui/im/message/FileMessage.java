/*
 * Message that shows a file as its summary text inside the chat bubble, followed by its send
 * status; save does nothing.
 */
package com.seltalix.android.ui.im.message;

import android.content.Context;
import android.widget.TextView;

import com.seltalix.android.ui.im.ChatAdapter;
import com.seltalix.android.ui.im.Message;
import com.tencent.TIMMessage;

/**
 * A file message: shown as its summary only.
 */
public class FileMessage extends Message {
    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context) {
        // Clears the recycled row first, so content from an earlier message cannot stay behind.
        clearView(viewHolder);
        TextView tv = new TextView(context);
        tv.setText(getSummary());
        // A new TextView is made on each call and added to the bubble.
        getBubbleView(viewHolder).addView(tv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[文件]";
    }

    @Override
    public void save(Context cxt) {
    }
}
