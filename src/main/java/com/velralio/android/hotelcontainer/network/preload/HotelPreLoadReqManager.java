/*
 * Keeps process-wide static registries that let a hotel request reuse a preloaded response instead
 * of going to the network again. Successful preload responses sit in preLoadEntities with their
 * arrival time and are served by getPreLoadReq while younger than their interface's cache time.
 * User requests that arrive while the same preload is still in flight are parked in
 * awaitingRequests and answered by updateAwaitReq when it lands. runningCallbacks holds each
 * in-flight request's callback until removeRunningReq fires and clears it. All three maps use keys
 * of the form "<husky name>-<preLoadKey>".
 */
package com.velralio.android.hotelcontainer.network.preload;

import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.network.preload.entity.HotelReqEntity;
import com.velralio.android.hotelcontainer.utils.LbsUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述：预加载
 */
public class HotelPreLoadReqManager {
    /**
     * Per-interface cache lifetime keyed by the husky url followed by its name. Values are stored
     * exactly as passed to setCacheTime and compared with elapsed milliseconds in getPreLoadReq.
     */
    private static ConcurrentHashMap<String, Long> cacheTimeMap = new ConcurrentHashMap<String, Long>();
    /**
     * Fallback lifetime in milliseconds (30 * 1000 = 30 s), used whenever an interface has no
     * positive lifetime of its own.
     */
    private static long defaultCacheTime = 30 * 1000;

    public static byte[] cachedBytes = null;

    /** The hotel home search button's background picture, when the home's configuration gives one. */
    public static String searchBtnBgImage;

    /**
     * 预加载发起的请求
     */
    public static Map<String, HotelReqEntity> preLoadEntities = new HashMap<>();
    /**
     * 用户发起的合并的阻塞请求队列
     */
    public static Map<String, Pair<RequestOption, IResponseCallback>> awaitingRequests = new HashMap<>();
    /***
     * 正在进行中 http请求(用户 OR 预加载...)
     ****/
    public static Map<String, IResponseCallback> runningCallbacks = new HashMap<>();

    /**
     * 移除对应的预加载请求
     *
     * @param key
     */
    public static void removePreLoadReq(String key) {
        preLoadEntities.remove(key);
    }

    /**
     * 清空所有的预加载参数
     */
    public static void clearPreLoadReqs() {
        if (preLoadEntities != null) {
            preLoadEntities.clear();
        }
    }

    /**
     * 移除以该接口名开头的预加载请求
     *
     * @param husky
     */
    public static void removePreLoadByHusky(String husky) {
        // Matches by prefix, so every key starting with the given text is dropped. For example,
        // "getList" removes "getList-a" and also "getListV2-b". Removal goes through the iterator
        // so the map can change while it is being walked.
        if (preLoadEntities != null && !TextUtils.isEmpty(husky)) {
            Iterator<Map.Entry<String, HotelReqEntity>> iterator = preLoadEntities.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, HotelReqEntity> entry = iterator.next();
                if (entry != null && !TextUtils.isEmpty(entry.getKey())
                        && entry.getKey().startsWith(husky)) {
                    iterator.remove();
                }
            }
        }
    }

    public static void setCacheTime(IHusky husky, long cashTime) {
        // The key is the url and name joined with no separator. The value is stored as given, with
        // no unit conversion, so it acts as milliseconds when compared.
        String url = husky.getUrl() + husky.getName();
        if (!TextUtils.isEmpty(url)) {
            cacheTimeMap.put(url, cashTime);
        }
    }

    /**
     * 设置默认缓存是时间
     *
     * @param cashTime 秒为单位
     */
    public static void setDefaultCacheTime(long cashTime) {
        // Takes seconds and stores milliseconds, e.g. 60 becomes 60000.
        defaultCacheTime = cashTime * 1000;
    }

    /**
     * 获取缓存时间
     *
     * @param husky
     */
    public static long getCacheTime(IHusky husky) {
        long time = defaultCacheTime;
        String url = husky.getUrl() + husky.getName();
        if (!TextUtils.isEmpty(url) && cacheTimeMap.containsKey(url)) {
            time = cacheTimeMap.get(url);
            // A zero or negative per-interface entry falls through to the default. For example, an
            // entry of 0 still gives 30000 when the default is unchanged.
            if (time > 0) { // 有缓存的时间
                return time;
            }
        }

        return defaultCacheTime;
    }

    /**
     * 是否命中缓存
     *
     * @param option
     * @return
     */
    public static boolean hitCache(RequestOption option) {
        // Reads the hitCache flag from the "body" object and answers false when the option, its
        // parameters or the body are missing.
        if (option == null || option.getJsonParam() == null) {
            return false;
        }
        JSONObject paramObject = option.getJsonParam();
        if (paramObject == null || paramObject.get("body") == null) {
            return false;
        }
        JSONObject bodyObj = paramObject.getJSONObject("body");

        return bodyObj.getBooleanValue("hitCache");
    }

    /**
     * 合并参数
     *
     * @param preLoadKey
     * @param HUsky
     * @return
     */
    public static String buildKey(String preLoadKey, String HUsky) {
        // Same shape as keyAfterHttp, e.g. ("abc", "hotelList") gives "hotelList-abc".
        return HUsky + "-" + preLoadKey;
    }

    /**
     * 根据请求体中的preLoadKey生成key
     *
     * @param option
     * @return
     */
    public static String keyAfterHttp(RequestOption option) {
        // The option and its husky must be non-null, since the husky's name is read before any
        // check.
        String HUsky = option.getHusky().getName();
        String keyStr = "";
        JSONObject paramObject = option.getJsonParam();
        if (paramObject != null) {
            JSONObject obj = paramObject.getJSONObject("body");
            if (obj != null && !TextUtils.isEmpty(obj.getString("preLoadKey"))) {
                String preLoadKey = obj.getString("preLoadKey");
                keyStr = preLoadKey;
            }
        }
        // A missing body preLoadKey leaves keyStr empty, giving keys like "hotelList-". An empty
        // husky name returns the bare preLoadKey. For example, name "hotelList" with body
        // preLoadKey "abc" gives "hotelList-abc".
        if (TextUtils.isEmpty(HUsky)) {
            return keyStr;
        }
        return HUsky + "-" + keyStr;
    }

    /**
     * 更新本地的缓存数据
     *
     * @param elongRequest
     * @param iResponse
     */
    public static void updateAwaitReq(ElongRequest elongRequest, IResponse<?> iResponse) {
        String key = keyAfterHttp(elongRequest.getOption());
        //不同的key不做合并
        Log.e("preload", "updateAwaitReq....key:" + key);
        // Only a request parked under exactly the same key receives this response.
        if (awaitingRequests.containsKey(key)) {
            Log.e("preload", "updateAwaitReq....有这个key:" + key);
            IResponseCallback callback = awaitingRequests.get(key).second;
            // Copies the parked option's start time and TraceId into the executed option's body
            // and marks it hitCache false before the parked callback gets the response. The parked
            // entry stays in awaitingRequests until removeAwaitReq runs.
            mergeIntoTo(awaitingRequests.get(key).first, elongRequest.getOption(), false);
            callback.onTaskPost(elongRequest, iResponse);
        } else
            Log.e("preload", "updateAwaitReq....没有这个key:" + key);
    }

    /**
     * 根据请求参数中的preLoadKey生成key
     *
     * @param option
     * @return
     */
    public static String keyBeforeHttp(RequestOption option) {
        String key = null;
        JSONObject paramObject = option.getJsonParam();
        // Reads preLoadKey from the top-level parameters, whereas keyAfterHttp reads it from
        // "body". The two keys match only when the same value sits in both places. Returns null
        // when there is no preLoadKey.
        if (paramObject != null && (!TextUtils.isEmpty(paramObject.getString("preLoadKey")))) {
            String preLoadKey = paramObject.getString("preLoadKey");
            if (!TextUtils.isEmpty(preLoadKey)) {
                if (TextUtils.isEmpty(option.getHusky().getName())) {
                    return preLoadKey;
                } else {
                    return option.getHusky().getName() + "-" + preLoadKey;
                }
            }
        }

        return key;
    }

    /**
     * 获取未过期的预加载请求
     *
     * @param preLoadKey
     * @return
     */
    public static HotelReqEntity getPreLoadReq(String preLoadKey) {
        if (preLoadEntities.containsKey(preLoadKey)) {
            //先判断在预加载有值的情况下 在看缓存时间  自行判断...
            HotelReqEntity entity = preLoadEntities.get(preLoadKey);

            long reqTime = entity.getTime();
            // Uses the default lifetime when the stored request, its option or its husky is
            // missing.
            long cacheTime = defaultCacheTime;
            if (entity.getElongRequest() != null
                    && entity.getElongRequest().getOption() != null
                    && entity.getElongRequest().getOption().getHusky() != null) {
                cacheTime = getCacheTime(entity.getElongRequest().getOption().getHusky());
            }

            //在有效期内..做处理
            //判断缓存时间...
            //在缓存范围内，直接返回数据....
            if (cacheTime > 0 && System.currentTimeMillis() - reqTime < cacheTime
                    && TextUtils.equals(preLoadKey, entity.getPreLoadKey())) {
                Log.e("preLoad", "命中缓存:" + "----preLoad----" + "preLoadKey=" + preLoadKey);
                return entity;
            }
            //在延时之外的 清除对应的键值...
            removePreLoadKey(preLoadKey, entity);
        }

        Log.e("preLoad", "没有命中缓存:" + "----preLoad----" + "preLoadKey=" + preLoadKey);
        return null;
    }

    /**
     * 是否有经过预加载的result对象
     *
     * @param key
     * @return
     */
    public static boolean hasPreLoadReq(String key) {
        // Checks only presence and key equality, not age, so it can report an entity that
        // getPreLoadReq would then evict.
        if (preLoadEntities.containsKey(key)) {
            HotelReqEntity entity = preLoadEntities.get(key);
            return entity != null && TextUtils.equals(key, entity.getPreLoadKey());
        }
        return false;
    }

    /**
     * 当前请求的位置与预加载请求的位置是否相近
     *
     * @param key
     * @param option
     * @return
     */
    public static boolean isSameLocation(String key, RequestOption option) {
        try {
            Log.e("preload", "isSameLocation:");
            JSONObject paramObject = option.getJsonParam();
            // Throws if no entity is stored under the key; the catch below turns that into false.
            JSONObject preLoadParam = preLoadEntities.get(key).getElongRequest().getOption().getJsonParam();
            Double preLoadLatitude = preLoadParam.getDouble("Latitude");
            Double preLoadLongitude = preLoadParam.getDouble("Longitude");
            Double latitude = paramObject.getDouble("Latitude");
            Double longitude = paramObject.getDouble("Longitude");
            // Coordinates are read from the top-level parameters of both requests. If any of the
            // four is missing, the locations count as the same.
            if (preLoadLatitude != null && preLoadLongitude != null && latitude != null && longitude != null) {
                double distance = LbsUtils.distanceBetween(preLoadLongitude, preLoadLatitude, longitude, latitude);
                Log.e("preload", "distance:" + distance);
                //距离小于15公里视为同一位置
                return distance / 1000.0 < 15.0;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * add预加载的请求信息
     *
     * @param elongRequest
     * @param iResponse
     */
    public static void addPreLoadReq(ElongRequest elongRequest, IResponse<?> iResponse) {
        if (iResponse == null) {
            return;
        }
        // The response must be a StringResponse whose content parses to a JSON object. Only
        // responses without IsError set to true get cached.
        StringResponse stringResponse = (StringResponse) iResponse;
        JSONObject bodyObject = (JSONObject) JSON.parse(stringResponse.getContent());
        if (bodyObject == null) {
            return;
        }

        if (bodyObject.getBooleanValue("IsError")) { // 如果是错误信息
            return;
        }

        HotelReqEntity reqEntity = new HotelReqEntity();
        reqEntity.setElongRequest(elongRequest);
        reqEntity.setiResponse(iResponse);
        long reqTime = System.currentTimeMillis();
        // The arrival time is the start of the cache lifetime checked by getPreLoadReq.
        reqEntity.setTime(reqTime);
        //获取key
        String key = keyAfterHttp(elongRequest.getOption());
        reqEntity.setPreLoadKey(key);
        Log.e("preLoad", "add Request preLoadKey=" + key);
        // Replaces any earlier entity stored under the same key.
        preLoadEntities.put(key, reqEntity);
    }

    /**
     * 移除对应key
     *
     * @param keyString
     */
    public static void removePreLoadKey(String keyString, HotelReqEntity reqEntity) {
        // Drops the entry whose key equals keyString exactly.
        if (preLoadEntities.size() > 0) {
            if (preLoadEntities.containsKey(keyString)) {
                Iterator<String> iterator = preLoadEntities.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (keyString.equals(key)) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * add进阻塞队列
     *
     * @param key
     * @param requestOption
     * @param callback
     */
    public static void addAwaitReq(String key, RequestOption requestOption,
                                   IResponseCallback callback) {
        // Replaces an earlier parked request with the same key, so only the latest waiter per key
        // is answered.
        awaitingRequests.put(key, new Pair<>(requestOption, callback));
    }

    /**
     * remove请求
     *
     * @param request
     */
    public static void removeAwaitReq(ElongRequest request) {
        // Derives the key the same way updateAwaitReq does, so the entry it answered is the one
        // removed.
        String keyStr = keyAfterHttp(request.getOption());
        Log.e("preload", "removeAwaitReq...keyStr=" + keyStr);
        for (Iterator<?> iterator = awaitingRequests.keySet().iterator(); iterator.hasNext(); ) {
            if (keyStr.equals(iterator.next())) {
                iterator.remove();
            }
        }
    }

    /**
     * 合并添加缓存的
     *
     * @param from
     * @param to
     */
    public static void mergeIntoFrom(RequestOption from, RequestOption to, boolean hitCache) {
        if (from == null || from.getJsonParam() == null || to == null || to.getJsonParam() == null || to.getJsonParam().get("body") == null) {
            return;
        }
        // Flows in both directions: "to"'s body gains the start time taken from "from"'s top level
        // (or now). "from"'s top level gains "to"'s body TraceId, the hitCacheOrCacheing marker
        // and hitCache.
        JSONObject paramObj = from.getJsonParam();
        long newWork_startTime = paramObj.getLongValue("newWork_startTime");
        // A missing or non-positive start time is replaced by the current time.
        if (newWork_startTime <= 0) {
            newWork_startTime = System.currentTimeMillis();
        }
        JSONObject bodyObj = to.getJsonParam().getJSONObject("body");

        if (bodyObj != null) {
            bodyObj.put("newWork_startTime", newWork_startTime);
            String traceId = bodyObj.getString("TraceId");
            if (!TextUtils.isEmpty(traceId)) {
                paramObj.put("TraceId", traceId);
            }
            //添加个标记性的参数
            paramObj.put("hitCacheOrCacheing", true);
            if (hitCache) {
                paramObj.put("hitCache", true);
            } else {
                paramObj.put("hitCache", false);
            }
        }
    }

    /**
     * 合并添加缓存的
     *
     * @param from
     * @param to
     */
    public static void mergeIntoTo(RequestOption from, RequestOption to, boolean hitCache) {
        if (from == null || from.getJsonParam() == null || to == null || to.getJsonParam() == null || to.getJsonParam().get("body") == null) {
            return;
        }
        // Flows one way only: "to"'s body receives the start time and TraceId from "from"'s
        // top-level parameters, plus the marker and hitCache flags.
        JSONObject paramObj = from.getJsonParam();
        long newWork_startTime = paramObj.getLongValue("newWork_startTime");
        if (newWork_startTime <= 0) {
            newWork_startTime = System.currentTimeMillis();
        }

        String traceId = paramObj.getString("TraceId");
        JSONObject bodyObj = to.getJsonParam().getJSONObject("body");

        if (bodyObj != null) {
            bodyObj.put("newWork_startTime", newWork_startTime);
            if (!TextUtils.isEmpty(traceId)) {
                bodyObj.put("TraceId", traceId);
            }
            //添加个标记性的参数
            bodyObj.put("hitCacheOrCacheing", true);
            if (hitCache) {
                bodyObj.put("hitCache", true);
            } else {
                bodyObj.put("hitCache", false);
            }
        }
    }

    /********-------------------------分割线-------------------------**********/

    /**
     * http请求开始的监听...
     *
     * @param preKeyString
     * @param iResponseCallback
     */
    public static void addRunningReq(String preKeyString, IResponseCallback iResponseCallback) {
        Log.e("preload", "add runningReq key = " + preKeyString);

        // Replaces an earlier callback registered under the same key.
        runningCallbacks.put(preKeyString, iResponseCallback);
    }

    /**
     * 是否有正在运行的请求
     *
     * @param keyString
     * @return
     */
    public static boolean hasRunningReq(String keyString) {
        // An empty map answers false without a lookup.
        if (runningCallbacks == null || runningCallbacks.size() <= 0) {
            return false;
        }
        return runningCallbacks.containsKey(keyString);
    }

    /**
     * http 请求结束的监听
     *
     * @param elongRequest
     * @param iResponse
     */
    public static void removeRunningReq(ElongRequest elongRequest, IResponse<?> iResponse, NetFrameworkError errMsg, int requestType) {
        // Key derived as in addPreLoadReq, so a finished request finds the callback registered for
        // its preload key.
        String keyStr = keyAfterHttp(elongRequest.getOption());
        Log.e("preLoad", "removeRunningReq key= " + keyStr);

        if (runningCallbacks.containsKey(keyStr)) {
            Log.e("preLoad", "removedRunningReq key= " + keyStr);

            IResponseCallback callback = runningCallbacks.get(keyStr);
            // requestType selects the outcome: 0 delivers the response, 1 cancellation, 2 timeout,
            // 3 the error. Any other value fires nothing.
            switch (requestType) {
                case 0:
                    callback.onTaskPost(elongRequest, iResponse);
                    break;
                case 1:
                    callback.onTaskCancel(elongRequest);
                    break;
                case 2:
                    callback.onTaskTimeoutMessage(elongRequest);
                    break;
                case 3:
                    callback.onTaskError(elongRequest, errMsg);
                    break;
            }
        } else
            Log.e("preLoad", "runningReqList 里面 没有 这个key");

        // The entry is removed after any callback has fired, whatever the requestType.
        if (runningCallbacks.size() > 0) {
            if (runningCallbacks.containsKey(keyStr)) {
                Iterator<String> iterator = runningCallbacks.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (key.equals(keyStr)) {
                        iterator.remove();
                    }
                }
            }
        }
    }
}
