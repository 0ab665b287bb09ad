/*
 * Holds only the MySensorLisenter callback interface, with no state or logic of its own.
 */
package com.seltalix.android.ui.bu;

/**
 * Sensor rotation callbacks: a listener is told the device's tilt.
 */
public class MySersor {

    public interface MySensorLisenter {
        void doRotate(float degrees);
    }
}
