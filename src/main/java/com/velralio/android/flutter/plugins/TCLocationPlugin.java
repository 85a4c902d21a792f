/*
 * Answers "appLocate" calls from Flutter with a map of string flags: a cached place, or a fresh
 * position from LocationClient once location permission is held. If permission is missing, it is
 * requested, and handlePermissionResult carries on with the Result saved in pendingResult. Every
 * reply goes through reportLocation, which sends at most one success() per Result and adds the
 * place as JSON under "info". The latest call's arguments, Result and flags are kept in instance
 * fields, so a newer call replaces what an earlier one left for the permission path. Each method
 * first asks PatchProxy.proxy and returns at once when it reports isSupported.
 */
package com.velralio.android.flutter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.plugins.view.LoadingDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationParams;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.permission.PermissionUtils;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class TCLocationPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * A Dart MethodChannel must use this exact name to reach onMethodCall.
     */
    private static final String channelName = "com.velralio.app/TCTLocation";
    /**
     * Static, so each registerWith or onAttachedToEngine replaces the channel held by earlier
     * instances.
     */
    private static MethodChannel channel;
    private static final String locationTag = "location";
    /**
     * Passed to every PatchProxy.proxy call in this class; each call gives its own numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both are checked and requested as one group, and the same array is handed to the
     * go-to-settings dialogs.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Set from the "showType" flag in LocateRunnable.run and read again by handlePermissionResult,
     * so it reflects the most recent call.
     */
    public boolean showLoading;
    /**
     * Set from the "locationAlert" flag; it decides whether a permission denial shows a
     * go-to-settings dialog.
     */
    public boolean locationAlert;
    private LoadingDialog loadingDialog;
    /**
     * Result of the latest LocateRunnable; the permission answer and its dialogs reply to it, not
     * to a Result passed in.
     */
    private MethodChannel.Result pendingResult;
    private Context appContext;
    private Activity activity;

    private PluginRegistry.Registrar registrar;
    /**
     * Arguments of the latest appLocate call; reportLocation and handlePermissionResult read it,
     * so it must be non-null before either runs.
     */
    private Map<String, String> callArguments;
    /**
     * Backed by a WeakHashMap, so an entry lasts only while its Result is still strongly reachable
     * elsewhere.
     */
    private final Set<MethodChannel.Result> reportedResults = Collections.newSetFromMap(new WeakHashMap<MethodChannel.Result, Boolean>());

    public TCLocationPlugin() {
    }

    /**
     * Registrar-based registration: a new instance takes the registrar's activity and context, so
     * locate can work without onAttachedToActivity.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 418, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        channel = new MethodChannel(registrar.messenger(), channelName);
        channel.setMethodCallHandler(new TCLocationPlugin(registrar));
    }

    private TCLocationPlugin(PluginRegistry.Registrar r) {
        registrar = r;
        activity = r.activity();
        appContext = r.context();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 427, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        // locate needs this activity; until it is set, appLocate calls are answered with a failure.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 426, new Class[]{FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }

        appContext = binding.getApplicationContext();
        // Rebuilds the shared static channel and points it at this instance.
        channel = new MethodChannel(binding.getBinaryMessenger(), channelName);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Only "appLocate" is dispatched; any other method name reaches the empty default branch.
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 419, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        String methodName = call.method;
        switch (methodName) {
            case "appLocate":
                locate(call, result);
                break;
            default:
                break;
        }
    }

    private void locate(MethodCall call, MethodChannel.Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 420, new Class[]{MethodCall.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // All three must be present to start locating: the activity for the UI thread and the
        // permission checks, and arguments for the flags.
        if (activity != null && call != null && call.arguments != null) {
            // Unchecked cast: the Dart side is expected to send a map of string keys and string
            // values.
            callArguments = (Map<String, String>) call.arguments;
            Runnable locateRunnable = new LocateRunnable(callArguments, result, activity);

            // Permission requests and the loading dialog run on the main thread, so the work is
            // posted there.
            activity.runOnUiThread(locateRunnable);
        } else {
            // reportLocation reads callArguments.get("latlongInfo"), so an empty map is put in
            // place here when none was stored by an earlier call.
            if (callArguments == null) callArguments = new HashMap<>();
            reportLocation(null, result);
        }
    }

    /**
     * Static helper that stores the Result in the plugin and hands back the same object.
     */
    public static MethodChannel.Result setPendingResult(TCLocationPlugin tcLocationPlugin, MethodChannel.Result result) {
        tcLocationPlugin.pendingResult = result;
        return result;
    }

    /**
     * Carries one call's arguments, Result and Activity onto the UI thread.
     */
    public class LocateRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, String> arguments;
        public MethodChannel.Result result;
        public Activity activity;

        private LocateRunnable(Map<String, String> args, MethodChannel.Result result, Activity activity) {
            arguments = args;
            this.result = result;
            this.activity = activity;

            // Saved in the constructor, before run, so a permission answer that follows can still
            // reply to this call.
            setPendingResult(TCLocationPlugin.this, result);
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 428, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Absent keys fall back to showType "1", noCache "0" and locationAlert "0"; a key that
            // is present with a null value makes the flag count as not "1".
            String showType = arguments.containsKey("showType") ? arguments.get("showType") : "1";
            String noCache = arguments.containsKey("noCache") ? arguments.get("noCache") : "0";
            String locationAlertStr = arguments.containsKey("locationAlert") ? arguments.get("locationAlert") : "0";

            showLoading = "1".equals(showType);
            locationAlert = "1".equals(locationAlertStr);

            // 如果属性nocache==0, 并且 之前定位到了城市
            // 直接返回定位到的内容
            if ("0".equals(noCache) && !TextUtils.isEmpty(LocationClient.getOrCreatePlace().getLocationInfo().getCity())) {
                replyLocation(TCLocationPlugin.this, LocationClient.getOrCreatePlace(), result);
                return;
            }

            // noCache为-1时, 直接返回已有的定位内容
            if ("-1".equals(noCache)) {
                replyLocation(TCLocationPlugin.this, LocationClient.getOrCreatePlace(), result);
                return;
            }

            // With permission, a fresh fix is requested; the callback replies and hides the
            // dialog.
            if (ElongPermissions.hasPermissions(activity, getLocationPermissions())) {
                if (showLoading) {
                    showLoadingFor(TCLocationPlugin.this, "正在定位，请稍候…");
                }
                LocationChangeCallback locationChangeCallback = new LocationChangeCallback(result);
                LocationParams params = new LocationParams();
                // The fix is bounded by a timeout, so onTimeOut eventually ends the wait instead
                // of leaving the Result open.
                params.setTimeOutEnabled(true).setTimeOut(10000);
                LocationClient.getInstance().requestWithParams(params, locationChangeCallback);
            } else {
                // Request code 100500 is the one handlePermissionResult checks; no reply is sent
                // here, the answer path does it.
                ElongPermissions.requestActivityPermissions(activity, "", 100500, getLocationPermissions());
            }
        }
    }

    /**
     * Builds {"latlongInfo": {...}, "locationInfo": {...}} and serialises it with JsonHelper; a
     * null place gives "" and no JSON.
     */
    private static String buildLocationJson(PlaceInfo placeInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{placeInfo}, null, changeQuickRedirect, true, 425, new Class[]{PlaceInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        Map<String, Object> location = new HashMap<>();
        if (placeInfo != null) {
            Map<String, String> latitudeList = new HashMap<>();
            // Coordinates go out as strings made by String.valueOf, not as numbers.
            latitudeList.put("latitude", String.valueOf(placeInfo.getLocationInfo().getLatitude()));
            latitudeList.put("longitude", String.valueOf(placeInfo.getLocationInfo().getLongitude()));

            Map<String, Object> locationInfo = new HashMap<>();
            locationInfo.put("poiName", placeInfo.getLocationInfo().getPoiName());
            locationInfo.put("address", placeInfo.getLocationInfo().getAddress());

            // 国内城市
            if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                locationInfo.put("cityId", placeInfo.getCityId());
                locationInfo.put("cityName", placeInfo.getCityName());
            }

            // 国内省份
            if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
                locationInfo.put("provinceName", placeInfo.getProvinceName());
                locationInfo.put("provinceId", placeInfo.getProvinceId());
            }

            // 国内景点
            if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
                locationInfo.put("sceneryName", placeInfo.getSceneryName());
                locationInfo.put("sceneryId", placeInfo.getSceneryId());
            }

            // 国内地区
            if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
                locationInfo.put("areaName", placeInfo.getDistrictName());
                locationInfo.put("areaId", placeInfo.getDistrictId());
            }

            // 国内境外
            locationInfo.put("isChina", placeInfo.isChina());
            locationInfo.put("isOverseaCity", placeInfo.isOversea());

            // Overseas places add country data and may replace fields set above from LocationInfo.
            if (!placeInfo.isChina()) {
                locationInfo.put("countryName", placeInfo.getLocationInfo().getCountry());
                // Overwrites any provinceName set from PlaceInfo above with the first admin-area
                // level.
                locationInfo.put("provinceName", placeInfo.getLocationInfo().getAdminAreaLevel1());

                // Example: overseas with empty getCityName, so the key was never put, get returns
                // null and the locality becomes cityName.
                Object cityName = locationInfo.get("cityName");
                if (cityName == null || TextUtils.isEmpty(cityName.toString())) {
                    locationInfo.put("cityName", placeInfo.getLocationInfo().getLocality());
                }

                locationInfo.put("displayName", placeInfo.getLocationInfo().getAddress());
                // countryId is sent as an explicit null unless PlaceInfo has a country name, in
                // which case the next lines replace both country fields.
                locationInfo.put("countryId", null);

                if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
                    locationInfo.put("countryName", placeInfo.getCountryName());
                    locationInfo.put("countryId", placeInfo.getCountryId());
                }
            }

            location.put("latlongInfo", latitudeList);
            location.put("locationInfo", locationInfo);

            return JsonHelper.getInstance().toJson(location);
        }

        return "";
    }

    /**
     * Static bridges used by the inner classes to reach the plugin's reply and dialog methods.
     */
    public static void replyLocation(TCLocationPlugin tcLocationPlugin, PlaceInfo placeInfo, MethodChannel.Result result) {
        tcLocationPlugin.reportLocation(placeInfo, result);
    }

    public static String[] getLocationPermissions() {
        return locationPermissions;
    }

    public static void showLoadingFor(TCLocationPlugin tcLocationPlugin, String msg) {
        tcLocationPlugin.showLoadingDialog(msg);
    }

    public static void hideLoadingFor(TCLocationPlugin tcLocationPlugin) {
        tcLocationPlugin.hideLoadingDialog();
    }

    private void showLoadingDialog(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 422, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no activity there is nothing to attach a dialog to, so the request for one is
        // dropped.
        if (activity == null) {
            return;
        }

        // One dialog is reused while it exists. It cannot be cancelled by back or outside touch,
        // so it stays until a callback hides it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);

            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.setLoadingText(msg);
        loadingDialog.show();
    }

    private void hideLoadingDialog() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 423, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared after dismiss so the next show builds a new dialog.
            loadingDialog = null;
        }
    }

    private void reportLocation(PlaceInfo placeInfo, MethodChannel.Result result) {

        if (PatchProxy.proxy(new Object[]{placeInfo, result}, this, changeQuickRedirect, false, 424, new Class[]{PlaceInfo.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }

        // 每次调用只回传一次结果
        if (reportedResults.contains(result)) {
            return;
        }

        // "latlongInfo" == "1" judges success by coordinates alone; any other value needs a city
        // id.
        String isOnlyTraffic = callArguments.get("latlongInfo");
        if (isOnlyTraffic != null && isOnlyTraffic.equals("1")) {
            // Example: latitude 31.2 with longitude 0 counts as failure, since either coordinate
            // being 0 fails the check.
            if (placeInfo == null || placeInfo.getLatitude() == 0 || placeInfo.getLongitude() == 0) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("isSuccess", "0");
                // On failure, isAuthorize and isCancel follow ElongPermissions.hasPermissions for fine
                // location: true gives "1"/"0", false gives "0"/"1".
                if (ElongPermissions.hasPermissions(activity != null ? activity : appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    resultMap.put("isAuthorize", "1");
                    resultMap.put("isCancel", "0");
                } else {
                    resultMap.put("isAuthorize", "0");
                    resultMap.put("isCancel", "1");
                }

                // Every value in the reply map is a string, "info" included.
                result.success(resultMap);
            } else {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("isSuccess", "1");
                resultMap.put("isAuthorize", "1");
                resultMap.put("isCancel", "0");
                // "info" holds the JSON text from buildLocationJson, not a nested map.
                resultMap.put("info", TCLocationPlugin.buildLocationJson(placeInfo));

                result.success(resultMap);
            }

        } else {
            // Without the latlongInfo flag, a place with coordinates but an empty city id is still
            // replied as failure.
            if (placeInfo == null || placeInfo.getCityId().length() <= 0) {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("isSuccess", "0");
                if (ElongPermissions.hasPermissions(activity != null ? activity : appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    resultMap.put("isAuthorize", "1");
                    resultMap.put("isCancel", "0");
                } else {
                    resultMap.put("isAuthorize", "0");
                    resultMap.put("isCancel", "1");
                }

                result.success(resultMap);
            } else {
                Map<String, String> resultMap = new HashMap<>();
                resultMap.put("isSuccess", "1");
                resultMap.put("isAuthorize", "1");
                resultMap.put("isCancel", "0");
                resultMap.put("info", TCLocationPlugin.buildLocationJson(placeInfo));

                result.success(resultMap);
            }
        }
        // Recorded only after a reply has been sent, so each appLocate call gets at most one
        // success() however many callbacks or dialog outcomes reach this method.
        reportedResults.add(result);
    }

    /**
     * Takes the answer to request 100500 and replies with pendingResult, not a Result passed in.
     */
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 421, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the first grant entry is checked; an empty array counts as denied.
        boolean permissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 100500) {
            if (permissionGranted) {
                if (showLoading) {
                    showLoadingDialog("正在定位，请稍候…");
                }

                // Repeats the request from LocateRunnable.run, now for the saved Result, with the
                // same timeout.
                LocationChangeCallback locationChangeCallback = new LocationChangeCallback(pendingResult);
                LocationParams params = new LocationParams();
                params.setTimeOutEnabled(true).setTimeOut(10000);
                LocationClient.getInstance().requestWithParams(params, locationChangeCallback);
            } else if (callArguments.containsKey("isNeedCancel") && callArguments.get("isNeedCancel").equals("1")) {
                // 定位权限被拒绝时的引导dialog逻辑(由isNeedCancel参数决定)
                if (locationAlert) {
                    if (activity != null) {
                        // The reply is put off until the dialog reports cancel or go-to-settings;
                        // both give failure.
                        PermissionUtils.showGotoSettingDialogsWithListener(activity, locationPermissions, new LocationGotoSettingDialogListener(pendingResult));
                    } else {
                        // Without an activity the dialog cannot be shown, so failure is replied at
                        // once.
                        reportLocation(null, pendingResult);
                    }
                } else {
                    reportLocation(null, pendingResult);
                }
            } else {
                // Without isNeedCancel "1", the failure is replied at once, whether or not
                // PermissionUtils.showGotoSettingDialogs is called.
                if (locationAlert) {
                    if (activity != null) {
                        PermissionUtils.showGotoSettingDialogs(activity, locationPermissions);
                    }
                }
                reportLocation(null, pendingResult);
            }
        }
    }

    /**
     * Forwards success, failure and timeout to reportLocation, with failure and timeout replying a
     * null place. The Result is held strongly, so it stays reachable until the callback
     * replies and dismisses the dialog.
     */
    public class LocationChangeCallback implements LocationCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MethodChannel.Result result;

        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            if (PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false, 429, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            // A null Result is ignored, and then the loading dialog stays shown.
            if (result != null) {
                replyLocation(TCLocationPlugin.this, placeInfo, result);
                hideLoadingFor(TCLocationPlugin.this);
            }
        }

        @Override
        public void onFail(FailInfo failInfo) {
            if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 430, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                return;
            }

            if (result != null) {
                // Failure details in FailInfo are dropped; the reply only says isSuccess "0" with
                // the permission flags.
                replyLocation(TCLocationPlugin.this, null, result);
                hideLoadingFor(TCLocationPlugin.this);
            }
        }

        @Override
        public void onTimeOut() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 431, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            if (result != null) {
                replyLocation(TCLocationPlugin.this, null, result);
                hideLoadingFor(TCLocationPlugin.this);
            }
        }

        private LocationChangeCallback(MethodChannel.Result result) {
            this.result = result;
        }
    }

    /**
     * Ends a deferred denial: either button press replies failure for the Result saved when the
     * dialog opened.
     */
    public class LocationGotoSettingDialogListener implements PermissionUtils.GotoSettingDialogListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final MethodChannel.Result result;

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 432, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            replyLocation(TCLocationPlugin.this, null, result);
        }

        @Override
        public void onGotoSetting() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Opening settings does not wait for a new permission state; the reply is failure
            // straight away.
            replyLocation(TCLocationPlugin.this, null, result);
        }

        private LocationGotoSettingDialogListener(MethodChannel.Result result) {
            this.result = result;
        }
    }
}
