/*
 * Measures how long configured Activity pages take to launch, initialise, load their APIs and
 * render, and hands each finished timing record to an upload callback. Pages are opted in by their
 * simple class name through the API lists set by updateConfig or setPageApis. The hooks are meant
 * to run in order: onPageLaunchStart on the outgoing Intent, onPageInitStart and onPageInitEnd in
 * the Activity, onPageLoadStart and onPageLoadEnd for each API, then onPageRenderEnd. Each hook
 * moves the record through the states Opened, Inited, Loaded and Rendered. Records live in one
 * shared list, are found by Activity identity through weak references, and are dropped on stop, on
 * going to background, or once their Activity has been collected.
 */
package com.velralio.android.hotelcontainer.apm.launchpage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.velralio.android.hotelcontainer.apm.launchpage.costtime.HotelCostTimeCalculateManager;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchOnceActInfo;
import com.velralio.android.hotelcontainer.apm.launchpage.inter.IAutoPageSpeed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LaunchPageManager implements IAutoPageSpeed {


    public static String TAG = LaunchPageManager.class.getSimpleName();

    /**
     * Created eagerly when the class is initialised; every hook shares this instance's maps and
     * record list.
     */
    private static final LaunchPageManager INSTANCE = new LaunchPageManager();

    /**
     * Maps a simple Activity class name to the API names given to that page's record; a key being
     * present is what opts a page into tracking.
     */
    public HashMap<String, ArrayList<String>> pageApis = new HashMap<>();

    /**
     * Per-page default for a record's autoUpload flag, read in onPageInitStart; a missing key
     * counts as false.
     */
    public HashMap<String, Boolean> autoUploads = new HashMap<>();

    /**
     * Read by isEnterOptimized; updateConfig empties it and only setEnterOptimized fills it.
     */
    public HashMap<String, Boolean> enterOptimizedPages = new HashMap<>();

    /**
     * Timing records of the tracked Activities; each holds its Activity only through a weak
     * reference.
     */
    public List<LaunchOnceActInfo> actInfos = new ArrayList<>();

    /**
     * Handed to a record just before it uploads; updateConfig replaces it.
     */
    public LaunchPageUploadManager.LaunchPageUploadCallBack uploadCallBack;

    public static LaunchPageManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stamps the launch time on the Intent that starts the page, so the Activity can read it back
     * in onPageInitEnd.
     */
    private void putStartTime(Intent intent) {
        if (intent != null) {
            intent.putExtra("launch-start-time", System.currentTimeMillis());
        }
    }

    /**
     * 0 means "no stamp", both for a null Intent and for a missing extra.
     */
    private long getStartTime(Intent intent) {
        if (intent != null) {
            return intent.getLongExtra("launch-start-time", 0);
        }
        return 0;
    }

    /**
     * Removing the stamp makes a later measurement on the same Intent fall back to a zero launch
     * time instead of reusing an old start time.
     */
    private void clearStartTime(Intent intent) {
        if (intent != null) {
            intent.removeExtra("launch-start-time");
        }
    }

    /**
     * Collects the records first and removes them afterwards, because removing from actInfos
     * inside the for-each loop would throw ConcurrentModificationException.
     */
    private void removeRecycledInfos() {
        List<LaunchOnceActInfo> recyledList = new ArrayList<>();
        for (LaunchOnceActInfo info : actInfos) {
            if (info.activityRef == null || info.activityRef.get() == null) {
                recyledList.add(info);
            }
        }
        actInfos.removeAll(recyledList);
    }

    private void uploadInfo(final LaunchOnceActInfo info) {
        // Records whose Activity has been garbage collected are pruned only here, before each
        // upload.
        removeRecycledInfos();
        if (info == null)
            return;
        // The callback is attached at upload time, so one swapped in by updateConfig also reaches
        // records created earlier.
        info.setUploadCallBack(uploadCallBack);
        info.upload();
        }

    /**
     * Releases the record and drops it from the list; a caller that keeps measuring must add it
     * again.
     */
    private void releaseInfo(LaunchOnceActInfo info) {
        if (info == null)
            return;
        info.release();
        actInfos.remove(info);
    }

    /**
     * Matches by reference identity, so the Context must be the Activity itself, and a wrapper
     * around it finds nothing. Records whose Activity has been collected never match.
     */
    public LaunchOnceActInfo findInfo(Context activity) {
        if (activity == null)
            return null;
        for (LaunchOnceActInfo info : actInfos) {
            if (info.activityRef != null && info.activityRef.get() == activity) {
                return info;
            }
        }
        return null;
    }

    public void addInfo(LaunchOnceActInfo info) {
        if (info != null)
            actInfos.add(info);
    }

    /**
     * Follows ContextWrapper base contexts until an Activity is reached; a chain that ends without
     * one yields null.
     */
    private static Activity getActivity(Context cont) {
        if (cont == null) {
            return null;
        } else if (cont instanceof Activity) {
            return (Activity) cont;
        } else if (cont instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) cont).getBaseContext());
        }
        return null;
    }

    /**
     * 是否进入优化页面
     */
    public boolean isEnterOptimized(String pageName) {
        // An unknown page returns false instead of unboxing a null Boolean, which would throw
        // NullPointerException.
        if (enterOptimizedPages == null || enterOptimizedPages.get(pageName) == null) {
            return false;
        }
        return enterOptimizedPages.get(pageName);
    }

    /**
     * 更新配置
     */

    public void updateConfig(LaunchPageConfig config,
                             LaunchPageUploadManager.LaunchPageUploadCallBack callBack) {
        // All three maps are emptied, so pages registered earlier through setPageApis or
        // setEnterOptimized are forgotten; only the config's API and auto-upload maps are copied
        // back.
        pageApis.clear();
        autoUploads.clear();
        enterOptimizedPages.clear();
        HashMap<String, ArrayList<String>> pageApiMap = config.getPageNameAndApi();
        pageApis.putAll(pageApiMap);
        HashMap<String, Boolean> autoUploadMap = config.getAutoUpload();
        autoUploads.putAll(autoUploadMap);
        this.uploadCallBack = callBack;
    }

    /**
     * 设置页面的api列表
     */
    public void setPageApis(Activity activity, ArrayList<String> pageApis) {
        if (activity == null)
            return;
        // Keyed by simple class name, the same key that onPageLaunchStart derives from the Intent
        // and that onPageInitStart looks up.
        String pageName = activity.getClass().getSimpleName();
        if (this.pageApis != null) {
            this.pageApis.put(pageName, pageApis);
            // A record already open for this Activity gets the new list at once; a null list is
            // stored in the map but not pushed to the record.
            LaunchOnceActInfo info = findInfo(activity);
            if (info != null) {
                ArrayList<String> apis = this.pageApis.get(activity.getClass().getSimpleName());
                if (apis == null)
                    return;
                info.setApis(apis);
            }
        }
    }

    /**
     * 开启自动上传
     */
    public void enableAutoUpload(Activity activity) {
        if (activity == null)
            return;
        // Only changes the live record, and onPageInitStart resets autoUpload from autoUploads, so
        // this takes effect only when called after onPageInitStart.
        LaunchOnceActInfo info = findInfo(activity);
        if (info != null)
            info.autoUpload = true;
    }

    /**
     * 是否进入优化的页面
     */
    public void setEnterOptimized(Activity activity, boolean isOptimized) {
        if (activity == null)
            return;
        // Stored by simple class name and kept until the next updateConfig empties the map.
        String pageName = activity.getClass().getSimpleName();
        if (enterOptimizedPages != null) {
            enterOptimizedPages.put(pageName, isOptimized);
        }
    }


    @Override
    public void onPageLaunchStart(Intent intent) {
        if (intent == null)
            return;
        ComponentName componentName = intent.getComponent();
        // Only explicit Intents can be matched to a page; an Intent with no component or class
        // name is left unstamped.
        if (componentName == null || TextUtils.isEmpty(componentName.getClassName())) {
            return;
        }
        // Takes the text after the last dot, e.g. "com.example.DetailActivity" gives
        // "DetailActivity"; with no dot, lastIndexOf returns -1 and the whole name is kept.
        String pageName = componentName.getClassName().substring(componentName.getClassName()
                .lastIndexOf(".") + 1);
        ArrayList<String> apis = this.pageApis.get(pageName);
        if (apis == null) {
            return;
        }
        // Only configured pages get the stamp and start the cost-time calculation.
        putStartTime(intent);
        HotelCostTimeCalculateManager.startCalculate();
    }

    @Override
    public View createPageView(Context cont, int layoutId) {
        // Returns null rather than a plain inflated view when the layout id is 0 or the Activity
        // has no open record, so callers must handle null.
        if (cont == null || layoutId == 0)
            return null;
        Activity pageActivity = getActivity(cont);
        if (pageActivity == null)
            return null;
        LaunchOnceActInfo info = findInfo(pageActivity);
        if (info == null)
            return null;
        // Inflated without a parent; the AutoSpeedFrameLayout wrapper is what gets returned.
        View child = LayoutInflater.from(cont).inflate(layoutId, null);
        return AutoSpeedFrameLayout.wrap(child);
    }

    @Override
    public View createPageView(View view) {
        if (view == null)
            return null;
        // Unlike the layout-id variant, this checks page configuration rather than an open record,
        // and returns the original view unwrapped when the page cannot be tracked.
        Activity pageActivity = getActivity(view.getContext());
        if (pageActivity == null)
            return view;
        ArrayList<String> pageApis = this.pageApis.get(pageActivity.getClass().getSimpleName());
        if (pageApis == null)
            return view;
        return AutoSpeedFrameLayout.wrap(view);
    }


    @Override
    public void onPageInitStart(Activity activity) {
        if (activity == null)
            return;
        // An existing record for the same Activity is released and removed, then reused as the
        // same object below, so a second onPageInitStart restarts measurement on it.
        LaunchOnceActInfo info = findInfo(activity);
        if (info != null) {
            releaseInfo(info);
        }
        ArrayList<String> pageApis = this.pageApis.get(activity.getClass().getSimpleName());
        // For an unconfigured page it returns after the release above, so any earlier record stays
        // removed.
        if (pageApis == null)
            return;
        if (info == null) {
            info = new LaunchOnceActInfo();
            info.activityRef = new WeakReference<Activity>(activity);
            info.pageName = activity.getClass().getSimpleName();
            info.setApis(pageApis);
        }
        LaunchInfo.LaunchOperation initInfo = new LaunchInfo.LaunchOperation();
        info.launchOperation = initInfo;
        initInfo.name = LaunchInfo.PAGE_LAUNCH;
        initInfo.type = LaunchInfo.TYPE_PAGE;
        // The launch phase ends now; its start is filled in later from the Intent stamp in
        // onPageInitEnd.
        initInfo.endTime = System.currentTimeMillis();
        info.launchOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
        // The init phase starts at the same moment the launch phase ends.
        LaunchInfo.LaunchOperation openInfo = new LaunchInfo.LaunchOperation();
        info.initOperation = openInfo;
        openInfo.name = LaunchInfo.PAGE_INIT;
        openInfo.type = LaunchInfo.TYPE_PAGE;
        openInfo.startTime = System.currentTimeMillis();
        info.setState(LaunchOnceActInfo.State.Opened);
        // Boolean.TRUE.equals counts a missing or null entry as false.
        info.autoUpload = Boolean.TRUE.equals(autoUploads.get(activity.getClass().getSimpleName()));
        // Added again in both the new and the reused case, because releaseInfo removed any earlier
        // entry.
        addInfo(info);
    }

    /**
     * 日志:标记一个页面的初始化完成.
     *
     * @param activity 进入的Activity
     */
    @Override
    public void onPageInitEnd(Activity activity) {
        if (activity == null)
            return;
        LaunchOnceActInfo info = findInfo(activity);
        // Does nothing unless onPageInitStart opened a record for this Activity with a set init
        // start time.
        if (info == null || info.initOperation == null) {
            return;
        }
        if (info.initOperation.startTime == 0) {
            return;
        }
        if (info.launchOperation != null) {
            long startTime = getStartTime(activity.getIntent());
            // Example: a stamp of 1000 and a launch end of 1250 give a launch total of 250; with
            // no stamp, start equals end and the total is 0.
            if (startTime == 0) {
                startTime = info.launchOperation.endTime;
            }
            info.launchOperation.startTime = startTime;
            info.launchOperation.totalTime = info.launchOperation.endTime - info.launchOperation.startTime;
        }
        info.initOperation.name = LaunchInfo.PAGE_INIT;
        info.initOperation.type = LaunchInfo.TYPE_PAGE;
        info.initOperation.endTime = System.currentTimeMillis();
        // Example: an init start of 1250 and a current time of 1600 give an init total of 350.
        info.initOperation.totalTime = info.initOperation.endTime - info.initOperation.startTime;
        info.initOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
        info.setState(LaunchOnceActInfo.State.Inited);
        if (info.loadOperation == null) {
            info.loadOperation = new LaunchInfo.LaunchOperation();
        }
        info.loadOperation.name = LaunchInfo.PAGE_LOAD;
        info.loadOperation.type = LaunchInfo.TYPE_PAGE;
        // The load phase starts when init ends. A load end that is already later is kept;
        // otherwise the end is raised to the start so the span is never negative.
        info.loadOperation.startTime = System.currentTimeMillis();
        if (info.loadOperation.startTime > info.loadOperation.endTime) {
            info.loadOperation.endTime = info.loadOperation.startTime;
        }
        // If every API finished before init ended, the load phase completes here and rendering
        // starts, because onPageLoadEnd moves to Loaded only from the Inited state.
        if (info.isAllApiLoaded()) {
            info.setState(LaunchOnceActInfo.State.Loaded);
            info.loadOperation.endTime = System.currentTimeMillis();
            info.loadOperation.totalTime = info.loadOperation.endTime - info.loadOperation.startTime;
            info.loadOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
            onPageRenderStart(activity);
        }
    }

    @Override
    public void onPageStop(Activity activity) {
        if (activity == null)
            return;
        LaunchOnceActInfo info = findInfo(activity);
        if (info == null) {
            return;
        }
        // The record is discarded without uploading and the stamp is cleared, so a page left
        // before rendering finishes sends nothing.
        releaseInfo(info);
        clearStartTime(activity.getIntent());
    }

    @Override
    public void onApplicationBackground(Activity activity) {
        if (activity == null)
            return;
        LaunchOnceActInfo info = findInfo(activity);
        if (info == null)
            return;
        // Same as onPageStop: the record is discarded without uploading.
        releaseInfo(info);
        clearStartTime(activity.getIntent());
    }

    @Override
    public void onPageLoadStart(Context activity, String api, long startTime) {
        if (activity == null || TextUtils.isEmpty(api)) {
            return;
        }
        // A startTime of 0 means "now".
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        LaunchOnceActInfo info = findInfo(activity);
        // Load starts are not recorded after every API has finished, or for APIs that are not in
        // the record's list.
        if (info == null || info.isAllApiLoaded()) {
            return;
        }
        if (!info.containsApi(api)) {
            return;
        }
        // Each accepted call appends a new API operation.
        LaunchInfo.LaunchOperation loadInfo = new LaunchInfo.LaunchOperation();
        loadInfo.name = api;
        loadInfo.type = LaunchInfo.TYPE_API;
        loadInfo.asyncType = LaunchInfo.ASYNC_API;
        loadInfo.startTime = startTime;
        info.apiOperations.add(loadInfo);
    }

    @Override
    public void onPageLoadEnd(Context activity, String api, String traceId, long endTime, boolean hitCache, boolean hitCacheOrCacheing) {
        if (activity == null || TextUtils.isEmpty(api)) {
            return;
        }
        // An endTime of 0 means "now".
        if (endTime == 0) {
            endTime = System.currentTimeMillis();
        }
        LaunchOnceActInfo info = findInfo(activity);
        if (info == null) {
            return;
        }
        LaunchInfo.LaunchOperation endInfo = info.findApiOperation(api);
        if (endInfo == null) {
            return;
        }
        // Each finishing API overwrites the cache flags, so the record keeps the values of the
        // last one to end.
        info.hitCache = hitCache;
        info.hitCacheOrCacheing = hitCacheOrCacheing;
        endInfo.endTime = endTime;
        endInfo.traceId = traceId;
        endInfo.totalTime = endTime - endInfo.startTime;
        // Nothing further happens until every API has finished; if onPageInitEnd has not opened
        // the load phase yet, it is created here.
        if (info.isAllApiLoaded()) {
            if (info.loadOperation == null) {
                info.loadOperation = new LaunchInfo.LaunchOperation();
                info.loadOperation.name = LaunchInfo.PAGE_LOAD;
                info.loadOperation.type = LaunchInfo.TYPE_PAGE;
                info.loadOperation.startTime = System.currentTimeMillis();

            }
        } else {
            return;
        }
        // In the Inited state the page becomes Loaded and rendering starts. Example: an init end
        // of 2000 and a last API end of 2600 give a load total of 600.
        if (info.getState() == LaunchOnceActInfo.State.Inited) {
            info.setState(LaunchOnceActInfo.State.Loaded);
            info.loadOperation.startTime = info.initOperation.endTime;
            info.loadOperation.endTime = endTime;
            info.loadOperation.totalTime = endTime - info.loadOperation.startTime;
            info.loadOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
            onPageRenderStart(activity);
        } else {
            // Before init ends, the times are written but the state is left alone; onPageInitEnd
            // then finds every API loaded and completes the phase.
            info.loadOperation.startTime = info.initOperation.endTime;
            info.loadOperation.endTime = endTime;
            info.loadOperation.totalTime = endTime - info.loadOperation.startTime;
            info.loadOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
        }
    }

    @Override
    public void onPageRenderStart(Context activity) {
        // The Context must be the Activity itself, because a wrapper finds no record; an earlier
        // render operation is replaced, which restarts the render clock.
        LaunchOnceActInfo info = findInfo(activity);
        if (info == null)
            return;
        LaunchInfo.LaunchOperation renderStart = new LaunchInfo.LaunchOperation();
        info.renderOperation = renderStart;
        renderStart.name = LaunchInfo.PAGE_RENDER;
        renderStart.type = LaunchInfo.TYPE_PAGE;
        renderStart.startTime = System.currentTimeMillis();
    }

    @Override
    public void onPageRenderEnd(Context activity) {
        Activity pageActivity = getActivity(activity);
        if (pageActivity == null)
            return;
        LaunchOnceActInfo info = findInfo(pageActivity);
        if (info == null)
            return;
        // The first render is recorded once while Inited, but recorded again on every call in the
        // Loaded state; its span runs from the end of init to now.
        if ((info.firstRenderOperation == null && info.getState() == LaunchOnceActInfo.State.Inited) || info.getState() == LaunchOnceActInfo.State.Loaded) {
            info.firstRenderOperation = new LaunchInfo.LaunchOperation();
            info.firstRenderOperation.name = LaunchInfo.PAGE_FIRST_RENDER;
            info.firstRenderOperation.type = LaunchInfo.TYPE_PAGE;
            info.firstRenderOperation.startTime = System.currentTimeMillis();
            if (info.initOperation != null)
                info.firstRenderOperation.startTime = info.initOperation.endTime;

            info.firstRenderOperation.endTime = System.currentTimeMillis();
            info.firstRenderOperation.totalTime = info.firstRenderOperation.endTime - info.firstRenderOperation.startTime;
            info.firstRenderOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
        }
        // Upload needs the Loaded state, a started render phase and auto upload turned on; moving
        // to Rendered stops later calls from uploading again.
        if (info.getState() == LaunchOnceActInfo.State.Loaded) {
            if (info.renderOperation != null && info.autoUpload) {
                info.renderOperation.endTime = System.currentTimeMillis();
                info.renderOperation.totalTime = info.renderOperation.endTime - info.renderOperation.startTime;
                info.setState(LaunchOnceActInfo.State.Rendered);
                info.renderOperation.setCostTime(HotelCostTimeCalculateManager.getCostTime());
                uploadInfo(info);
            }

        }
    }
}
