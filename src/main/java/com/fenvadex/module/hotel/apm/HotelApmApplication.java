/*
 * Sets up hotel performance and behaviour monitoring for the app. init() creates a
 * HotelActivityLifecycleManager, wraps it in a HotelActivityLifecycleCallback registered with the
 * application context, and then installs a network report listener, four lifecycle proxies, a
 * touch-heat uploader and render-time rates. The proxies drive render timing through
 * RenderManager, frame sampling through HotelFpsInfoUtil and a shared SingleLiveData, launch-page
 * timing through LaunchPageManager, and page tracking. The area and global-page helpers reach the
 * user-track operator only after init() has set lifecycleCallback. Most methods first call
 * PatchProxy.proxy and, when its result reports isSupported, return that result instead of running
 * their own body.
 */
package com.fenvadex.module.hotel.apm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dp.android.elong.IConfig;
import com.velralio.android.hotelcontainer.apm.HotelAPMHelper;
import com.velralio.android.hotelcontainer.apm.HotelAPMTrackUtil;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageConfig;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageManager;
import com.velralio.android.hotelcontainer.apm.launchpage.LaunchPageUploadManager;
import com.velralio.android.hotelcontainer.apm.launchpage.entity.LaunchUploadBean;
import com.velralio.android.hotelcontainer.apm.lifecycle.AppActivityLifecycleSimpleProxy;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleCallback;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleManager;
import com.velralio.android.hotelcontainer.apm.lifecycle.HotelActivityLifecycleSimpleProxy;
import com.velralio.android.hotelcontainer.apm.lifecycle.SingleLiveData;
import com.velralio.android.hotelcontainer.apm.performance.HotelRenderCallBack;
import com.velralio.android.hotelcontainer.apm.performance.RenderConfig;
import com.velralio.android.hotelcontainer.apm.performance.RenderManager;
import com.velralio.android.hotelcontainer.apm.tracemonitor.HotelFpsInfoUtil;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelFpsEntity;
import com.velralio.android.hotelcontainer.apm.tracemonitor.entity.HotelRenderOption;
import com.velralio.android.hotelcontainer.cache.HotelMMKV;
import com.velralio.android.hotelcontainer.collect.operheatlog.HotelOperheatTouchEventManager;
import com.velralio.android.hotelcontainer.collect.operheatlog.HotelOperheatUpLoad;
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.track.HotelUserTrack;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.hotel.network.framework.net.okhttp.ELongOkHttp;
import com.velralio.hotel.network.framework.net.okhttp.listener.HotelNetReportListener;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelChangeHostUtil;
import com.velralio.hotel.network.framework.net.okhttp.utils.HotelNetWorkSignConfigUtil;
import com.velralio.lib.savior.TCTrack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.utils.ABTUtils;
import com.fenvadex.module.hotel.utils.HotelNetLogReportUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Eager singleton. The private constructor allows only the instance created in the static field,
 * so all state here is shared across every activity of the process.
 */
public class HotelApmApplication {
    /**
     * Static handle passed to every PatchProxy.proxy call in this class. Each anonymous class
     * declares its own field of the same name, and that field is what its own methods pass.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the class loads, so getInstance() is not null. The null checks on it elsewhere
     * therefore always pass, and only the lifecycle checks that follow them can fail.
     */
    private static final HotelApmApplication instance = new HotelApmApplication();
    /**
     * Stays null until init() assigns it. getGlobalPageInfo and setAreaType test it, so before
     * init() they return an empty map or do nothing.
     */
    public HotelActivityLifecycleCallback lifecycleCallback;
    /**
     * Maps an activity's simple class name to its page track name. initPageTrackNames fills it,
     * and the launch-page upload callback reads it to decide whether a page is measured at all.
     */
    public HashMap<String, String> pageTrackNames = new HashMap<>();
    /**
     * One live data object shared by all activities. HotelFpsInfoUtil.start receives it, and each
     * activity that is a LifecycleOwner observes it to trigger onPageFpsReady.
     */
    private static SingleLiveData<List<Long>> liveData = new SingleLiveData<>();

    /**
     * Returns a new map each call. It holds the key "isGlobalPage" only when init() has run and
     * the lifecycle manager exists; otherwise the map is empty, never null. The render callbacks
     * check containsKey, so an empty map leaves option.isGlobal at its default.
     */
    public HashMap<String, Object> getGlobalPageInfo(Activity act) {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 11422, new Class[]{Activity.class}, HashMap.class);
        if (patchRet.isSupported) {
            return (HashMap) patchRet.result;
        }
        HashMap<String, Object> param = new HashMap<>();
        if (HotelApmApplication.getInstance() != null && HotelApmApplication.getInstance().getLifecycleCallback() != null && HotelApmApplication.getInstance().getLifecycleCallback().getHotelActivityLifecycleManager() != null) {
            param.put("isGlobalPage", HotelActivityLifecycleManager.getUserTrackOperator().isGlobalPage(act));
        }
        return param;
    }

    /**
     * Decides which activities are left out of frame sampling, second-render reports and
     * white-screen reports: Flutter hotel pages, fb view activities, and the page named
     * "hotel_list" when the environment is online. All other activities return false.
     */
    private static boolean isSkipActivity(Activity act) {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{act}, (Object) null, changeQuickRedirect, true, 11429, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchRet.isSupported) {
            return ((Boolean) patchRet.result).booleanValue();
        } else if (HotelCommonPageEvent.isFlutterHotelPage(act)) {
            return true;
        } else {
            if (HotelCommonPageEvent.isFbViewActivity(act)) {
                return true;
            }
            // isOnline() is tested first, so getPageName is only called in the online environment.
            if (HotelEnvironmentUtils.isOnline() && HotelUserTrack.getPageName(act).equals("hotel_list")) {
                return true;
            }
            return false;
        }
    }

    public static HotelApmApplication getInstance() {
        return instance;
    }

    private HotelApmApplication() {
    }

    /**
     * Delegates to the user-track operator held by HotelActivityLifecycleManager. It returns an
     * empty string instead of null when no operator is set.
     */
    public String getUserTrack(Activity act) {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{act}, this, changeQuickRedirect, false, 11435, new Class[]{Activity.class}, String.class);
        if (patchRet.isSupported) {
            return (String) patchRet.result;
        } else if (HotelActivityLifecycleManager.getUserTrackOperator() != null) {
            return HotelActivityLifecycleManager.getUserTrackOperator().getUserTrack(act);
        } else {
            return "";
        }
    }

    public HotelActivityLifecycleCallback getLifecycleCallback() {
        return this.lifecycleCallback;
    }

    /**
     * Returns the WebView default user agent for the application context. If that call throws, it
     * falls back to the "http.agent" system property, which may itself be null. It is reached from
     * the network listener through getUserAgentOf.
     */
    private String getUserAgent() {
        String userAgent;
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11426, new Class[0], String.class);
        if (patchRet.isSupported) {
            return (String) patchRet.result;
        }
        try {
            userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        return userAgent;
    }

    /**
     * Works only in debug builds. It reads an old and a new host from the "changeHostDebugFile"
     * store.
     */
    private void loadChangeHostDebug() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11436, new Class[0], Void.TYPE);
        if (patchRet.isSupported) {
            return;
        }
        if (IConfig.isDebug()) {
            String host = HotelMMKV.getString("changeHostDebugFile", "oldHost");
            String newHost = HotelMMKV.getString("changeHostDebugFile", "newHost");
            // Both values must be non-empty. The cache is then cleared before the single pair is
            // put, so at most one host redirect is active and earlier entries are dropped.
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(newHost)) {
                HotelChangeHostUtil.hostCache.clear();
                HotelChangeHostUtil.hostCache.put(host, newHost);
            }
        }
    }

    /**
     * Installs one listener on the ELongOkHttp singleton. Each network report it receives is
     * wrapped in a device envelope, sent to the net log, and optionally tracked again as a detail
     * event keyed by its trace id.
     */
    private void initNetReportListener() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11425, new Class[0], Void.TYPE);
        if (!patchRet.isSupported) {
            ELongOkHttp.getInstance().setReportListener(new HotelNetReportListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void report(JSONObject map) {
                    PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 11437, new Class[]{JSONObject.class}, Void.TYPE);
                    if (patchRet.isSupported) {
                        return;
                    }
                    // A null report is ignored entirely: nothing is uploaded and nothing is
                    // tracked.
                    if (map != null) {
                        JSONObject uploadData = new JSONObject();
                        // A new random UUID is made for every report, so two uploads never share a
                        // uid even when they come from the same request.
                        uploadData.put("uid", (Object) UUID.randomUUID().toString());
                        uploadData.put("version", (Object) BaseAppInfoUtil.getVersionName());
                        uploadData.put("os", (Object) "Android");
                        uploadData.put("sys", (Object) Build.VERSION.RELEASE);
                        uploadData.put("model", (Object) Build.MODEL);
                        uploadData.put("ua", (Object) HotelApmApplication.getUserAgentOf(HotelApmApplication.this));
                        uploadData.put("deviceId", (Object) Utils.getDeviceId());
                        // "tc" is used when the environment is online, and "el" otherwise.
                        uploadData.put("plat", HotelEnvironmentUtils.isOnline() ? "tc" : "el");
                        uploadData.put("type", (Object) "netmonitor");
                        uploadData.put("project", (Object) "hotel");
                        // The array holds a reference to the caller's map, not a copy. The "st"
                        // timestamp put on the next line after add() therefore still appears in
                        // "datas", and the caller's object gains that key too.
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(map);
                        map.put("st", (Object) Long.valueOf(System.currentTimeMillis()));
                        String exStr = "";
                        // abtest and traceId come only from a non-null "extend" object. Without
                        // one, abtest is not set, exStr stays empty and the detail event below is
                        // skipped.
                        if (map.containsKey("extend")) {
                            Object exObj = map.getJSONObject("extend");
                            if (exObj != null) {
                                uploadData.put("abtest", ((JSONObject) exObj).get("abtest"));
                                exStr = ((JSONObject) exObj).getString("traceId");
                            }
                        }
                        uploadData.put("datas", jsonArray);
                        // The net log is uploaded for every non-null report, whether or not a
                        // trace id was found.
                        HotelNetLogReportUtil.getInstance().uploadNetLog(uploadData);
                        // Only reports carrying a non-empty traceId produce this second event. Its
                        // label is the trace id, and its value is the whole report serialized,
                        // including "st".
                        if (!TextUtils.isEmpty(exStr)) {
                            HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
                            hotelTrackEntity.label = exStr;
                            hotelTrackEntity.category = "hotel_event_networkDetail";
                            hotelTrackEntity.value = map.toJSONString();
                            hotelTrackEntity.setAction("hotel_tech");
                            // A null context is passed because this listener holds no activity.
                            HotelTCTrackTools.trackActionEntityWithContext((Context) null, hotelTrackEntity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps two flags onto one AreaType, and isGat takes precedence. For example, (true, true)
     * gives GAT, (true, false) gives GLOBAL, and (false, false) gives MAINLAND.
     */
    public void setAreaByFlags(Activity act, boolean isGlobal, boolean isGat) {
        Object[] objArr = new Object[3];
        objArr[0] = act;
        // The booleans are boxed as byte 1 or 0 only for the proxy argument array. The branch
        // below uses the original flags.
        objArr[1] = isGlobal ? (byte) 1 : 0;
        objArr[2] = isGat ? (byte) 1 : 0;
        Class[] clsArr = new Class[3];
        clsArr[0] = Activity.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11420, clsArr, Void.TYPE);
        if (patchRet.isSupported) {
            return;
        }
        if (isGat) {
            setAreaType(act, AreaType.GAT);
        } else if (isGlobal) {
            setAreaType(act, AreaType.GLOBAL);
        } else {
            setAreaType(act, AreaType.MAINLAND);
        }
    }

    /**
     * Forwards the area to the user-track operator for this activity. Before init() has created
     * the lifecycle callback and manager, the call is silently dropped.
     */
    public void setAreaType(Activity act, AreaType areaType) {
        Class[] clsArr = new Class[2];
        clsArr[0] = Activity.class;
        clsArr[1] = AreaType.class;
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{act, areaType}, this, changeQuickRedirect, false, 11421, clsArr, Void.TYPE);
        if (patchRet.isSupported) {
            return;
        }
        if (HotelApmApplication.getInstance() != null && HotelApmApplication.getInstance().getLifecycleCallback() != null && HotelApmApplication.getInstance().getLifecycleCallback().getHotelActivityLifecycleManager() != null) {
            HotelActivityLifecycleManager.getUserTrackOperator().setAreaType(act, areaType);
        }
    }

    /**
     * Registers exactly one list API path for the activity. The path depends on the environment
     * and on whether the area is MAINLAND. GLOBAL and GAT both fall into the "Inter" variant, so
     * online GAT gives "/hotel/hotelListInterV6".
     */
    public void setLaunchPageUrls(Activity act, AreaType areaType) {
        Class[] clsArr = new Class[2];
        clsArr[0] = Activity.class;
        clsArr[1] = AreaType.class;
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{act, areaType}, this, changeQuickRedirect, false, 11423, clsArr, Void.TYPE);
        if (patchRet.isSupported) {
            return;
        }
        ArrayList<String> apiList = new ArrayList<>();
        if (HotelEnvironmentUtils.isOnline()) {
            apiList.add(areaType == AreaType.MAINLAND ? "/hotel/hotelListV6" : "/hotel/hotelListInterV6");
        } else {
            apiList.add(areaType == AreaType.MAINLAND ? "/hotel/elongHotelListV6" : "/hotel/elongHotelListInterV6");
        }
        LaunchPageManager.getInstance().setPageApis(act, apiList);
    }

    /**
     * Gives the touch-heat manager an uploader. Click and slide logs both become
     * "hotel_operheat_event" track entities that differ only in label, and each is sent under a
     * page code derived from the page name.
     */
    private void initOperHeatUpload() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11427, new Class[0], Void.TYPE);
        if (!patchRet.isSupported) {
            HotelOperheatTouchEventManager.getInstance().setUploader(new HotelOperheatUpLoad() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Rebuilds the lookup on every call. All three list activities map to
                // "hotel_list". Names not in the map are returned unchanged, so a null name
                // returns null because HashMap.containsKey(null) is false here.
                private String toPageCode(String name) {
                    PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 11438, new Class[]{String.class}, String.class);
                    if (patchRet.isSupported) {
                        return (String) patchRet.result;
                    }
                    HashMap map = new HashMap();
                    map.put("HotelHomeActivity", "hotel_homepage");
                    map.put("TCHotelListActivity", "hotel_list");
                    map.put("ElongHotelListActivity", "hotel_list");
                    map.put("HotelListFlutterActivity", "hotel_list");
                    Class cls = HotelOrderActivity.class;
                    // The key comes from the class itself, so it follows any rename of
                    // HotelOrderActivity.
                    map.put(cls.getSimpleName(), "hotel_fillorder");
                    return map.containsKey(name) ? (String) map.get(name) : name;
                }

                @Override
                public void uploadClickLog(Context context, String pageAll, String content) {
                    Object[] objArr = new Object[3];
                    objArr[0] = context;
                    objArr[1] = pageAll;
                    objArr[2] = content;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = Context.class;
                    clsArr[1] = String.class;
                    clsArr[2] = String.class;
                    PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11439, clsArr, Void.TYPE);
                    if (!patchRet.isSupported) {
                        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
                        hotelTrackEntity.category = "hotel_operheat_event";
                        hotelTrackEntity.label = "click_oper";
                        hotelTrackEntity.value = content;
                        hotelTrackEntity.setAction("hotel_tech");
                        HotelTCTrackTools.trackActionEntityWithPage(context, toPageCode(pageAll), hotelTrackEntity);
                    }
                }

                @Override
                public void uploadSlideLog(Context context, String pageAll, String content) {
                    Object[] objArr = new Object[3];
                    objArr[0] = context;
                    objArr[1] = pageAll;
                    objArr[2] = content;
                    Class[] clsArr = new Class[3];
                    clsArr[0] = Context.class;
                    clsArr[1] = String.class;
                    clsArr[2] = String.class;
                    PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11440, clsArr, Void.TYPE);
                    if (!patchRet.isSupported) {
                        HotelTrackEntity hotelTrackEntity = new HotelTrackEntity();
                        hotelTrackEntity.category = "hotel_operheat_event";
                        hotelTrackEntity.label = "slide_oper";
                        hotelTrackEntity.value = content;
                        hotelTrackEntity.setAction("hotel_tech");
                        HotelTCTrackTools.trackActionEntityWithPage(context, toPageCode(pageAll), hotelTrackEntity);
                    }
                }
            });
        }
    }

    /**
     * The order matters. pageTrackNames is filled first because the upload callback below reads
     * it. Then the launch-page config is set, and four lifecycle proxies are registered:
     * render/FPS, launch-page timing, page auto-tracking, and page stay time.
     */
    private void registerLifecycleCallbacks(HotelActivityLifecycleManager lifecycleManager) {
        Class[] clsArr = new Class[1];
        clsArr[0] = HotelActivityLifecycleManager.class;
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{lifecycleManager}, this, changeQuickRedirect, false, 11428, clsArr, Void.TYPE);
        if (patchRet.isSupported) {
            return;
        }
        initPageTrackNames();
        LaunchPageManager.getInstance().updateConfig(new LaunchPageConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HashMap<String, ArrayList<String>> getPageNameAndApi() {
                PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11441, new Class[0], HashMap.class);
                if (patchRet.isSupported) {
                    return (HashMap) patchRet.result;
                }
                HashMap<String, ArrayList<String>> map = new HashMap<>();
                map.put("HotelHomeActivity", new ArrayList<>());
                ArrayList<String> listApis = new ArrayList<>();
                listApis.add("/hotel/hotelListV6");
                map.put("HotelListActivity", listApis);
                new ArrayList<String>().add("/hotel/elongHotelDetail");
                ArrayList<String> orderApis = new ArrayList<>();
                orderApis.add("/hotel/getUniqueProduct");
                orderApis.add("/hotel/getRoomNightVouchPrepayRuleInfo");
                orderApis.add("/hotel/getRoomNightPromotionInfo");
                map.put(HotelOrderActivity.class.getSimpleName(), orderApis);
                return map;
            }

            @Override
            public HashMap<String, Boolean> getAutoUpload() {
                PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11442, new Class[0], HashMap.class);
                if (patchRet.isSupported) {
                    return (HashMap) patchRet.result;
                }
                HashMap<String, Boolean> map = new HashMap<>();
                map.put("HotelHomeActivity", true);
                map.put("TCHotelListActivity", false);
                map.put("ElongHotelListActivity", false);
                Class cls = HotelOrderActivity.class;
                map.put(cls.getSimpleName(), true);
                return map;
            }
        }, new LaunchPageUploadManager.LaunchPageUploadCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void uploadData(WeakReference<Activity> actWeakRef, LaunchUploadBean bean) {
                Object[] objArr = new Object[2];
                objArr[0] = actWeakRef;
                objArr[1] = bean;
                Class[] clsArr = new Class[2];
                clsArr[0] = WeakReference.class;
                clsArr[1] = LaunchUploadBean.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11443, clsArr, Void.TYPE);
                if (!patchRet.isSupported && actWeakRef != null && actWeakRef.get() != null) {
                    String pageName = HotelApmApplication.this.pageTrackNames.get(actWeakRef.get().getClass().getSimpleName());
                    if (TextUtils.isEmpty(pageName)) {
                        return;
                    }
                    if (HotelGlobalFlagUtil.Companion.isGlobal(actWeakRef.get())) {
                        bean.isEnterOptimized = false;
                        return;
                    }
                    if (LaunchPageManager.getInstance().isEnterOptimized(actWeakRef.get().getClass().getSimpleName())) {
                        bean.isEnterOptimized = true;
                        return;
                    }
                    // For example, ElongHotelListActivity maps to "hotelListPage", which
                    // isOptimizedPage treats as true, so the flag equals hitCacheOrCacheing. A
                    // page whose track name maps to false always gets false.
                    boolean optimized;
                    if (!HotelApmApplication.this.isOptimizedPage(pageName)) {
                        optimized = false;
                    } else {
                        optimized = bean.hitCacheOrCacheing;
                    }
                    bean.isEnterOptimized = optimized;
                }
            }
        });
        // The first proxy handles render timing and frame sampling. Both parts are gated by their
        // AB switches, which are read on each callback.
        lifecycleManager.registerActivityLifecycleCallbacks(new HotelActivityLifecycleSimpleProxy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityPreCreated(final Activity activity, Bundle savedInstanceState) {
                Object[] objArr = new Object[2];
                objArr[0] = activity;
                objArr[1] = savedInstanceState;
                Class[] clsArr = new Class[2];
                clsArr[0] = Activity.class;
                clsArr[1] = Bundle.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11444, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    if (ABTUtils.isHotelRenderEnabled()) {
                        RenderManager.getInstance().prepareActivity(activity);
                        RenderManager.getInstance().setRenderCallBack(new HotelRenderCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void firstCallBack(String pageName, long startTime, long endTime) {
                                Object[] objArr = {pageName, new Long(startTime), new Long(endTime)};
                                Class[] clsArr = new Class[3];
                                clsArr[0] = String.class;
                                clsArr[1] = Long.TYPE;
                                clsArr[2] = Long.TYPE;
                                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11449, clsArr, Void.TYPE);
                                if (!patchRet.isSupported) {
                                    HotelRenderOption option = new HotelRenderOption();
                                    // The app type is 1 offline and 2 online.
                                    int appType = 1;
                                    if (HotelEnvironmentUtils.isOnline()) {
                                        appType = 2;
                                    }
                                    option.apptype = appType;
                                    option.pageName = pageName;
                                    option.startTime = startTime;
                                    option.endTime = endTime;
                                    // The duration is end minus start. For example, a start of
                                    // 1000 and an end of 1350 gives 350.
                                    option.totalTime = endTime - startTime;
                                    HashMap<String, Object> map = HotelApmApplication.getInstance().getGlobalPageInfo(activity);
                                    if (map != null && map.containsKey("isGlobalPage")) {
                                        option.isGlobal = (Boolean) map.get("isGlobalPage");
                                    }
                                    // Only the Flutter check gates the first-render report. fb
                                    // view pages and the online "hotel_list" page therefore still
                                    // report first render, though isSkipPage suppresses their
                                    // second render.
                                    if (!HotelCommonPageEvent.isFlutterHotelPage(activity)) {
                                        HotelAPMTrackUtil.reportFirstRender(option);
                                    }
                                }
                            }

                            @Override
                            public void secondCallBack(String pageName, long startTime, long endTime) {
                                Object[] objArr = {pageName, new Long(startTime), new Long(endTime)};
                                Class[] clsArr = new Class[3];
                                clsArr[0] = String.class;
                                clsArr[1] = Long.TYPE;
                                clsArr[2] = Long.TYPE;
                                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11450, clsArr, Void.TYPE);
                                if (!patchRet.isSupported) {
                                    HotelRenderOption option = new HotelRenderOption();
                                    int appType = 1;
                                    if (HotelEnvironmentUtils.isOnline()) {
                                        appType = 2;
                                    }
                                    option.apptype = appType;
                                    option.pageName = pageName;
                                    option.startTime = startTime;
                                    option.endTime = endTime;
                                    option.totalTime = endTime - startTime;
                                    // Only the second-render report sets pageType, and it sets it
                                    // to "native".
                                    option.pageType = "native";
                                    HashMap<String, Object> map = HotelApmApplication.getInstance().getGlobalPageInfo(activity);
                                    if (map != null && map.containsKey("isGlobalPage")) {
                                        option.isGlobal = (Boolean) map.get("isGlobalPage");
                                    }
                                    // Sampling is switched off before the skip check, so it is
                                    // turned off even for pages whose report is suppressed.
                                    HotelFpsInfoUtil.setNeedSample(false);
                                    if (!HotelApmApplication.isSkipPage(activity)) {
                                        HotelAPMTrackUtil.reportSecondRender(activity, option);
                                    }
                                }
                            }

                            @Override
                            public void emptyScreenLog(String pageName, int emptyStep, long emptyScreenIntevalTime) {
                                Object[] objArr = {pageName, new Integer(emptyStep), new Long(emptyScreenIntevalTime)};
                                Class[] clsArr = new Class[3];
                                clsArr[0] = String.class;
                                clsArr[1] = Integer.TYPE;
                                clsArr[2] = Long.TYPE;
                                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11451, clsArr, Void.TYPE);
                                if (!patchRet.isSupported && !HotelApmApplication.isSkipPage(activity)) {
                                    HotelAPMTrackUtil.trackWhiteScreen(activity, emptyStep, "native");
                                }
                            }
                        });
                    }
                    // Sampling starts only when the FPS switch is on and the page is not skipped.
                    // Activities that are not LifecycleOwner start sampling but never register an
                    // observer, so onPageFpsReady is not reached for them from here.
                    if (ABTUtils.isHotelFpsEnabled() && !HotelApmApplication.isSkipPage(activity)) {
                        HotelFpsInfoUtil.start(HotelApmApplication.getLiveData());
                        if (activity instanceof LifecycleOwner) {
                            // The observer is bound to the activity's lifecycle. It ignores the
                            // emitted list, and uploadFpsInfo reads
                            // HotelFpsInfoUtil.frameDurations directly.
                            HotelApmApplication.getLiveData().observe((LifecycleOwner) activity, frameDurationList -> {
                                // This proxy call is the static form, with a null target and the
                                // static flag true, because the lambda is compiled as a static
                                // method.
                                if (PatchProxy.proxy(new Object[]{activity, frameDurationList}, null, changeQuickRedirect, true, 11448,
                                        new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                HotelApmApplication.onPageFpsReady(activity);
                            });
                        }
                    }
                }
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                Object[] objArr = new Object[2];
                objArr[0] = activity;
                objArr[1] = savedInstanceState;
                Class[] clsArr = new Class[2];
                clsArr[0] = Activity.class;
                clsArr[1] = Bundle.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11445, clsArr, Void.TYPE);
                if (!patchRet.isSupported && ABTUtils.isHotelRenderEnabled()) {
                    RenderManager.getInstance().onActivityCreated(activity);
                }
            }

            @Override
            public void onActivityPostStopped(Activity activity) {
                Object[] objArr = new Object[1];
                objArr[0] = activity;
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11447, clsArr, Void.TYPE);
                if (!patchRet.isSupported && ABTUtils.isHotelRenderEnabled()) {
                    RenderManager.getInstance().releaseRenderTracking(activity);
                    if (ABTUtils.isHotelFpsEnabled()) {
                        HotelFpsInfoUtil.stop();
                    }
                }
            }

            @Override
            public void onActivityPostPaused(Activity activity) {
                Object[] objArr = new Object[1];
                objArr[0] = activity;
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11446, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    activity.getWindowManager().getDefaultDisplay();
                    super.onActivityPostPaused(activity);
                }
            }
        });
        // The second proxy feeds LaunchPageManager the page start, end, stop and background events
        // that time a page launch.
        lifecycleManager.registerActivityLifecycleCallbacks(new HotelActivityLifecycleSimpleProxy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                Object[] objArr = new Object[2];
                objArr[0] = activity;
                objArr[1] = savedInstanceState;
                Class[] clsArr = new Class[2];
                clsArr[0] = Activity.class;
                clsArr[1] = Bundle.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11452, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    // Reloads the network sign configuration from storage before every activity is
                    // created, so a stored change takes effect at the next activity creation.
                    HotelApmApplication.loadNetSignConfigOf(HotelApmApplication.this);
                    LaunchPageManager.getInstance().onPageInitStart(activity);
                }
            }

            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                Object[] objArr = new Object[2];
                objArr[0] = activity;
                objArr[1] = savedInstanceState;
                Class[] clsArr = new Class[2];
                clsArr[0] = Activity.class;
                clsArr[1] = Bundle.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11453, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    // Marks the end of page init after onCreate, pairing with onPageInitStart in
                    // the pre-create step.
                    LaunchPageManager.getInstance().onPageInitEnd(activity);
                }
            }

            @Override
            public void onActivityPostStopped(Activity activity) {
                Object[] objArr = new Object[1];
                objArr[0] = activity;
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11454, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    // onPageStop is called both after stop and after destroy, so a normally closed
                    // activity reaches LaunchPageManager twice.
                    LaunchPageManager.getInstance().onPageStop(activity);
                }
            }

            @Override
            public void onActivityPostDestroyed(Activity activity) {
                Object[] objArr = {activity};
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11455, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    LaunchPageManager.getInstance().onPageStop(activity);
                }
            }

            @Override
            public void onApplicationBackground(Activity activity) {
                Object[] objArr = {activity};
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11456, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    // Forwards the background event with the activity the lifecycle manager
                    // supplies.
                    LaunchPageManager.getInstance().onApplicationBackground(activity);
                }
            }
        });
        // The third proxy records an automatic page view, keyed by the activity's simple class
        // name, just before each resume.
        lifecycleManager.registerActivityLifecycleCallbacks(new AppActivityLifecycleSimpleProxy() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityPreResumed(Activity activity) {
                Object[] objArr = {activity};
                Class[] clsArr = new Class[1];
                clsArr[0] = Activity.class;
                PatchProxyResult patchRet = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 11457, clsArr, Void.TYPE);
                if (!patchRet.isSupported) {
                    // The parent proxy runs first, and then the page track call is made.
                    super.onActivityPreResumed(activity);
                    TCTrack.getInstance().trackPageAuto(activity.getClass().getSimpleName(), "1");
                }
            }
        });
        // Registered last, so it is the final proxy added to this lifecycle manager.
        lifecycleManager.registerActivityLifecycleCallbacks(new HotelPageStayTimeOperator());
    }

    /**
     * Clears the shared field and then refills it with the same four entries, so repeated calls do
     * not pile up stale names. The returned map is a separate object, and changing it does not
     * change pageTrackNames.
     */
    public HashMap<String, String> initPageTrackNames() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11432, new Class[0], HashMap.class);
        if (patchRet.isSupported) {
            return (HashMap) patchRet.result;
        }
        this.pageTrackNames.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("HotelHomeActivity", "homePage");
        map.put("TCHotelListActivity", "hotelListPage");
        map.put("ElongHotelListActivity", "hotelListPage");
        map.put(HotelOrderActivity.class.getSimpleName(), "hotelFillingOrderPage");
        this.pageTrackNames.putAll(map);
        return map;
    }

    /**
     * Public entry used by the live-data observer in the render/FPS proxy.
     */
    public static void onPageFpsReady(Activity act) {
        uploadFpsInfo(act);
    }

    /**
     * Reports one FPS value per call, built from HotelFpsInfoUtil.frameDurations. Any exception
     * during the read or report is caught and dropped, so the observer never sees it.
     */
    private static void uploadFpsInfo(Activity act) {
        Object[] objArr = {act};
        Class[] clsArr = new Class[1];
        clsArr[0] = Activity.class;
        PatchProxyResult patchRet = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 11430, clsArr, Void.TYPE);
        if (!patchRet.isSupported) {
            try {
                List<Long> lastFrameDurationList = HotelFpsInfoUtil.frameDurations;
                // Nothing is reported until the list holds at least maxFrameCount entries. The
                // size check keeps an empty list out even when maxFrameCount is zero or negative,
                // which also avoids a division by zero below.
                if (lastFrameDurationList.size() > 0 && lastFrameDurationList.size() >= HotelFpsInfoUtil.maxFrameCount) {
                    HotelFpsEntity data = new HotelFpsEntity();
                    long sum = 0;
                    for (int i = 0; i < lastFrameDurationList.size(); i++) {
                        sum += lastFrameDurationList.get(i).longValue();
                    }
                    // fpsValue receives the integer mean of the stored durations, truncated by
                    // long division. For example, [16, 17, 18] gives 51/3 = 17, and [16, 17] gives
                    // 33/2 = 16.
                    data.fpsValue = (int) (sum / ((long) lastFrameDurationList.size()));
                    data.type = "native";
                    data.pageName = act.getClass().getSimpleName();
                    HotelAPMHelper.reportFPS(act, data);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the shared live data as a raw type, so callers get no element type from it.
     */
    public static SingleLiveData getLiveData() {
        return liveData;
    }

    /**
     * Passes per-activity time rates for five activities to RenderConfig, and null for the first
     * map argument. The values are used exactly as written here.
     */
    public void initRenderConfig() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11433, new Class[0], Void.TYPE);
        if (!patchRet.isSupported) {
            HashMap<String, Double> timeRates = new HashMap<>();
            timeRates.put("HotelDatePickerActivity", Double.valueOf(0.2d));
            timeRates.put("HotelRefundDetailActivity", Double.valueOf(0.3d));
            timeRates.put("MyElongHotelCommentSuccessActivity", Double.valueOf(0.4d));
            timeRates.put("HotelVipCenterActivity", Double.valueOf(0.4d));
            timeRates.put("HotelSearchKeyWordSelectActivity", Double.valueOf(0.2d));
            RenderConfig.setRates((HashMap) null, timeRates);
        }
    }

    /**
     * The order matters. lifecycleCallback is assigned before the proxies are registered, so the
     * area and global-page helpers work once this line has run. Each call builds a new manager and
     * registers another callback with the application.
     */
    public void init() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11424, new Class[0], Void.TYPE);
        if (!patchRet.isSupported) {
            HotelActivityLifecycleManager lifecycleManager = new HotelActivityLifecycleManager();
            this.lifecycleCallback = new HotelActivityLifecycleCallback(lifecycleManager);
            BaseApplication.getContext().registerActivityLifecycleCallbacks(this.lifecycleCallback);
            initNetReportListener();
            registerLifecycleCallbacks(lifecycleManager);
            initOperHeatUpload();
            initRenderConfig();
        }
    }

    /**
     * Looks up a page track name, not a class name. Unknown names give false. "hotelDetailPage"
     * follows the detail preload AB switch. "hotelFillingOrderPage" is true only while
     * HotelOrderActivity.isGlobalHotel is false, and that static field is read at call time.
     */
    public boolean isOptimizedPage(String name) {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 11431, new Class[]{String.class}, Boolean.TYPE);
        if (patchRet.isSupported) {
            return ((Boolean) patchRet.result).booleanValue();
        }
        HashMap<String, Boolean> autoUpload = new HashMap<>();
        autoUpload.put("HotelHomeActivity", false);
        autoUpload.put("hotelListPage", true);
        autoUpload.put("hotelDetailPage", Boolean.valueOf(ABTUtils.isHotelDetailPreLoadEnabled()));
        autoUpload.put("hotelFillingOrderPage", Boolean.valueOf(!HotelOrderActivity.isGlobalHotel));
        return autoUpload.containsKey(name) ? autoUpload.get(name).booleanValue() : false;
    }

    /**
     * Reads a ";"-separated path list and the sign switch from the "HotelInitConfig" store. It
     * runs before every activity creation.
     */
    private void loadNetSignConfig() {
        PatchProxyResult patchRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11434, new Class[0], Void.TYPE);
        if (!patchRet.isSupported) {
            String signConfig = HotelMMKV.getString("HotelInitConfig", "needSignPathList");
            if (!TextUtils.isEmpty(signConfig)) {
                // For example, "a;b" gives [a, b], while ";" gives an empty list because split
                // drops trailing empty strings. The size check then skips that case. Arrays.asList
                // returns a fixed-size view.
                List list = Arrays.asList(signConfig.split(";"));
                if (list != null && list.size() > 0) {
                    HotelNetWorkSignConfigUtil.addNeedSignPaths(list);
                }
            }
            // Assigned on every call, whether or not paths were found, and it falls back to false
            // when the key is absent.
            HotelNetWorkSignConfigUtil.signChecked = HotelMMKV.getBooleanWithDefault("HotelInitConfig", "hotelNetworkSignSwitch", false);
        }
    }

    public void release() {
    }

    /**
     * Public wrapper so the lifecycle proxies can use the private skip rules.
     */
    public static boolean isSkipPage(Activity activity) {
        return isSkipActivity(activity);
    }

    /**
     * Static accessor that lets the network listener reach the private user-agent lookup on a
     * given instance.
     */
    public static String getUserAgentOf(HotelApmApplication application) {
        return application.getUserAgent();
    }

    /**
     * Static accessor that the launch-page proxy uses to reload the sign configuration on this
     * instance.
     */
    public static void loadNetSignConfigOf(HotelApmApplication application) {
        application.loadNetSignConfig();
    }
}
