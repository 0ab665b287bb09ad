/*
 * Caches findViewById results per row view, with one holder attached through a keyed tag.
 */
package com.seltalix.android.common;

import android.util.SparseArray;
import android.view.View;

import com.seltalix.android.R;

public class ViewHolder {
    private final SparseArray<View> views;
    private View convertView;

    private ViewHolder(View convertView) {
        views = new SparseArray<>();
        this.convertView = convertView;
        // Also overwrites the view's plain tag, separate from get's keyed tag.
        convertView.setTag(this);
    }

    public static ViewHolder get(View convertView) {
        // The holder is created only when the keyed tag is empty.
        ViewHolder holder = (ViewHolder) convertView.getTag(R.string.home_skgw);
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(R.string.home_skgw, holder);
        }

        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A failed lookup stores null, which reads as a miss, so it repeats on the next call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
