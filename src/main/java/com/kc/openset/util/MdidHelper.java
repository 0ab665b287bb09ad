/*
 * Passes straight to AdConfig.requestIdentifier, which stores the Android id only when no device
 * id exists yet.
 */
package com.kc.openset.util;

import android.content.Context;

import com.kc.openset.common.AdConfig;

/**
 * Reads the OAID through the MSA helper when present; without it the fallback id stands.
 */
public class MdidHelper {

    public static void init(Context context) {
        AdConfig.requestIdentifier(context);
    }
}
