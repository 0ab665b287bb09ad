/*
 * Runs one ad request for a position across all matching platform loaders in parallel and reports
 * the chosen result to the listener. loadAd decides whether to refresh the launch config or use
 * the cached placements. startLoading then matches placements to platform loaders, sends one load
 * per match and arms a timeout. Each platform reports back through onLoaded or onLoadFailed, and
 * both feed the synchronized handleResult. handleResult counts down pendingCount and may finish
 * early on a high ecpm; otherwise it waits for the last reply or the timer. deliverResult stops
 * the timer, releases the losing tasks and calls the listener; the loader classes in this package
 * build a fresh instance per call.
 */
package com.lantanex.loader2;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.lantanex.adManager.LoadAdError;
import com.lantanex.adManager.LrAdParam;
import com.lantanex.adlistener.ILanRenAdListener;
import com.lantanex.loader.AdLoadCallback;
import com.lantanex.logmanager.BaseLogManager;
import com.lantanex.platform.AdManager;
import com.lantanex.util.AdLog;
import com.lantanex.util.ListUtils2;
import com.lantanex.util.PrefStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AdLoader<T extends ILanRenAdListener> implements AdLoadCallback {

    public Context context;
    public Runnable timeoutTask;
    public String positionId;
    /**
     * Tasks that loaded successfully and are waiting for a winner to be chosen; cancelOtherTasks
     * empties it.
     */
    public final List<AdTask> tasks = new ArrayList<>();
    /**
     * Placements for this position whose platform has a registered loader; filled by
     * filterCandidates, shrunk on each failure, and used as the ecpm bar in
     * shouldFinishImmediately.
     */
    public List<AdPositionCache.PlacementConfig> candidates;
    /**
     * Number of dispatched loads not yet reported. startLoading sets it to the candidate count,
     * which equals the number of dispatch calls because filterCandidates and the dispatch loop
     * match placements to loaders in the same way.
     */
    public int pendingCount = 0;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built this loader;
     * the launch replies and the timeout both run through it.
     */
    public final Handler handler;
    public final T listener;
    /**
     * Selects the platform loader method in the switch in startLoading; codes 0 to 8 are handled.
     */
    public int adType;
    // 超时
    public boolean timedOut;
    /**
     * Optional logger; every use is null-checked.
     */
    public BaseLogManager callback;
    public final AdManager config;

    // 广告父容器
    public ViewGroup container;
    // 广告参数
    public LrAdParam adParam;

    public AdLoader(AdManager config, T listener, BaseLogManager callback) {
        this.listener = listener;
        this.callback = callback;
        this.config = config;
        handler = new Handler();
    }

    // 选择最合适的广告
    public final AdTask selectBestTask() {
        // Sorts tasks by placement priority ascending, then picks the highest last ecpm; only a
        // strictly higher value replaces the current pick, so ties go to the lower priority
        // number. Example: priorities 0, 1, 2 with last ecpm -1, 30, 30 pick priority 1. Returns
        // null when nothing loaded.
        AdTask selected;
        if (tasks.isEmpty()) {
            return null;
        }
        // 比较数值优先级，值越小优先级越高
        Collections.sort(tasks, new Comparator<AdTask>() {
            @Override
            public int compare(AdTask t1, AdTask t2) {
                return t1.getPriority() > t2.getPriority() ? 1 : -1;
            }
        });
        // After sorting, index 0 has the lowest priority number and is the starting pick that
        // later entries must beat on ecpm.
        selected = tasks.get(0);
        for (int i = 1; i < tasks.size(); i++) {
            AdTask task = tasks.get(i);
            if (task.getLastEcpm() > selected.getLastEcpm()) {
                selected = tasks.get(i);
            }
        }
        AdLog.log("load ad's platform", selected == null ? -1 : selected.getDefaultPriority());
        return selected;
    }

    /**
     * Stores the request on the instance because startLoading may run later from the handler. The
     * config is fetched again when the stored expiry has passed or the cache holds no positions;
     * in that case the logger is flagged and loading waits for the launch reply.
     */
    public void loadAd(final Context context, String positionId, int adType) {
        this.context = context;
        this.adType = adType;
        this.positionId = positionId;
        if (isCacheExpired() || !AdPositionCache.getInstance().hasPositions()) {
            if (callback != null) {
                callback.setAdConfigTimeout(true);
            }
            requestLaunchConfig();
        } else {
            startLoading();
        }
    }

    /**
     * The container is read only by the type-2 branch of startLoading.
     */
    public void loadIntoContainer(final Context context, String positionId, int adType, ViewGroup container) {
        this.container = container;
        loadAd(context, positionId, adType);
    }

    /**
     * adParam reaches every platform method except those for types 2, 6 and 7.
     */
    public void loadWithParam(Context context, String positionId, int adType, LrAdParam adParam) {
        this.adParam = adParam;
        loadAd(context, positionId, adType);
    }

    @Override
    public void onLoaded(AdTask task) {
        // A success becomes a candidate winner; the pending count drops inside handleResult.
        handleResult(task, false);
    }

    @Override
    public void onLoadFailed(AdTask task, int errorCode, String errorMessage, int platform) {
        AdLog.logError(String.format("onLanRenAdError msg: %s, code: %d", errorMessage, errorCode), platform);
        // The failed placement leaves candidates so its ecpm no longer blocks an early finish for
        // the others, and the null result still counts as one reply.
        removeTask(task);
        handleResult(null, false);
    }

    /**
     * Synchronized because platform callbacks and the timer all end here. After a finish, late
     * results are released and ignored. A timeout delivers the best task so far. Otherwise the
     * reply is counted and, when it is the last, the best loaded task is delivered. Example: with
     * three candidates where two load and one fails, the third reply brings pendingCount to 0 and
     * selectBestTask chooses between the two.
     */
    public final synchronized void handleResult(AdTask task, boolean timeout) {
        if (timedOut) {
            if (task != null) task.release();
            AdLog.log("cancel handleLoadRewardResult", task == null ? -1 : task.getDefaultPriority());
            return;
        }
        // 到时间了结束
        if (timeout) {
            timedOut = true;
            deliverResult(selectBestTask());
            return;
        }
        // 减去一个待处理
        if (pendingCount > 0) {
            // Guarded so extra replies cannot push the count below zero.
            pendingCount--;
        }

        AdLog.log(String.format("process adType: %d, listSize: %d", adType, tasks.size()), task == null ? -1 : task.getDefaultPriority());

        if (task != null) {
            // ecpm高，立即返回
            if (shouldFinishImmediately(task)) {
                // Marking the request finished first makes any reply still in flight release
                // itself. This task is not added to tasks, so cancelOtherTasks releases every task
                // that had already loaded.
                timedOut = true;
                deliverResult(task);
                return;
            }
            tasks.add(task);
        }
        // A null task here is a counted failure; when nothing loaded, selectBestTask returns null
        // and the listener gets error -300.
        if (pendingCount == 0) {
            deliverResult(selectBestTask());
        }
    }

    /**
     * Adds a placement once for each platform loader with the same platform id, in placement
     * order, so two loaders sharing a platform add it twice, matching the two loads startLoading
     * sends.
     */
    public final void filterCandidates(List<com.lantanex.loader.AdLoader> adapters, AdPositionCache.PlacementConfig[] holders) {
        candidates = new ArrayList<>();
        for (AdPositionCache.PlacementConfig holder : holders) {
            for (com.lantanex.loader.AdLoader adapter : adapters) {
                if (adapter.getPlatform() == holder.platform) {
                    candidates.add(holder);
                }
            }
        }
    }

    // 删除task
    public final void removeTask(AdTask task) {
        // A null task is ignored. List.remove uses equals, which PlacementConfig does not
        // override, so the match is on the same object.
        if (task != null) {
            candidates.remove(task.placement);
        }
    }

    // 保留一个结果
    public final void cancelOtherTasks(AdTask preferred) {
        // The preferred task is kept alive but still dropped from the list, so tasks is empty
        // after this call.
        if (tasks.isEmpty()) {
            return;
        }

        for (AdTask task : tasks) {
            if (task == preferred) {
                continue;
            }
            task.release();
        }
        tasks.clear();
    }

    // 判断使用缓存还是重新拉取接口数据
    public final boolean isCacheExpired() {
        // LAUNCH_EXPIRE holds an absolute time, set to the save time plus the pull interval; the
        // default 0, also written when no config is stored, always counts as expired.
        long expire = PrefStore.getInstance().getLong(PrefStore.LAUNCH_EXPIRE, 0);
        return (System.currentTimeMillis() - expire) > 0;
    }

    // 发起应用启动请求
    public final void requestLaunchConfig() {
        // The launch reply is not read here. LaunchManager has already stored it and reloaded
        // AdPositionCache before onSuccess, so startLoading reads fresh placements. Both branches
        // post to handler to return to its thread.
        LaunchManager.requestLaunch(config.getConfig(), new LaunchManager.LaunchCallback() {
            @Override
            public void onSuccess(String data) {
                AdLog.log("requestAPI onSuccess");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startLoading();
                    }
                });
            }

            @Override
            public void onError(final String msg, final int code) {
                AdLog.log(msg + code);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 使用缓存
                        if (code != 10000002 && AdPositionCache.getInstance().hasPositions()) {
                            AdLog.log("网络出错，继续使用超时缓存");
                            startLoading();
                        } else {
                            listener.onAdError(new LoadAdError(-200, "代码位请求错误 " + msg));
                        }
                    }
                });
            }
        });
    }

    // 交付结果
    public final void deliverResult(AdTask task) {
        // 移除定时器
        handler.removeCallbacks(timeoutTask);
        // With a winner, the losers are released and the task's loader callback is cleared so it
        // no longer reports here; then the user's listener is attached.
        if (task != null) {
            // 释放其他任务
            cancelOtherTasks(task);
            // 清除回调
            task.taskListener = null;
            // 添加监听器
            task.addListener(listener);
            AdLog.log(String.format("done adType: %d, listSize: %d", adType, tasks.size()), task.getDefaultPriority());
            // A task that produced a list of providers instead of a single provider is delivered
            // through onAdLoadList.
            if (task.getProvider() == null) {
                listener.onAdLoadList(task.getProviders());
            } else {
                listener.onAdLoad(task.getProvider());
            }
        } else {
            // An early finish also sets timedOut, but that path always has a task. Here timedOut
            // therefore means the timer fired with nothing loaded (-303); otherwise every load
            // failed (-300).
            if (timedOut) {
                listener.onAdError(new LoadAdError(-303, "广告加载超时"));
            } else {
                listener.onAdError(new LoadAdError(-300, "广告加载失败"));
            }
        }
    }

    // ecpm高于所有候选广告位时立即结束
    public final boolean shouldFinishImmediately(AdTask task) {
        // Compares the task's lowest ecpm with each remaining candidate's highest, ecpm[0], since
        // parseEcpm sorts high to low; any candidate at or above it blocks the finish. Candidates
        // without ecpm are skipped, so when none has ecpm the result is true. Example: remaining
        // tops of 50 and 80 against a task value of 80 return false at the 80.
        int ecpm = task.getLastEcpm();
        for (int i = 0; i < candidates.size(); i++) {
            AdPositionCache.PlacementConfig conf = candidates.get(i);
            if (conf.ecpm != null && conf.ecpm.length != 0 && ecpm <= conf.ecpm[0]) {
                return false;
            }
        }
        AdLog.log("shouldImmediateFinishTask ", task.getDefaultPriority());
        return true;
    }

    // 启动加载任务
    public final void startLoading() {
        // Without a listener there is nobody to report to, so nothing is loaded.
        if (listener == null) {
            return;
        }
        List<com.lantanex.loader.AdLoader> platforms = config.getPlatforms();
        // 配置平台为空
        if (ListUtils2.isEmpty(platforms)) {
            LoadAdError error = new LoadAdError(-101, "没有添加广告平台");
            listener.onAdError(error);
            if (callback != null) {
                callback.addError(error);
            }
            return;
        }
        // Errors -101 and -102 go to the listener and, when present, to the logger, and they end
        // the request before any timer is set.
        AdPositionCache.PlacementConfig[] holders = AdPositionCache.getInstance().getPlacements(positionId);
        // 广告位为空
        if (holders == null) {
            LoadAdError error = new LoadAdError(-102, "广告位为空");
            listener.onAdError(error);
            if (callback != null) {
                callback.addError(error);
            }
            return;
        }
        filterCandidates(platforms, holders);
        // 没有匹配平台的广告位
        if (candidates.size() == 0) {
            LoadAdError error = new LoadAdError(-102, "没有对应的广告位");
            listener.onAdError(error);
            if (callback != null) {
                callback.addError(error);
            }
            return;
        }
        // Set before any dispatch so that replies arriving during the loop count down from the
        // full total.
        pendingCount = candidates.size();
        if (callback != null) {
            callback.setAdConfigs(Arrays.asList(holders));
            // An empty app key is logged when config or its inner config is missing.
            callback.setAppKey(config != null && config.getConfig() != null ? config.getConfig().getAppKey() : "");
        }

        // Walks holders and platforms in the same nested order as filterCandidates, so each
        // dispatch matches one counted candidate.
        for (AdPositionCache.PlacementConfig holder : holders) {
            for (com.lantanex.loader.AdLoader loader : platforms) {
                if (loader.getPlatform() != holder.platform) {
                    continue;
                }
                // 按广告类型分发到平台加载器
                switch (adType) {
                    case 0:
                        loader.loadRewardVideo(context, holder, adParam, this, callback);
                        break;
                    case 1:
                        loader.loadFullScreenVideo(context, holder, adParam, this, callback);
                        break;
                    case 2:
                        loader.showAd(context, holder, container, this, callback);
                        break;
                    case 3:
                        loader.loadNativeAd(context, holder, adParam, this, callback);
                        break;
                    case 4:
                        loader.loadInterstitialAd(context, holder, adParam, this, callback);
                        break;
                    case 5:
                        loader.loadAd(context, holder, adParam, this, callback);
                        break;
                    case 6:
                        loader.preloadAd(context, holder, this);
                        break;
                    case 7:
                        loader.requestAd(context, holder, this, callback);
                        break;
                    case 8:
                        loader.loadBannerAd(context, holder, adParam, this, callback);
                        break;
                    // Any other type code returns on the first match, before the timer is set.
                    default:
                        return;
                }
            }
        }

        // If every load already replied during the loop, a result has been delivered and no timer
        // is needed.
        if (pendingCount == 0) {
            return;
        }
        // 超时定时器
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                AdLog.log("timeout cancel tasks");
                handleResult(null, true);
            }
        };
        // The delay is the position's timeout from the launch config, used directly as
        // milliseconds.
        handler.postDelayed(timeoutTask, AdPositionCache.getInstance().getTimeout(positionId));
    }
}
