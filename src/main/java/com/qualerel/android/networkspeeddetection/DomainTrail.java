/*
 * Keeps a process-wide record of measured speeds per region and route tag, and turns it into an
 * ordered list of domains for a requested route. Each run first gets an encrypted config through
 * loadConfig: the cache if present, else the server, else the built-in copy. processConfig then
 * stores its domain list and starts runSpeedDetection, which probes every domain given in the
 * config's speed section. Partial results go to tempRouteSpeeds through step, and the final
 * results go to routeSpeeds and SpeedCache through handle. getOptimalRoute reads whichever map is
 * populated, and a connectivity receiver re-runs detection at most once per 120 seconds.
 */
package com.qualerel.android.networkspeeddetection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.velralio.base.utils.BaseAppInfoUtil;
import com.google.mytcjson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.qualerel.android.networkspeeddetection.entity.GetConfigReqBody;
import com.qualerel.android.networkspeeddetection.entity.GetConfigResBody;
import com.qualerel.android.networkspeeddetection.entity.RouteSpeed;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.netframe.serv.gateway.IParameter;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.Network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class DomainTrail {
    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static DomainTrail instance;
    /**
     * Always the application context, so the singleton can outlive any Activity that first asked
     * for it.
     */
    private final Context context;
    // 当前所有域名列表
    private JSONArray domainList = new JSONArray();
    // 当前区域及对应区域域名速度列表
    private HashMap<String, ArrayList<RouteSpeed>> routeSpeeds = new HashMap<>();
    // 探测过程中的临时线路速度

    private HashMap<String, ArrayList<RouteSpeed>> tempRouteSpeeds = new HashMap<>();
    private final SpeedCache speedCache;
    /**
     * Wall-clock time of the last started refresh; only forced refreshes are throttled against it.
     */
    private long lastCheckTime = 0;
    public static final String TAG = "DomainTrail";
    private NetworkDetection.InfoProviderWrapper infoProviderWrapper;
    private final DetectionDataSender detectionDataSender;
    /**
     * Callers of requestSpeedTest waiting on the one detection run in flight; a non-empty list
     * means a run is already under way.
     */
    private List<SpeedTestListener> listeners = new ArrayList<>();

    /**
     * Private so that getInstance is the only way in; the cache and sender are built once and
     * shared by every detection run.
     */
    private DomainTrail(Context context) {
        this.context = context;
        speedCache = new SpeedCache(context);
        detectionDataSender = new NetworkTrackSender(context);
    }

    /**
     * Wraps the given context with getApplicationContext before storing it, so passing an Activity
     * does not pin that Activity in memory.
     */
    public static synchronized DomainTrail getInstance(Context context) {
        if (instance == null) {
            instance = new DomainTrail(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Registered without a Handler, so onReceive is delivered on the main thread; start calls this
     * once for each call.
     */
    private void registerConnectivityReceiver() {
        IntentFilter MyfFlters = new IntentFilter();
        MyfFlters.addAction(ConnectivityManager.CONNECTIVITY_ACTION); // 网络改变
        context.registerReceiver(connectivityReceiver, MyfFlters);
    }

    /**
     * On a connectivity change, waits 100 ms and then refreshes only if the network is available
     * and connected and the app is in the foreground; refreshSpeeds(true) may still drop the
     * refresh if one started in the last 120 seconds.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The Handler is created inside onReceive, so it is bound to the main looper on
                // which the receiver runs.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (Network.isNetworkAvailable(DomainTrail.this.context) && Network.isConnected(DomainTrail.this.context) && BaseAppInfoUtil.isForeground()) {
                            refreshSpeeds(true);
                        }
                    }
                }, 100);
            }
        }
    };

    /**
     * Wraps the provider for later NetworkDetection instances and preloads cached results. If
     * getResult throws, domainList has already been replaced but routeSpeeds keeps its old value.
     */
    public void setInfoProvider(NetworkInfoTrackProvider provider) {

        infoProviderWrapper = new NetworkDetection.InfoProviderWrapper(provider);
        try {
            // 将缓存的域名列表、线路 以及 速度信息载入内存
            domainList = speedCache.getDomainList();
            routeSpeeds = speedCache.getResult();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first refresh passes force=false, so it is never skipped by the 120-second throttle; the
     * connectivity receiver is registered only after it starts.
     */
    public void start() {
        refreshSpeeds(false);
        registerConnectivityReceiver();
    }

    public void setRouteSpeeds(HashMap<String, ArrayList<RouteSpeed>> routeSpeeds) {
        this.routeSpeeds = routeSpeeds;
    }

    /**
     * Example: after a refresh at t=0, refreshSpeeds(true) at t=90s returns at once, and one at
     * t=130s runs. A call with force=false always runs and also resets the timer.
     */
    public void refreshSpeeds(boolean force) {
        // 距上次刷新不足120秒，则舍弃刷新
        if (force && (System.currentTimeMillis() - lastCheckTime) < 120 * 1000) {
            return;
        }

        lastCheckTime = System.currentTimeMillis();
        // Results of a background refresh are only persisted through onDetectionDone; no caller is
        // notified.
        SpeedTestListener emptyListener = new SpeedTestListener() {
            @Override
            public void onDetectionResult(String result) {

            }

            @Override
            public void onSpeedResult(String result) {

            }
        };
        detectSpeeds(emptyListener);
    }

    /**
     * Joins concurrent requests: only the first caller starts loadConfig, and later callers are
     * queued. All queued callers receive the same result in handleConfig, and the list is then
     * cleared so the next request starts a fresh run.
     */
    public synchronized void requestSpeedTest(SpeedTestListener listener) {
        if (listeners.size() > 0) {
            this.listeners.add(listener);
        } else {
            this.listeners.add(listener);
            loadConfig(new GetConfigDataListener() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        handleConfig(result);
                    } else {
                        // An empty config makes processConfig fail on new JSONObject(""), which
                        // still reports "" to the queued listeners, so no waiter is left hanging.
                        handleConfig("");
                    }
                }
            });
        }
    }

    /**
     * The wrapper listener fans the single detection result out to every queued caller;
     * onSpeedResult is ignored.
     */
    private void handleConfig(String result) {
        processConfig(result, new SpeedTestListener() {
            @Override
            public void onSpeedResult(String result) {

            }

            @Override
            public void onDetectionResult(String result) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onDetectionResult(result);
                }
                listeners.clear();
            }
        });
    }

    /**
     * Unlike requestSpeedTest, an empty config ends here silently, and the listener is never
     * called.
     */
    public void detectSpeeds(final SpeedTestListener listener) {
        loadConfig(new GetConfigDataListener() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    processConfig(result, listener);
                }
            }
        });
    }

    /**
     * 从服务器拉取配置并缓存
     */
    private void fetchConfigInBackground() {
        // Refreshes only the cached encrypted config for the next loadConfig; errors,
        // cancellations and business errors are ignored.
        requestConfig(new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo info) {
                GetConfigResBody resBody = (GetConfigResBody) jsonResponse.getPreParseResponseBody();
                try {
                    speedCache.saveConf(resBody.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
            }

            @Override
            public void onBizError(JsonResponse result, RequestInfo requestInfo) {
            }
        });
    }

    // 默认线路速度不超过速度阈值时，
    // 或者默认线路比最快线路慢得不超过优势阈值时，把默认线路排到最前
    private void promoteFastestRoute(List<SpeedData> speedDatas) {
        // Works on a list already sorted by ascending speed value, so index 0 holds the smallest
        // value. The list is left unchanged when it has fewer than two entries, when default is
        // already first, or when no default entry exists.
        if (speedDatas.size() < 2) {
            return;
        }

        if ("default".equals(speedDatas.get(0).route)) {
            return;
        }

        SpeedData defaultSpeed = findDefaultSpeed(speedDatas);
        if (defaultSpeed == null) {
            return;
        }

        SpeedData fastestSpeed = speedDatas.get(0);
        try {
            JSONObject configJson = getConfigJson();
            if (configJson != null) {
                // Both thresholds are read as strings and parsed. A missing or non-numeric value
                // throws NumberFormatException, which the catch below swallows, leaving the order
                // as sorted.
                int config_base_speed = Integer.parseInt(configJson.optString("speedThreshold"));
                int config_advantage_speed = Integer.parseInt(configJson.optString("advantageThreshold"));

                // Example: with speedThreshold 500, a default entry at 300 moves to the front
                // regardless of the others.
                if (defaultSpeed.speed <= config_base_speed) {
                    speedDatas.remove(defaultSpeed);
                    speedDatas.add(0, defaultSpeed);
                    return;
                }

                // Example: default 700, first entry 600, advantageThreshold 150. The difference is
                // 100, which is at most 150, so default moves to the front; with a first entry of
                // 500 the difference is 200, and the order is kept.
                if (defaultSpeed.speed - fastestSpeed.speed <= config_advantage_speed) {
                    speedDatas.remove(defaultSpeed);
                    speedDatas.add(0, defaultSpeed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search returning the first entry whose route is "default", or null.
     */
    private SpeedData findDefaultSpeed(List<SpeedData> speedDatas) {
        for (int i = 0; i < speedDatas.size(); i++) {
            if ("default".equals(speedDatas.get(i).route)) {
                return speedDatas.get(i);
            }
        }

        return null;
    }

    /**
     * While a detection run is reporting partial steps, tempRouteSpeeds is non-empty and takes
     * priority; onDetectionDone empties it, so reads fall back to the last completed results.
     */
    public JSONObject getOptimalRoute(String route) {
        return buildOptimalResult(route, tempRouteSpeeds.size() > 0 ? tempRouteSpeeds : routeSpeeds);
    }

    /**
     * Uses the first region in domainList whose object has the route as a key and ignores any
     * later regions. Speeds come from the entry for that region's id in the given map.
     */
    public JSONObject buildOptimalResult(String route, Map<String, ArrayList<RouteSpeed>> routeSpeeds) {
        if (domainList == null || routeSpeeds == null) {
            return buildFallbackResult(route);
        }
        List<String> optimalDomains = new ArrayList<>();
        List<SpeedData> speedDatas = new ArrayList<>();

        for (int i = 0; i < domainList.length(); i++) {
            JSONObject regionObject;
            try {
                regionObject = domainList.getJSONObject(i);
                if (regionObject.has(route)) {
                    String regionId = regionObject.optString("region");
                    JSONObject routeObject = regionObject.optJSONObject(route);
                    // rankDomains fills optimalDomains as a side effect; an empty ranking here
                    // leads to the fallback below.
                    speedDatas = rankDomains(optimalDomains, routeSpeeds.get(regionId), routeObject);
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 没找到该路由，返回 default
        if (optimalDomains.size() == 0) {
            // Covers three cases: the route is absent from every region, no speeds exist for its
            // region, or none of its tags has a measured speed.
            return buildFallbackResult(route);
        }

        return buildResult(speedCache.getBid(), optimalDomains, speedDatas);
    }

    /**
     * Fallback shape: empty bid, empty detection object, and optimal holding only the requested
     * route name itself.
     */
    private JSONObject buildFallbackResult(String route) {
        JSONObject result = new JSONObject();
        try {
            result.put("bid", "");

            JSONObject routes = new JSONObject();
            result.put("detection", routes);

            List<String> optimal = new ArrayList<>();
            optimal.add(route);
            // The list goes through JsonHelper to JSON text and back into a JSONArray, so optimal
            // is a real JSON array rather than a string.
            result.put("optimal", new JSONArray(JsonHelper.getInstance().toJson(optimal)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The detection object maps domain to speed as a string. If two tags share a domain, the later
     * entry overwrites the earlier one, while optimal keeps both.
     */
    private JSONObject buildResult(String tag, List<String> optimal, List<SpeedData> speedDatas) {
        JSONObject result = new JSONObject();
        try {
            result.put("bid", tag);
            JSONObject routes = new JSONObject();
            for (SpeedData speedData : speedDatas) {
                routes.put(speedData.domain, speedData.speed + "");
            }
            result.put("detection", routes);
            result.put("optimal", new JSONArray(JsonHelper.getInstance().toJson(optimal)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按线路速度排列路由中的域名，填充域名列表并返回速度数据
     */
    private List<SpeedData> rankDomains(List<String> domains, ArrayList<RouteSpeed> routeSpeeds, JSONObject routeObject) {
        // routeObject maps tag names to domains. Tags with no measured RouteSpeed are dropped, and
        // the rest are sorted ascending by speed, then passed through promoteFastestRoute.
        if (routeSpeeds == null || routeSpeeds.size() == 0 || routeObject == null) {
            return new ArrayList<>();
        }
        List<SpeedData> speedDatas = new ArrayList<>();
        // Goes through the instrumented toString so the JSON text can be parsed into a plain
        // HashMap of tag to domain.
        HashMap<String, String> speedDomainMap = (HashMap<String, String>) JsonHelper.getInstance().fromJson(NBSJSONObjectInstrumentation.toString(routeObject), new TypeToken<HashMap<String, String>>() {
        }.getType());
        // 找该 tag 的速度
        for (Map.Entry<String, String> entry : speedDomainMap.entrySet()) {
            String routeName = entry.getKey();
            RouteSpeed speed = findRouteSpeed(routeSpeeds, routeName);

            SpeedData speedData;
            if (speed != null) {
                speedData = new SpeedData();
                speedData.speed = speed.speed;
                speedData.route = routeName;
                speedData.domain = entry.getValue();
                speedDatas.add(speedData);
            }
        }
        // Long.compare gives a stable ascending order, so equal speeds keep their map iteration
        // order.
        Collections.sort(speedDatas, new Comparator<SpeedData>() {
            @Override
            public int compare(SpeedData o1, SpeedData o2) {
                return Long.compare(o1.speed, o2.speed);
            }
        });
        promoteFastestRoute(speedDatas);

        // domains receives the domains in final ranked order, and the caller reads the ranking
        // from it.
        for (int i = 0; i < speedDatas.size(); i++) {
            domains.add(speedDatas.get(i).domain);
        }

        return speedDatas;
    }

    /**
     * Returns the first RouteSpeed whose route equals routeName, or null when the tag was never
     * measured.
     */
    private static RouteSpeed findRouteSpeed(ArrayList<RouteSpeed> routeSpeeds, String routeName) {
        for (int j = 0; j < routeSpeeds.size(); j++) {
            if (routeName.equals(routeSpeeds.get(j).route)) {
                return routeSpeeds.get(j);
            }
        }
        return null;
    }

    /**
     * 探测
     *
     * @param configJson
     * @param listener
     */
    private void processConfig(String configJson, final SpeedTestListener listener) {
        // Accepts the decrypted config text. A non-JSON or empty input reports "" to the listener,
        // and so does a config without a speed section.
        try {
            JSONObject json = new JSONObject(configJson);

            // 域名列表
            JSONArray domains = json.optJSONArray("domainlist");
            if (domains != null) {
                // A domainlist in the config replaces both the in-memory list and its cached copy;
                // without one, the previous list stays.
                domainList = domains;
                saveDomainList(NBSJSONArrayInstrumentation.toString(domains));
            }

            // 速度探测设置
            JSONArray routeArray = json.optJSONArray("speed");
            if (routeArray != null) {
                runSpeedDetection(routeArray, listener);
            } else {
                listener.onDetectionResult("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onDetectionResult("");
        }
    }

    private void saveDomainList(String domainJson) {
        speedCache.saveDomainList(domainJson);
    }

    /**
     * The NetworkDetection is told how many probes to expect before any probe is started.
     * countDomains and the loop below must skip the same regions, or the count would not match the
     * number of detectDomainAsync calls.
     */
    private void runSpeedDetection(JSONArray routeArray, final SpeedTestListener listener) throws JSONException {
        final NetworkDetection detection = new NetworkDetection(
                context, infoProviderWrapper,
                // 结果回调
                new ResultHandle() {
                    @Override
                    public void handle(ResultHolder holder) {
                        // Final callback: persists results and reports to the listener through
                        // onDetectionDone.
                        DomainTrail.this.onDetectionDone(holder, listener);
                    }

                    @Override
                    public void step(ResultHolder holder) {
                        // Per-step callback: exposes partial results to getOptimalRoute before the
                        // run finishes.
                        DomainTrail.this.updateTempRouteSpeeds(holder);
                    }
                },
                detectionDataSender
        );

        int expectedCount = countDomains(routeArray);
        // With nothing to probe, no detection would run, so the listener is answered at once with
        // "".
        if (expectedCount == 0) {
            listener.onDetectionResult("");
            return;
        }
        detection.setExpectedCount(expectedCount);

        for (int i = 0; i < routeArray.length(); i++) {
            JSONObject region = routeArray.getJSONObject(i);
            String regionId = region.optString("region");
            JSONObject speedDomains = region.optJSONObject("speeddomain");
            // Regions without speeddomain are skipped; countDomains does not count them.
            if (speedDomains == null) {
                continue;
            }

            Iterator<String> iterator = speedDomains.keys();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                String domain = speedDomains.optString(tag);
                // One asynchronous probe per tag; the region id and tag let results be grouped
                // under routeSpeeds by region.
                detection.detectDomainAsync(domain, regionId, tag);
            }
        }
    }

    /**
     * Counts every key of every speeddomain object. Example: two regions with 3 and 2 tags plus
     * one region without speeddomain give 5.
     */
    private int countDomains(JSONArray routeArray) throws JSONException {
        int count = 0;
        for (int i = 0; i < routeArray.length(); i++) {
            JSONObject region = routeArray.getJSONObject(i);
            JSONObject speedDomains = region.optJSONObject("speeddomain");
            // Regions without speeddomain contribute nothing, matching the skip in
            // runSpeedDetection.
            if (speedDomains != null) {
                count += speedDomains.length();
            }
        }
        return count;
    }

    /**
     * Probes arbitrary URLs without touching the cached speeds, domain list or bid. The listener,
     * if not null, gets the trail info JSON from the final callback.
     */
    public void detectUrls(
            List<String> urls,
            final SpeedTestListener listener) {
        NetworkDetection detection = new NetworkDetection(
                context, infoProviderWrapper,
                // 结果回调
                new ResultHandle() {
                    @Override
                    public void handle(ResultHolder holder) {
                        if (listener != null) {
                            listener.onDetectionResult(holder.getTrailInfosJson());
                        }
                    }

                    @Override
                    public void step(ResultHolder resultHolder) {

                    }
                },
                // 无需内部数据回传
                null
        );

        // The expected count equals the number of URLs, and one probeAsync call is made per URL.
        detection.setExpectedCount(urls.size());
        for (String url : urls) {
            detection.probeAsync(url);
        }
    }

    /**
     * Synchronized with updateTempRouteSpeeds so that a late step cannot be interleaved with the
     * reset of tempRouteSpeeds done here.
     */
    private synchronized void onDetectionDone(ResultHolder holder, SpeedTestListener listener) {
        // 存储结果
        speedCache.saveResult(holder.routeSpeeds);
        // 存储 BID
        speedCache.saveBid(holder.sessionTag);
        // Taken before the in-memory maps are changed, so the listener receives the JSON for this
        // run.
        String detectionJson = holder.getTrailInfosJson();

        // 更新速度关联的域名
        setRouteSpeeds(holder.routeSpeeds);
        // Replaced with a new empty map, which makes getOptimalRoute read routeSpeeds again.
        tempRouteSpeeds = new HashMap<>();
        // 通知外部检测完成，提供结果
        if (listener != null) {
            listener.onDetectionResult(detectionJson);
        }
    }

    /**
     * Keeps a reference to the holder's map rather than a copy, so later changes to that map are
     * visible to readers.
     */
    private synchronized void updateTempRouteSpeeds(ResultHolder holder){
        tempRouteSpeeds = holder.routeSpeeds;
    }

    /**
     * 获取本地存储的配置文件, 没有就返回默认值
     *
     * @return 配置文件
     */
    private JSONObject getConfigJson() throws Exception {
        // 获取存储的配置文件
        String conf = speedCache.getConf();
        // Falls back to the built-in encrypted config when nothing is cached; either form is
        // decrypted and only its config object is returned, which may be null.
        if (TextUtils.isEmpty(conf)) {
            // 默认值
            conf = "LcjluL73RaqiXpZFEmT7SWLyvNe1F5iEPY3VRTA0IT/XOy9Ykfn3jofk+9kwr14nSos+34VtsM2P7fiDAGDlHkjtHfGRnraoA9QASC99KRQyKc90hsSHch09f+FEpQmjgndKFaBRbktahBB29o5kXG2Hgb0Qr5drpXpVU5FhnUScgVB7/gxbSmkjJQ1yAUJYczH5t06IwggWEV3rnJjqTfT5mDBMnR0UXf1XT+ymYS3wB1rxxjrIQnl8XUca7KJKs90k0Jlv6v5fdGn2Q8FCeEcXd6pgRgtGFG/AS/n7FW4lcpsPE6rC5aK1/DJ9l4dBrGDhRnVBVlt0VwsP14qQzChSBNJLUXQYpKTB3gDSXgCAkIsF27MT60+KN6XEAdjNx7HFyVv8OqBRzI0jfGyHmQifEAy1RDrTqY1WnwD2UflQRrXaM2Iwt0oqiB+kB3pOFmOy6uCxzkc5lqWOfxQE3U+Q95XHBZbMw4Glzv0IaSPPj8/dJ78AGSCirKRNGD5IbXZjm7PegXLah54betDhmeMDEmFxQ1DPqpiirfUgp6yPIxZ69p0S03QvtsrpFNMDYGz5wOKazhQ1ZaIukS6XNjzOszojDQWrJmWyinrRPG46cVx/FDbBVz96BluLqS3TRv3uJ8WNO7uDEjsvD8EO7Uriavfs4Wdd743yp+vrZcM0eWEkdwgV2DhlkncGDuzrBnV+Hl2wodKjFWuqFyg8VE2q+uMtKZtMLYMll3IXfkpnybQ/15Nj9hOwdHalnIxGw4z8o9BivO4KszH9/CwfZwFckqQ5nAwyxazUFfcq0PuR4P/nUy54i/hg7FhWfbphZugJXUyy4m8upUFL+en3gLYuDrIpoQEbWN7TEAToOT/BQuow+PmQoKtpRdy9GelL+nWNRD1V90/9zpAxhG39RLZegGhov0/MJ68HaV0JzRvpajRr6W4Lh4XjEXK6qYA0/HXKQyneLdo0jnYqiKfLSMdCDkRtb+4ctjokTKnHXmoUTMcrDPMEQ1YUUYuwVFhSAE9InN8x4TAdQcO2k3T6GIRnZsjpNxuScMrrqiBEhMdnR7BCr9w9twlI6c//UbxeH4oPjXqEaGOxO9ACcQkZcQ==";
        }
        conf = AESTool.decrypt(conf);

        JSONObject confJson = new JSONObject(conf);
        return confJson.optJSONObject("config");
    }

    /**
     * Decrypts the embedded config; returns "" if decryption throws, which callers treat like a
     * missing config.
     */
    private String getBuiltInConfig() {
        try {
            String conf = "LcjluL73RaqiXpZFEmT7SWLyvNe1F5iEPY3VRTA0IT/XOy9Ykfn3jofk+9kwr14nSos+34VtsM2P7fiDAGDlHkjtHfGRnraoA9QASC99KRQyKc90hsSHch09f+FEpQmjgndKFaBRbktahBB29o5kXG2Hgb0Qr5drpXpVU5FhnUScgVB7/gxbSmkjJQ1yAUJYczH5t06IwggWEV3rnJjqTfT5mDBMnR0UXf1XT+ymYS3wB1rxxjrIQnl8XUca7KJKs90k0Jlv6v5fdGn2Q8FCeEcXd6pgRgtGFG/AS/n7FW4lcpsPE6rC5aK1/DJ9l4dBrGDhRnVBVlt0VwsP14qQzChSBNJLUXQYpKTB3gDSXgCAkIsF27MT60+KN6XEAdjNx7HFyVv8OqBRzI0jfGyHmQifEAy1RDrTqY1WnwD2UflQRrXaM2Iwt0oqiB+kB3pOFmOy6uCxzkc5lqWOfxQE3U+Q95XHBZbMw4Glzv0IaSPPj8/dJ78AGSCirKRNGD5IbXZjm7PegXLah54betDhmeMDEmFxQ1DPqpiirfUgp6yPIxZ69p0S03QvtsrpFNMDYGz5wOKazhQ1ZaIukS6XNjzOszojDQWrJmWyinrRPG46cVx/FDbBVz96BluLqS3TRv3uJ8WNO7uDEjsvD8EO7Uriavfs4Wdd743yp+vrZcM0eWEkdwgV2DhlkncGDuzrBnV+Hl2wodKjFWuqFyg8VE2q+uMtKZtMLYMll3IXfkpnybQ/15Nj9hOwdHalnIxGw4z8o9BivO4KszH9/CwfZwFckqQ5nAwyxazUFfcq0PuR4P/nUy54i/hg7FhWfbphZugJXUyy4m8upUFL+en3gLYuDrIpoQEbWN7TEAToOT/BQuow+PmQoKtpRdy9GelL+nWNRD1V90/9zpAxhG39RLZegGhov0/MJ68HaV0JzRvpajRr6W4Lh4XjEXK6qYA0/HXKQyneLdo0jnYqiKfLSMdCDkRtb+4ctjokTKnHXmoUTMcrDPMEQ1YUUYuwVFhSAE9InN8x4TAdQcO2k3T6GIRnZsjpNxuScMrrqiBEhMdnR7BCr9w9twlI6c//UbxeH4oPjXqEaGOxO9ACcQkZcQ==";
            return AESTool.decrypt(conf);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A single callback used for both outcomes: a non-empty string is decrypted config text, and
     * "" means no config could be obtained.
     */
    public interface GetConfigDataListener {
        void onSuccess(String string);
    }

    /**
     * Builds an uncached domainconf request whose body is pre-parsed into GetConfigResBody and
     * sends it through the foreground wrapper.
     */
    private static void requestConfig(IRequestListener listener) {
        Requester requester = RequesterFactory.createWithResponseType(new WebService(new IParameter() {
            @Override
            public String serviceName() {
                return "domainconf";
            }

            @Override
            public String action() {
                return "/appindexnew/index/domainconf";
            }

            @Override
            public CacheOptions cacheOptions() {
                return CacheOptions.NO_CACHE;
            }
        }), new GetConfigReqBody(), GetConfigResBody.class);
        WrapperFactory.createForegroundWrapper().sendRequest(requester, listener);
    }

    /**
     * Every outcome ends in exactly one onSuccess call, and failures of any kind become "". On
     * success the encrypted data is cached before decryption, so a payload that fails to decrypt
     * is still stored.
     */
    private void fetchRemoteConfig(final GetConfigDataListener listener) {
        requestConfig(new IRequestListener() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo info) {
                GetConfigResBody resBody = (GetConfigResBody) jsonResponse.getPreParseResponseBody();
                if (!TextUtils.isEmpty(resBody.data)) {
                    try {
                        speedCache.saveConf(resBody.data);
                        String decrypt = AESTool.decrypt(resBody.data);
                        LogCat.e("HXL", "remote > " + decrypt);
                        listener.onSuccess(decrypt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onSuccess("");
                    }
                } else {
                    listener.onSuccess("");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                listener.onSuccess("");
            }

            @Override
            public void onCanceled(CancelInfo cancelInfo) {
                listener.onSuccess("");
            }

            @Override
            public void onBizError(JsonResponse result, RequestInfo requestInfo) {
                listener.onSuccess("");
            }
        });
    }

    /**
     * With a cached config, the cached value is delivered at once and a fresh copy is always
     * fetched afterwards, even if decryption failed, so the next call sees newer data. If
     * decryption fails, the listener receives the built-in config instead.
     */
    private void loadConfig(final GetConfigDataListener listener) {
        // A cache hit answers synchronously on the calling thread; a miss answers later from the
        // request callback.
        String cache = speedCache.getConf();
        if (TextUtils.isEmpty(cache)) {
            // With no cache, any remote failure arrives as an empty string and falls back to the
            // built-in config. Only a failure to decrypt the built-in config leaves callers with
            // "".
            fetchRemoteConfig(new GetConfigDataListener() {
                @Override
                public void onSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        listener.onSuccess(result);
                    } else {
                        listener.onSuccess(getBuiltInConfig());
                    }
                }
            });
        } else {
            try {
                String decrypt = AESTool.decrypt(cache);
                LogCat.e("HXLL", "cache > " + decrypt);
                listener.onSuccess(decrypt);
            } catch (Exception e) {
                e.printStackTrace();
                listener.onSuccess(getBuiltInConfig());
            } finally {
                // Runs after the listener has already been called, so the refreshed config only
                // affects later loads.
                fetchConfigInBackground();
            }
        }
    }

    /**
     * One ranked entry: the route tag from the config, its measured speed value, and the domain
     * mapped to that tag.
     */
    public static class SpeedData {
        public String route;
        public long speed;
        public String domain;
    }
}
