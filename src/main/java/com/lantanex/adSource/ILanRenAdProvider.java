/*
 * Contract every ad kind's provider meets, handed to listeners on load; destroy releases the
 * network's ad object and getPlatform names its network.
 */
package com.lantanex.adSource;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A loaded ad: shown into a container (or full screen), then destroyed. platform is the network
 * code.
 */
public interface ILanRenAdProvider {
    void show(Activity activity, ViewGroup container);

    void destroy();

    int getPlatform();
}
