/*
 * Constructed from an int platform code and a String placement id.
 */
package com.lantanex.model;

public class AdSlot2 {
    public AdSlot2(int platform, String placementId) {

    }
}
