/*
 * Lazily builds one Universal Image Loader option set for head images, then reuses it.
 */
package com.seltalix.android.common;

import com.seltalix.android.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class Configs {
    public static final String XF_APP_ID = "YOUR_XF_APP_ID";


    private static DisplayImageOptions ptions_head;

    /**
     * init runs before the return, so the field is set on the first call.
     */
    public static DisplayImageOptions getHeadOptions(){
        init();
        return ptions_head;
    }

    private static void init(){
        if (ptions_head == null){
            // Loading and empty-or-failed states use different placeholders, caching covers memory
            // and disk, and corners are rounded at radius 20.
            ptions_head = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bg_user_head)
                    .showImageForEmptyUri(R.drawable.bg_user_head2)
                    .showImageOnFail(R.drawable.bg_user_head2)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .displayer(new RoundedBitmapDisplayer(20))
                    .build();
        }
    }

}
