/*
 * Base for one platform's load of one placement. It keeps the placement, the context and loader
 * callback given to attach, the provider or providers produced, and the listener set once the task
 * wins. AdLoader ranks tasks with getPriority and getLastEcpm, hands the winner to the user's
 * listener through addListener, and calls release on losers and late results.
 */
package com.lantanex.loader2;

import android.content.Context;

import com.lantanex.adSource.ILanRenAdProvider;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.platform.ListenerHolder;
import com.lantanex.util.AdLog;

import java.util.List;

public abstract class AdTask<B extends ILanRenAdListener> {

    public AdPositionCache.PlacementConfig placement;
    public Context context;
    public ListenerHolder<B> listeners = new ListenerHolder<>();
    public ILanRenAdProvider provider;
    public AdLoadCallback taskListener;
    public List<ILanRenAdProvider> providers;

    public int getDefaultPriority() {
        return 0;
    }

    public AdTask(AdPositionCache.PlacementConfig placement) {
        // placement must be non-null; its platform tags the log line.
        AdLog.log("task start " + AdLog.formatTime(System.currentTimeMillis()), placement.platform);
        this.placement = placement;
    }

    public void release() {
        // Clears both listeners so a released task reports to nobody, then destroys its single
        // provider if it has one.
        listeners.set(null);
        taskListener = null;
        if (provider != null) {
            provider.destroy();
        }
    }

    public void attach(Context context, AdLoadCallback callback) {
        this.context = context;
        this.taskListener = callback;
    }

    public void addListener(B listener) {
        listeners.set(listener);
    }

    public ILanRenAdProvider getProvider() {
        return provider;
    }

    public List<ILanRenAdProvider> getProviders() {
        return providers;
    }

    public int getLastEcpm() {
        // parseEcpm sorts high to low, so the last entry is the lowest value, and -1 means the
        // placement has no ecpm. Example: [100, 50, 30] gives 30.
        return placement.ecpm == null || placement.ecpm.length <= 0 ? -1 : placement.ecpm[placement.ecpm.length - 1];
    }

    public int getPriority() {
        return placement.priority;
    }

    public String getPlacementId() {
        return placement.placementId;
    }
}
