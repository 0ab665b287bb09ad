package com.seltalix.android.common.utils.selectorphoto;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** State shared by the picture picker screens. */
public class PublicWay {
    /** The picker screens open now. */
    public static List<Activity> activityList = new ArrayList<>();
    /** How many pictures may be picked. */
    public static int num = 9;
}
