// Stand-in for the Mintegral (huiliang) ad SDK: loads answer 'no ad'.
package com.mintegral.msdk;

public class MIntegralConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
