/*
 * Builds short-video fragments through a shared instance, clamping the item count to between 3 and
 * 10.
 */
package com.kc.openset;

import android.support.v4.app.Fragment;

import com.kc.openset.video.ShortVideoFragment;

public class OSETShortVideo {
    public static OSETShortVideo instance = null;

    public static OSETShortVideo getInstance() {
        if(instance==null){
            instance = new OSETShortVideo();
        }
        return instance;
    }

    public Fragment getShortVideoFragment(String channel,int count) {
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        shortVideoFragment.setChannel(channel);
        // Clamps the count: 15 becomes 10, 1 becomes 3, and 5 stays 5.
        if (count > 10){
            count = 10;
        }else if (count < 3){
            count = 3;
        }
        shortVideoFragment.setCount(count);
        return shortVideoFragment;
    }
}
