/*
 * Each record created here is an anonymous AdEventRecord whose change hooks call back into this
 * manager, so the manager decides when the request is finished and subclasses react by overriding
 * onFinished. toJson writes the records in the order they were created.
 */
package com.lantanex.logmanager;

import com.lantanex.log.AdEventRecord;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one event record per ad id of a video or splash request and calls onFinished when the
 * request counts as done: on any state change, or once every record failed.
 */
public class AdEventLogManager {
    public final List<AdEventRecord> records = new ArrayList<>();

    /**
     * Linear search by id keeps one record per ad id; adId must not be null, as equals is called
     * on it. Asking twice for the same id returns the first record.
     */
    public AdEventRecord getOrCreateRecord(String adId) {
        for (AdEventRecord item : records) {
            if (adId.equals(item.getAdId())) {
                return item;
            }
        }
        AdEventRecord record = new AdEventRecord() {
            @Override
            public void onStateChanged() {
                onFinished();
            }

            @Override
            public void onErrorChanged() {
                // Example with three records: errors on two keep allFailed false; the error on the
                // third makes it true and fires onFinished.
                if (allFailed()) {
                    onFinished();
                }
            }
        };
        record.setAdId(adId);
        records.add(record);
        return record;
    }

    /**
     * True also for an empty list, since no record then lacks an error.
     */
    public boolean allFailed() {
        for (AdEventRecord item : records) {
            if (item.getError() == null) {
                return false;
            }
        }
        return true;
    }

    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (AdEventRecord record : records) {
            array.put(record.toJson());
        }
        return array;
    }

    /**
     * Hook for subclasses; it may run several times per request, once per state change.
     */
    public void onFinished() {
    }
}
