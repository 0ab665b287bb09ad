// Stand-in for the Shenshi (xinyi) ad SDK: loads answer 'no ad'.
package com.shenshi.sdk;

public class VideoController {
    public static class Metadata {
        public double duration;
    }
}
