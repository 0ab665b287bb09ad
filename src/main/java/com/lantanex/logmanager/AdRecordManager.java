/*
 * Keeps one AdRecord per ad id and decides when a batch of ad attempts is over. Every record it
 * creates is an anonymous subclass wired back to this manager. A show-state change calls
 * onFinished at once, while an error calls it only after every record holds an error. onFinished
 * is a no-op here and is overridden by BaseLogManager.
 */
package com.lantanex.logmanager;

import com.lantanex.log.AdRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdRecordManager {

    public List<AdRecord> records;

    public AdRecordManager() {
        records = new ArrayList<>();
    }


    /**
     * adId must be non-null, since adId.equals is called. Returns the first record with that id,
     * creating and appending one if none matches.
     */
    public AdRecord getOrCreateRecord(final String adId) {
        AdRecord ar = null;
        if (records.size() <= 0) {
            ar = new AdRecord() {
                @Override
                public void onStateChanged() {
                    onFinished();
                }

                @Override
                public void onErrorChanged() {
                    if (allFailed()){
                        onFinished();
                    }
                }
            };
            ar.setAdId(adId);
            records.add(ar);
        }
        for (AdRecord item : records) {
            if (adId.equals(item.getAdId())) {
                ar = item;
                break;
            }
        }
        if (ar == null) {
            ar = new AdRecord() {
                @Override
                public void onStateChanged() {
                    onFinished();
                }

                @Override
                public void onErrorChanged() {
                    if (allFailed()){
                        onFinished();
                    }
                }
            };
            ar.setAdId(adId);
            records.add(ar);
        }
        return ar;
    }

    /**
     * Example: record A has an error and B has none, so the result is false; once B gets an error
     * too, it is true. An empty list also gives true.
     */
    public boolean allFailed() {
        boolean allFailed = true;
        if (records != null && records.size() > 0) {
            for (AdRecord item : records) {
                if (item.getError() == null) {
                    allFailed = false;
                }
            }
        }
        return allFailed;
    }

    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        if (records != null && records.size() > 0) {
            for (AdRecord record : records) {
                array.put(record.toJson());
            }
        }
        return array;
    }

    public void onFinished() {

    }
}
