/*
 * Answers Flutter method-channel calls from the hotel pages with native data (location, stored
 * values, source info, device id, version flags) and runs a few actions, such as finishing the
 * Activity or refreshing the status bar. handleMethodCall is the single entry point: it stores the
 * result in pendingResult, switches on the method name and hands the result to a private helper,
 * returning true for each name it recognises and false otherwise. Location requests go through a
 * permission check first and then an asynchronous location request, and every callback answers
 * with a JSON string built by Gson. Most other replies are plain strings.
 */
package com.fenvadex.module.hotel.plugins.handler;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.alphavideoplayer.utils.HotelAVDownLoadManager;
import com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseActivity;
import com.velralio.android.hotelcontainer.jsbridge.HContainerJsBridgeCenter;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodCallHandler;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelcontainer.lbs.HotelLocationCallBack;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelMemoryUtils;
import com.velralio.android.hotelproxy.utils.Utils;
import com.velralio.android.tracelessdot.Savior;
import com.velralio.base.utils.LogUtil;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.utils.CityUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class HotelBaseInfoCallHandler extends HotelMethodCallHandler {

    /**
     * Static hook checked at the top of every method through PatchProxy.proxy. When that call
     * reports isSupported, the method returns at once, with the proxied value where a return value
     * is expected, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by every handleMethodCall, so it only holds the result of the latest call. The
     * getVersionInfoConfigWithKey and getDeviceId branches answer through it, while the other
     * branches pass it or the parameter along; at that moment both are the same object.
     */
    public HotelMethodResult pendingResult;
    /**
     * Request code passed to the location permission request and compared again in
     * onPermissionGranted, so a grant is acted on only when the two codes match.
     */
    public int permissionRequestCode = 4;

    public HotelBaseInfoCallHandler(MethodChannel mChannel, FlutterPlugin.FlutterPluginBinding mRegistrar, Activity activity, Stack<HotelMethodCallHandler> entityStack) {
        super(mChannel, mRegistrar, activity, entityStack);
    }

    /**
     * 获取经纬度
     */
    private void getCachedLocation(MethodCall methodCall, HotelMethodResult result) {
        // Answers only from the location manager singleton's current getters and starts no
        // location request of its own.
        if (PatchProxy.proxy(new Object[]{methodCall, result}, this, changeQuickRedirect, false,
                14407, new Class[]{MethodCall.class, HotelMethodResult.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.verbose("hotel location invoke method step in native");
        HashMap<Object, Object> map = new HashMap<>();

        HashMap<String, Object> coordinate = new HashMap<>();

        coordinate.put("latitude", HotelLocationManager.Companion.getInstance4().getLocationLatitude());
        coordinate.put("longitude", HotelLocationManager.Companion.getInstance4().getLocationLongitude());
        map.put("coordinate", coordinate);

        map.put("abroad", HotelLocationManager.Companion.getInstance4().isOverseas());

        map.put("isGAT", HotelLocationManager.Companion.getInstance4().isChinaMainland());

        map.put("currentCity", HotelLocationManager.Companion.getInstance4().getCityName2());

        map.put("cityID", HotelLocationManager.Companion.getInstance4().getCityId());

        // The POI title gets "附近" appended, so a title "West Lake" becomes "West Lake附近", and a
        // null title becomes "null附近" through Java string concatenation. hotelCityDistrict below
        // is built the same way.
        map.put("fullAddress", HotelLocationManager.Companion.getInstance4().getPoiTitle() + "附近");

        map.put("detailAddress", HotelLocationManager.Companion.getInstance4().getAddress());

        map.put("hotelCityDistrict", HotelLocationManager.Companion.getInstance4().getPoiTitle() + "附近");

        LogUtil.verbose("hotel location invoke method step native result -> " + new Gson().toJson(map));
        // The whole map goes back as one JSON string, and its key order follows HashMap iteration
        // rather than insertion order.
        result.success(new Gson().toJson(map));
    }

    private void handleStorageCall(MethodCall call, HotelMethodResult result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false,
                14408, new Class[]{MethodCall.class, HotelMethodResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a "type" argument the method returns without calling result at all.
        if (call.hasArgument("type")) {
            String storageType = call.argument("type");
            // Types are string codes: "1" reads the search switch, "2" reads a stored string by
            // key, "3" stores a value, "4" reads source info, and any other code answers an empty
            // string.
            switch (storageType) {
                case "1": {
                    result.success(HotelCacheUtils.getSearchSwitch());
                    break;
                }
                case "2": {
                    result.success(HotelMemoryUtils.getString(call.argument("key")));
                    break;
                }
                case "3": { // put value with key
                    // The value is stored through toString, so a Dart int 5 is kept as "5". The
                    // empty-string reply only completes the call.
                    HotelMemoryUtils.putValue(call.argument("key"), call.argument("value").toString());
                    result.success("");
                    break;
                }
                case "4": { // source info
                    // getSourceInfo sends the reply itself, so this branch must not call result
                    // again.
                    getSourceInfo(call.argument("key"), result);
                    break;
                }
                default: {
                    result.success("");
                    break;
                }
            }
        }
    }

    private void getSourceInfo(String key, HotelMethodResult result) {
        if (PatchProxy.proxy(new Object[]{key, result}, this, changeQuickRedirect, false,
                14409, new Class[]{String.class, HotelMethodResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each recognised key answers one string, taken from Savior or from memory storage. Any
        // other key falls to the default and answers an empty string, so every key gets a reply.
        switch (key) {
            case "if": {
                result.success(Savior.getInstance().getInnerfrom());
                break;
            }
            case "of": {
                result.success(Savior.getInstance().getOuterfrom());
                break;
            }
            case "currentSearchCityId": {
                // The current search city id comes from memory storage, not from the location
                // manager.
                result.success(HotelMemoryUtils.getString("hotelsearch_general_cityid", "hotel_search_data"));
                break;
            }
            case "ch": {
                result.success(Savior.getInstance().getChannel());
                break;
            }
            default: {
                result.success("");
                break;
            }
        }
    }

    /**
     * 获取当前位置
     */
    private void requestLocation(HotelMethodResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                14406, new Class[]{HotelMethodResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created once per request and captured by all three callbacks. onFail and onTimeOut send
        // it while it is still empty, so the caller receives "{}" in those cases.
        HashMap<String, Object> resultMap = new HashMap<>();

        HotelLocationManager.Companion.getInstance4().requestLocation(new HotelLocationCallBack(activity) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable PlaceInfo placeInfo) {
                if (PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false,
                        14412, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSuccess(placeInfo);
                // If the hosting Activity is null or finishing when the callback arrives, the
                // method returns before answering, so the Flutter call gets no result in that
                // case.
                Activity hostActivity = HotelBaseInfoCallHandler.this.activity;
                if (hostActivity == null || hostActivity.isFinishing()) {
                    return;
                }
                // A null PlaceInfo answers the empty map "{}", the same reply as a failure.
                if (placeInfo == null) {
                    result.success(new Gson().toJson(resultMap));
                    return;
                }
                // The current city id is read here and then passed to saveLocationInfo below.
                String cityId = CityUtils.getCurrentCityId();
                // Both coordinates must be non-zero to count as usable. For example, latitude 31.2
                // with longitude 0.0 takes the else branch and reports success false with 0.0/0.0.
                // permissionSuccess is true in both branches because requestLocation is only
                // reached after the permission check in requestLocationWithPermission.
                if (placeInfo.getLocationInfo().getLatitude() != 0.0d && placeInfo.getLocationInfo().getLongitude() != 0.0d) {
                    resultMap.put("success", true);
                    resultMap.put("permissionSuccess", true);
                    resultMap.put("status", 0);

                    HashMap<String, Object> coordinate = new HashMap<>();
                    coordinate.put("latitude", placeInfo.getLocationInfo().getLatitude());
                    coordinate.put("longitude", placeInfo.getLocationInfo().getLongitude());

                    resultMap.put("coordinate", coordinate);
                } else {
                    resultMap.put("success", false);
                    resultMap.put("permissionSuccess", true);
                    resultMap.put("status", 0);

                    HashMap<String, Object> coordinate = new HashMap<>();
                    coordinate.put("latitude", 0.0);
                    coordinate.put("longitude", 0.0);

                    resultMap.put("coordinate", coordinate);
                }
                // The location flags and city id are saved whether or not the coordinates were
                // usable, and this happens before the reply is sent.
                HotelUtils.saveLocationInfo(placeInfo.isOversea(), placeInfo.isChina() && placeInfo.isOversea(), cityId);

                result.success(new Gson().toJson(resultMap));
            }

            @Override
            public void onFail(@NonNull FailInfo failInfo) {
                if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false,
                        14414, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFail(failInfo);
                result.success(new Gson().toJson(resultMap));
            }

            @Override
            public void onTimeOut() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        14413, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onTimeOut();
                result.success(new Gson().toJson(resultMap));
            }
        });
    }

    /**
     * 申请获取当前位置的权限
     */
    private void requestLocationWithPermission(HotelMethodResult result) {

        // Replies in one of three ways: with the location result when ACCESS_FINE_LOCATION is
        // already held, or is granted under this request code; with a fixed denial map when the
        // request is refused. A grant under a different request code leaves the call unanswered.
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                14405, new Class[]{HotelMethodResult.class}, Void.TYPE).isSupported) {
            return;
        }
        //定位权限
        if (!HeGuiService.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 申请定位权限
            HeGuiService.requestPermissions(activity, permissionRequestCode,
                    "用于推荐附近的景区、酒店及当地出发的特价机票、火车票、旅行产品",
                    new IPermissionListener() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onPermissionDenied(int requestCode, List<String> permissions, List<Integer> grantResults) {
                            if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false,
                                    14411, new Class[]{Integer.TYPE, List.class, List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A denial answers at once with success and permissionSuccess both
                            // false and zero coordinates. This lets the caller tell a refused
                            // permission apart from unusable coordinates, where permissionSuccess
                            // is true.
                            HashMap<String, Object> resultMap = new HashMap<>();
                            resultMap.put("success", false);
                            resultMap.put("permissionSuccess", false);
                            resultMap.put("status", 0);

                            HashMap<String, Object> coordinate = new HashMap<>();
                            coordinate.put("latitude", 0.0);
                            coordinate.put("longitude", 0.0);

                            resultMap.put("coordinate", coordinate);

                            result.success(new Gson().toJson(resultMap));
                        }

                        @Override
                        public void onPermissionGranted(int requestCode, List<String> permissions, int count) {
                            if (PatchProxy.proxy(new Object[]{requestCode, permissions, new Integer(count)}, this, changeQuickRedirect, false,
                                    14410, new Class[]{Integer.TYPE, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The check compares against the field, so changing
                            // permissionRequestCode keeps the request and this check in step.
                            if (requestCode == permissionRequestCode) {
                                requestLocation(result);
                            }
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            // The permission is already held, so the location request runs directly without
            // prompting.
            requestLocation(result);
        }
    }

    @Override
    public boolean handleMethodCall(@NonNull MethodCall call, @NonNull HotelMethodResult result) {
        PatchProxyResult __res = PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false,
                14404, new Class[]{MethodCall.class, HotelMethodResult.class}, Boolean.TYPE);
        if (__res.isSupported) {
            return (Boolean) __res.result;
        }

        // Stored before dispatch so that the branches below which use pendingResult see this
        // call's result.
        pendingResult = result;

        switch (call.method) {
            // Method names are matched exactly as spelled. This name returns the cached location
            // at once, and the next one requests a new location behind the permission check.
            case "homepage_hotelLocaltion":
                getCachedLocation(call, pendingResult);
                return true;
            case "homepage_newHotelLocaltion":
                this.requestLocationWithPermission(pendingResult);
                return true;
            case "getVersionInfoConfigWithKey":
                if (call.arguments != null) {
                    // The arguments are cast to a map of strings. The key "searchHistoryVersion"
                    // answers HotelConstants.SEARCH_HISTORY_VERSION as text,
                    // "hotelSearchHistory972" answers "1" or "0" from a boolean preference that
                    // defaults to false, and any other or null key answers an empty string. With
                    // null arguments nothing is answered, but true is still returned.
                    HashMap<String, String> arguments = (HashMap<String, String>) call.arguments;
                    String key = arguments.get("key");
                    if (key != null) {
                        if (key.equals("searchHistoryVersion")) {
                            if (pendingResult != null) {
                                pendingResult.success(String.valueOf(HotelConstants.SEARCH_HISTORY_VERSION));
                            }
                        } else if (key.equals("hotelSearchHistory972")) {
                            if (pendingResult != null) {
                                boolean value = Utils.getBooleanPref("hotelSearchHistory972", false);
                                pendingResult.success(value ? "1" : "0");
                            }

                        } else {
                            if (pendingResult != null) {
                                pendingResult.success("");
                            }
                        }
                    } else {
                        if (pendingResult != null) {
                            pendingResult.success("");
                        }
                    }
                }
                return true;

            case "downLoadVideoAnimation":
                // Starts loading the animation config and returns true without calling the result.
                HotelAVDownLoadManager.loadAnimationConfig();
                return true;

            case "callNativeStore":
                this.handleStorageCall(call, result);
                return true;

            case "guestCheckPageBackToH5":
                // Sends the full argument map, serialised to a JSON string, to the H5 callback
                // registered under "h5CallBackKey", then finishes the host Activity.
                HContainerJsBridgeCenter.invokeCallBack((String) call.argument("h5CallBackKey"), JSON.toJSONString(call.arguments()));
                activity.finish();
                return true;

            case "getDeviceId":
                pendingResult.success(Utils.getDeviceId());
                return true;
            case "updateDynamicStatusBar":
                // Only a HotelFlutterBaseActivity host refreshes its status bar, using the
                // "darkMode" value as read. For any other host, or for null arguments, the call
                // still returns true and nothing changes.
                if (activity != null && activity instanceof HotelFlutterBaseActivity) {
                    HotelFlutterBaseActivity baseActivity = (HotelFlutterBaseActivity) activity;
                    if (call.arguments != null) {
                        HashMap<String, Boolean> arguments = (HashMap<String, Boolean>) call.arguments;
                        baseActivity.refreshStatusBarColor(arguments.get("darkMode"));
                    }
                }
                return true;
        }
        // Unrecognised method names return false and leave the result untouched.
        return false;
    }
}
