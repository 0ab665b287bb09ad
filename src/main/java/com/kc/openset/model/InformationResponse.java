/*
 * Parses one page of the content API into its message, its batch number and a list of
 * InformationItem.
 */
package com.kc.openset.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the content API: {code, message, data: {batch, list: [...]}}; list is null on failure.
 */
public class InformationResponse {
    private String message;
    private int batch;
    private List<InformationItem> list;

    /**
     * Throws when the text isn't a JSON object or a list element isn't an object; other bad shapes
     * just leave list null.
     */
    public static InformationResponse parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        InformationResponse response = new InformationResponse();
        response.message = object.optString("message");
        JSONObject data = object.optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("list");
        // The list is built only when code is 1 and data.list exists. Code 1 with an empty array
        // gives an empty list, while code 0 gives null and leaves batch at 0.
        if (object.optInt("code") == 1 && array != null) {
            // data can't be null here, since array was read from it.
            response.batch = data.optInt("batch");
            response.list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                response.list.add(new InformationItem(array.getJSONObject(i)));
            }
        }
        return response;
    }

    public String getMessage() {
        return message;
    }

    public int getBatch() {
        return batch;
    }

    public List<InformationItem> getList() {
        return list;
    }
}
