/*
 * Backs a list view with two view types. Items that carry a ready-made view are wrapped in a
 * FrameLayout, and the others are inflated from the news row layout. The item list belongs to the
 * owner and is read directly, so the owner must change it on the main thread and then notify,
 * either through refresh or through notifyDataSetChanged.
 */
package com.kc.openset.information;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kc.openset.R;
import com.kc.openset.model.InformationItem;

import java.util.List;

/**
 * News rows (title and source, opened in the browser) with ad and video views in between.
 */
public class InformationAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, with no copy, so the adapter sees every change the owner makes to this list.
     */
    private final List<InformationItem> items;
    private final Handler main = new Handler(Looper.getMainLooper());

    public InformationAdapter(Context context, List<InformationItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Safe from any thread. */
    public void refresh() {
        // Posts to the main looper because notifyDataSetChanged must run on the UI thread.
        main.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType, so the list recycles each row
        // only into a row of its own type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A view-carrying item gets type 1, so its convertView is always a FrameLayout built in
        // getView.
        return items.get(position).view == null ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InformationItem item = items.get(position);
        if (item.view != null) {
            FrameLayout frame = convertView == null ? new FrameLayout(context) : (FrameLayout) convertView;
            // A recycled frame may still hold another item's view, so it is cleared first to keep
            // a single child.
            frame.removeAllViews();
            // A view can have only one parent, and addView throws if the ad view still sits in an
            // earlier frame, so it is detached first.
            if (item.view.getParent() != null) ((ViewGroup) item.view.getParent()).removeView(item.view);
            frame.addView(item.view);
            return frame;
        }
        View view = convertView == null ? LayoutInflater.from(context).inflate(R.layout.oset_item_information, parent, false) : convertView;
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_source)).setText(item.source);
        // The listener is set again on every bind, so a recycled row opens its current item's url
        // and not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick an app to open the url.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
            }
        });
        return view;
    }
}
