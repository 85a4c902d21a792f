/*
 * Answers the Flutter "appLocate" call with a map of status flags and, on success, a JSON string
 * of place details. locate posts a LocateRunnable to the UI thread. The runnable either answers
 * from the cached place, starts a request with a 10-second timeout whose callback answers, or asks
 * for permission. In the permission case, handlePermissionResult for code 100500 later locates or
 * reports failure. Every answer goes through reportLocation, which skips any Result it has already
 * answered. arguments, pendingResult, showLoading and locationAlert hold the latest call's state,
 * and the permission step reads them.
 */
package com.qualerel.android.futter.plugins;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.velralio.android.flutter.plugins.TCLocationPlugin;
import com.velralio.android.flutter.plugins.view.LoadingDialog;
import com.velralio.utils.permissions.ElongPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import com.fenvadex.tct.hegui.interfaces.PermissionCallBack;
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
import io.flutter.plugin.common.MethodChannel.Result;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 定位插件
 */
public class TCLocationPlugin2 extends TCLocationPlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    /**
     * Robust patch hook shared by every instance and inner class call; when PatchProxy.proxy
     * reports a call as supported, the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //插件的通道名称
    private static final String CHANNEL_NAME = "com.velralio.app/TCTLocation";

    private static final String LOCATION_TAG = "location";

    //定位所需权限
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set by the registrar constructor or onAttachedToEngine; reportLocation falls back to it for
     * its permission check while no activity is attached.
     */
    private Context appContext;

    /**
     * Null while detached; locate then answers failure at once instead of posting work to the UI
     * thread.
     */
    private Activity activity;

    /**
     * 迴调方法通道
     */
    private static MethodChannel channel;

    /**
     * Results already answered, so each locate call is answered once, because a Flutter Result
     * accepts only one reply. Calls that overlap are each answered.
     */
    private final Set<MethodChannel.Result> reportedResults = Collections.newSetFromMap(new WeakHashMap<MethodChannel.Result, Boolean>());

    /**
     * Argument map of the latest locate call; handlePermissionResult reads its isNeedCancel key,
     * so locate must have run before a permission result arrives.
     */
    private Map<String, String> arguments;

    /**
     * Set by LocateRunnable from showType (default "1", so true) and read again by
     * handlePermissionResult before it starts locating.
     */
    public boolean showLoading;

    /**
     * True only when the call passes locationAlert "1"; it decides between ElongPermissions'
     * direct request and the openLocationSwitch path.
     */
    public boolean locationAlert;

    /**
     * Created on first show and set to null on hide, so each show after a hide builds a new dialog
     * for the current activity.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds the Result from the most recently built LocateRunnable; permission-result paths answer
     * it, not a Result passed to them.
     */
    private MethodChannel.Result pendingResult;

    /**
     * Only the registrar constructor stores this.
     */
    private PluginRegistry.Registrar registrar;


    /**
     * Registration path where the activity and context come straight from the registrar, without
     * the ActivityAware callbacks.
     */
    private TCLocationPlugin2(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        this.activity = registrar.activity();
        this.appContext = registrar.context();
    }
    /**
     * Used by the FlutterPlugin path; onAttachedToEngine sets appContext and onAttachedToActivity
     * sets activity afterwards.
     */
    public TCLocationPlugin2() {
    }

    private void locate(MethodCall call, Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 18139, new Class[]{MethodCall.class, Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast is unchecked, and the runnable reads each value as a String. The work runs on
        // the UI thread because it may show a dialog or request permissions from the activity.
        if(activity != null && call != null && call.arguments != null){
            arguments = (Map<String, String>) call.arguments;
            activity.runOnUiThread(new LocateRunnable(arguments, result, activity));
        } else {
            reportLocation(null, result);
        }
    }

    /**
     * Carries one call's parameters and Result; building it also overwrites the outer
     * pendingResult with that Result.
     */
    public class LocateRunnable implements Runnable{
        public static ChangeQuickRedirect changeQuickRedirect;

        public Map<String, String> params;
        public Result result;
        public Activity activity;

        private LocateRunnable(Map<String, String> params, Result result, Activity activity) {
            this.params = params;
            this.result = result;
            this.activity = activity;
            pendingResult = result;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18147, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Defaults apply when a key is absent: showType "1", noCache "0", locationAlert "0".
            // For example, {noCache: "1"} shows the loading dialog, skips the cache and goes on to
            // the permission check.
            String showType = params.containsKey("showType") ? params.get("showType") : "1";
            String noCache = params.containsKey("noCache") ? params.get("noCache") : "0";
            String locationAlertT = params.containsKey("locationAlert") ? params.get("locationAlert") : "0";
            showLoading = "1".equals(showType);
            locationAlert = "1".equals(locationAlertT);
            // With noCache "0", the cache is used only if it already names a city. With "-1", the
            // cache is returned even when empty, and reportLocation then answers failure because
            // the city id is empty. Any other value forces a fresh fix.
            if ("0".equals(noCache) && !TextUtils.isEmpty(LocationClient.getOrCreatePlace().getLocationInfo().getCity()))//需要缓存且已经定位到城市
            {
                reportLocation(LocationClient.getOrCreatePlace(), result);
            }
            else if ("-1".equals(noCache))//只返回缓存
            {
                reportLocation(LocationClient.getOrCreatePlace(), result);
            }
            else if (ElongPermissions.hasPermissions(activity, LOCATION_PERMISSIONS)) {
                if (showLoading) {
                    showLoadingDialog("正在定位，请稍候…");
                }

                LocationChangeCallback callback = new LocationChangeCallback(result);
                LocationParams params = new LocationParams();
                // Timeout is 10 * 1000 = 10000 ms; when it passes, the callback's onTimeOut
                // answers failure.
                params.setTimeOutEnabled(true).setTimeOut(10 * 1000);//10S的超时
                LocationClient.getInstance().requestWithParams(params, callback);
            } else {//未授权
                if(locationAlert){
                    // Request code 100500 matches the case in handlePermissionResult, which
                    // continues the flow and answers pendingResult.
                    ElongPermissions.requestActivityPermissions(activity, "", 100500, LOCATION_PERMISSIONS);
                }else{
                    // When HeGuiService reports that privacy consent is still needed, no prompt is
                    // shown and failure is answered straight away.
                    final boolean privacyNeeded = HeGuiService.isPrivacyNeeded();
                    if (!privacyNeeded){
                        // Forwards the permission outcome to ElongPermissions together with this
                        // runnable's activity.
                        PermissionCallBack callBack = new PermissionCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 18148, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                ElongPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocateRunnable.this.activity);
                            }
                        };
                        try {
                            // The class and the exact seven-parameter signature are looked up by
                            // reflection. A missing class, a signature mismatch or an exception
                            // thrown inside the method all land in the catch block, which answers
                            // failure so the call still gets a reply.
                            Class<?> hego = Class.forName("com.fenvadex.tct.hegui.PermissionService");
                            Method method = hego.getDeclaredMethod("openLocationSwitch",
                                    Activity.class,int.class,String.class, boolean.class, IPermissionListener.class, boolean.class,String[].class);
                            method.setAccessible(true);
                            // The null receiver means openLocationSwitch is invoked as a static
                            // method; the arguments follow the declared parameter order.
                            method.invoke(null,activity,100500,"",true,callBack,false,LOCATION_PERMISSIONS);
                        } catch (Exception e) {
                            e.printStackTrace();
                            reportLocation(null, result);
                        }
                    }else {
                        reportLocation(null, pendingResult);
                    }
                }
            }
        }
    }

    /**
     * Holds the Result strongly, so it stays reachable until a callback answers it.
     */
    public class LocationChangeCallback implements LocationCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private final MethodChannel.Result result;

        private LocationChangeCallback(MethodChannel.Result resultRef) {
            this.result = resultRef;
        }

        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            if (PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false, 18149, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each outcome answers first and then dismisses the loading dialog that showLoading
            // may have opened.
            if(result != null){
                Log.d("Plugin2===", "onSuccess: "+placeInfo.getLocationInfo().getCity());
                reportLocation(placeInfo, result);
                hideLoadingDialog();
            }
        }

        @Override
        public void onFail(FailInfo failInfo) {
            if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 18150, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if(result != null){
                Log.d("Plugin2===", "onFail: "+failInfo.getLogInfo());
                // A null place makes reportLocation build a failure map whose authorize flags
                // reflect the current permission state.
                reportLocation(null, result);
                hideLoadingDialog();
            }
        }

        @Override
        public void onTimeOut() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18151, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if(result != null){
                Log.d("Plugin2===", "onTimeOut: ");
                // The 10-second timeout is answered in the same way as a failure.
                reportLocation(null, result);
                hideLoadingDialog();
            }
        }
    }

    /**
     * Both choices answer failure at once; choosing settings does not wait for the user to come
     * back.
     */
    public class LocationGotoSettingDialogListener implements PermissionUtils.GotoSettingDialogListener{
        public static ChangeQuickRedirect changeQuickRedirect;

        private final MethodChannel.Result result;

        private LocationGotoSettingDialogListener(MethodChannel.Result resultRef) {
            this.result = resultRef;
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18152, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            reportLocation(null,result);
        }

        @Override
        public void onGotoSetting() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18153, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            reportLocation(null,result);
        }
    }

    /**
     * Returns an empty string for a null place. Otherwise it nests latlongInfo (latitude and
     * longitude as strings) and locationInfo under one map and serializes them with JsonHelper,
     * e.g. {"latlongInfo":{...},"locationInfo":{...}}.
     */
    private static String buildLocationJson(PlaceInfo placeInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{placeInfo}, null, changeQuickRedirect, true, 18144, new Class[]{PlaceInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String locationJson = "";
        if (placeInfo != null) {
            Map infoMap = new HashMap();
            Map latlngInfo = new HashMap();
            Map locationInfo = new HashMap();

            latlngInfo.put("latitude", String.valueOf(placeInfo.getLocationInfo().getLatitude()));
            latlngInfo.put("longitude", String.valueOf(placeInfo.getLocationInfo().getLongitude()));
            locationInfo.put("poiName", placeInfo.getLocationInfo().getPoiName());
            locationInfo.put("address", placeInfo.getLocationInfo().getAddress());
            // City, province, scenery and district pairs are added only when their name is
            // non-empty; the district goes under areaName and areaId.
            if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                locationInfo.put("cityId", placeInfo.getCityId());
                locationInfo.put("cityName", placeInfo.getCityName());
            }
            if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
                locationInfo.put("provinceName", placeInfo.getProvinceName());
                locationInfo.put("provinceId", placeInfo.getProvinceId());
            }
            if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
                locationInfo.put("sceneryName", placeInfo.getSceneryName());
                locationInfo.put("sceneryId", placeInfo.getSceneryId());
            }
            if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
                locationInfo.put("areaName", placeInfo.getDistrictName());
                locationInfo.put("areaId", placeInfo.getDistrictId());
            }
            locationInfo.put("isChina", placeInfo.isChina());
            locationInfo.put("isOverseaCity", placeInfo.isOversea());
            // Outside China, countryName and provinceName come from the raw location info,
            // overwriting any provinceName set above. cityName falls back to the locality only
            // when it is missing or empty. countryId starts as null and is replaced when the place
            // carries a country name.
            if (!placeInfo.isChina()) {
                locationInfo.put("countryName", placeInfo.getLocationInfo().getCountry());
                locationInfo.put("provinceName", placeInfo.getLocationInfo().getAdminAreaLevel1());
                if (locationInfo.get("cityName") == null || TextUtils.isEmpty(locationInfo.get("cityName").toString())) {
                    locationInfo.put("cityName", placeInfo.getLocationInfo().getLocality());
                }
                locationInfo.put("displayName", placeInfo.getLocationInfo().getAddress());
                locationInfo.put("countryId", null);
                if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
                    locationInfo.put("countryName", placeInfo.getCountryName());
                    locationInfo.put("countryId", placeInfo.getCountryId());
                }
            }
            infoMap.put("latlongInfo", latlngInfo);
            infoMap.put("locationInfo", locationInfo);
            locationJson = JsonHelper.getInstance().toJson(infoMap);
        }
        return locationJson;
    }

    private void showLoadingDialog(String txt){
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 18141, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(activity != null){
            // Not cancelable, so the user cannot dismiss it while a fix is pending; a shown dialog
            // only gets its text updated.
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.setLoadingText(txt);
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(loadingDialog != null){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void reportLocation(PlaceInfo placeInfo, MethodChannel.Result result){
        if (PatchProxy.proxy(new Object[]{placeInfo, result}, this, changeQuickRedirect, false, 18143, new Class[]{PlaceInfo.class, MethodChannel.Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // A Result already recorded gets no further reply, so a late callback after an earlier
        // answer is dropped. The set's weak keys let entries vanish once a Result is no longer
        // referenced.
        if (reportedResults.contains(result)) {
            return;
        }

        // Success requires a non-empty city id; a place with coordinates but no city id is
        // reported as failure. A success reply looks like {isSuccess "1", isAuthorize "1",
        // isCancel "0", info <json>}.
        if(placeInfo != null && placeInfo.getCityId().length() > 0){
            Map map = new HashMap();
            map.put("isSuccess","1");
            map.put("isAuthorize","1");
            map.put("isCancel","0");
            map.put("info",buildLocationJson(placeInfo));
            result.success(map);
        }else{
            Map map = new HashMap();
            //上报不成功
            map.put("isSuccess","0");
            // Checks fine location only, against the activity when attached and otherwise
            // appContext. Granted gives isAuthorize "1" and isCancel "0"; not granted gives "0"
            // and "1".
            if (ElongPermissions.hasPermissions(activity != null ? activity : appContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                //是否授权，1：已授权，0：未授权
                map.put("isAuthorize","1");
                //是否取消授权，1：已取消，0：未取消
                map.put("isCancel","0");
            }else{
                map.put("isAuthorize","0");
                map.put("isCancel","1");
            }
            result.success(map);
        }
        // Recorded only after success() returns, so the check above sees it on any later attempt.
        reportedResults.add(result);
    }

    /**
     * 插件注册
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        if (PatchProxy.proxy(new Object[]{registrar}, null, changeQuickRedirect, true, 18137, new Class[]{PluginRegistry.Registrar.class}, Void.TYPE).isSupported) {
            return;
        }
        // The static channel is replaced on each registration, and the new plugin instance becomes
        // its handler.
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new TCLocationPlugin2(registrar));
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (PatchProxy.proxy(new Object[]{call, result}, this, changeQuickRedirect, false, 18138, new Class[]{MethodCall.class, Result.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only appLocate is handled; any other method name returns without touching result.
        switch (call.method) {
            case "appLocate":
                locate(call, result);
                break;
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 18140, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first grant is checked; an empty grant array counts as denied.
        boolean bDone = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        switch (requestCode) {
            case 100500:
                if(bDone){
                    if(showLoading){
                        showLoadingDialog("正在定位，请稍候…");
                    }

                    // Answers the Result that the LocateRunnable stored in pendingResult before it
                    // asked for permission.
                    LocationChangeCallback callback = new LocationChangeCallback(pendingResult);
                    LocationParams params = new LocationParams();
                    params.setTimeOutEnabled(true).setTimeOut(10 * 1000);//10S的超时
                    LocationClient.getInstance().requestWithParams(params, callback);
                }else{
                    // arguments is non-null here, since only the runnable that locate built can
                    // request code 100500. When isNeedCancel is "1" and locationAlert is set with
                    // an activity present, the settings dialog's listener answers; every other
                    // branch answers failure directly.
                    if(arguments.containsKey("isNeedCancel") && arguments.get("isNeedCancel").equals("1")){
                        if(locationAlert){
                            if(activity != null){
                                PermissionUtils.showGotoSettingDialogsWithListener(activity, LOCATION_PERMISSIONS, new LocationGotoSettingDialogListener(pendingResult));

                            }else{
                                reportLocation(null,pendingResult);
                            }
                        }else{
                            reportLocation(null,pendingResult);
                        }
                    }else{
                        // The settings dialog is shown only when locationAlert is set, an activity
                        // is attached and privacy consent is not needed; failure is answered
                        // either way.
                        if (locationAlert && activity != null && !HeGuiService.isPrivacyNeeded()) {
                            PermissionUtils.showGotoSettingDialogs(activity, LOCATION_PERMISSIONS);
                        }
                        reportLocation(null,pendingResult);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 18145, new Class[]{FlutterPlugin.FlutterPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        appContext = binding.getApplicationContext();
        // Creates the channel under the same name as registerWith; the activity arrives later
        // through onAttachedToActivity.
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        if (PatchProxy.proxy(new Object[]{binding}, this, changeQuickRedirect, false, 18146, new Class[]{ActivityPluginBinding.class}, Void.TYPE).isSupported) {
            return;
        }
        // Later locate calls need this activity; until it is set they answer failure.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // While detached for a configuration change, locate answers failure until
        // onReattachedToActivityForConfigChanges sets the activity again.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // From here on, locate answers failure, and reportLocation checks permission against
        // appContext.
        activity = null;
    }
}
