/*
 * Callback that receives the position of a clicked list item.
 */
package com.seltalix.android.ui.newmain.adapter;

public interface RecycleViewItemOnClickListener {
    void onItemOnClick(int pos);
}
