/*
 * Either a news entry parsed from JSON, whose view is null, or a wrapper around an ad or video
 * view, whose text fields are null. InformationAdapter chooses the row type by whether view is
 * null.
 */
package com.kc.openset.model;

import android.view.View;

import org.json.JSONObject;

/**
 * One row of the news feed: a news article, or an ad / video view placed between them.
 */
public class InformationItem {
    public String title;
    public String source;
    public String imageUrl;
    public String url;
    public View view;

    public InformationItem(View view) {
        this.view = view;
    }

    public InformationItem(JSONObject json) {
        // optString gives "" for a missing key, so these fields are never null on a parsed item.
        title = json.optString("title");
        source = json.optString("source");
        imageUrl = json.optString("imageUrl");
        url = json.optString("url");
    }
}
