// Stand-in for the DuoYou task-wall SDK: not available.
package com.duoyou.task.openapi;

import android.content.Context;
import android.widget.Toast;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret, String channel) {
    }

    public void jumpAdList(Context context, String userId, int type) {
        Toast.makeText(context, "not available", Toast.LENGTH_SHORT).show();
    }
}
