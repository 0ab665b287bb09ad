// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk.out;

public class BannerSize {
    public final int type, width, height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
