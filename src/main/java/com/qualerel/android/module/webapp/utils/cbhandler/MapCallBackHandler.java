/*
 * Answers a web page's bridge request for the device location and sends it back as an
 * AppLocateCBData. callService stores the bridge environment and callback, then requestLocation
 * either answers at once from the location cached by LocationClient or asks for location
 * permission and starts a timed location request. Results return through callbackPlace or
 * callbackResult. These merge the located place, the selected place and the permanent place from
 * MemoryCache and report whether permission is granted. Shared callback and observer instances are
 * reused across requests, and onDestroy unregisters both and closes the loading dialog.
 */
package com.qualerel.android.module.webapp.utils.cbhandler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.PermanentPlaceInfo;
import com.qualerel.android.global.entity.SelectedPlaceInfo;
import com.qualerel.android.module.webapp.LifeCircleHandler;
import com.qualerel.android.module.webapp.entity.map.cbdata.AppLocateCBData;
import com.qualerel.android.module.webapp.entity.map.cbdata.LocationInfo;
import com.qualerel.android.module.webapp.entity.map.cbdata.UsualPlaceInfo;
import com.qualerel.android.module.webapp.entity.map.params.AppLocateParamsObject;
import com.qualerel.android.module.webapp.utils.handler.IDestroyHandler;
import com.qualerel.android.module.webapp.utils.handler.IH5ViewHandler;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.location.LocationCallback;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationObserver;
import com.qualerel.location.LocationParams;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeEnv;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * Registered as a bridge service for location calls, and as a destroy handler so its location
 * listeners can be removed when the page goes away.
 */
public class MapCallBackHandler implements BridgeService, IDestroyHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both location permissions are requested together, and callbackResult reads only index 0
     * (coarse) of the matching check result to set locationSwitch.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Non-cancelable dialog shown while a live location request runs with showType "1". The
     * callback, the observer and onDestroy all dismiss it.
     */
    private LoadingDialog loadingDialog;
    private LifeCircleHandler lifeCircleHandler;
    /**
     * Set on the first callService call only and then kept, so its context must stay the same
     * activity for this handler's lifetime.
     */
    private BridgeEnv bridgeEnv;
    /**
     * Created lazily on the first permission grant and reused, so a later request replaces the
     * call content an earlier pending request would answer.
     */
    private LocationChangeCallback locationChangeCallback;
    /**
     * Replaced on every callService call, so any result, even one from an earlier request, goes
     * through the most recent callback.
     */
    private BridgeCallBack bridgeCallBack;
    /**
     * Created lazily for changeCallBack requests, and its registration is dropped again when a
     * request without changeCallBack arrives.
     */
    private WebappLocationObserver webappLocationObserver;

    /**
     * The dialog is made non-cancelable so the user cannot dismiss it while a location request is
     * still running.
     */
    public MapCallBackHandler(Context context,LifeCircleHandler lifeCircleHandler) {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        this.lifeCircleHandler = lifeCircleHandler;
    }

    /**
     * Parses the page parameters and returns silently, with no answer to the page, when they are
     * missing. Either it answers straight from cache or it requests permission and then a live
     * location.
     */
    private void requestLocation(final H5CallContentWrapper h5CallContent) {
        // When PatchProxy.proxy reports the call as supported, the body is skipped and nothing
        // else in this method runs.
        if (PatchProxy.proxy(new Object[]{h5CallContent}, this, changeQuickRedirect, false, 30977, new Class[]{H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<AppLocateParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(AppLocateParamsObject.class);
        if (h5CallTObject == null || h5CallTObject.param == null) return;
        // Only the exact string "true" turns on continuous updates. Null, "TRUE" or "1" all count
        // as false.
        final boolean changeCallBack = "true".equals(h5CallTObject.param.changeCallBack);
        if (changeCallBack) {
            // The same observer instance is reused. Setting the call content again makes future
            // updates go to the latest request's page call.
            if (webappLocationObserver == null) {
                webappLocationObserver = new WebappLocationObserver();
            }
            webappLocationObserver.setCallContent(h5CallContent);
            lifeCircleHandler.addViewHandler(webappLocationObserver);
            LocationClient.getInstance().addObserver(webappLocationObserver);
        } else {
            // A request without changeCallBack stops earlier continuous updates by unregistering
            // the observer from LocationClient and the lifecycle handler.
            if (webappLocationObserver!=null){
                webappLocationObserver.onPageStarted();
            }
        }
        // cacheType "1" answers from cache only when the cached place already has a non-empty
        // city, so an empty cache falls through to a live request. cacheType "3" always answers
        // from cache, even an empty one. Any other value, null included, goes on to request
        // permission and locate.
        if ("1".equals(h5CallTObject.param.cacheType) && !TextUtils.isEmpty(LocationClient.getOrCreatePlace().getLocationInfo().getCity())) {
            //返回缓存
            callbackPlace(null, h5CallContent);
            return;
        } else if ("3".equals(h5CallTObject.param.cacheType)) {
            //返回缓存
            callbackPlace(null, h5CallContent);
            return;
        }

        // Final copies are needed because the anonymous permission callbacks below capture them.
        final H5CallTObject<AppLocateParamsObject> h5CallTObject2 = h5CallTObject;
        final BridgeEnv bridgeEnv = this.bridgeEnv;
        final boolean byClick = "true".equals(h5CallTObject.param.click);
        // The bridge context must be a BaseActivity, or this cast throws ClassCastException.
        // bridgeEnv is already set because callService assigns it before calling here.
        final BaseActivity baseActivity = (BaseActivity) bridgeEnv.context;
        // Only the string "true" for click selects requestPermissionsByClick. Both branches
        // install callbacks with the same behaviour.
        if (byClick) {
            ((BaseActivity) bridgeEnv.context).requestPermissionsByClick(baseActivity, locationPermissions, 1, new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionGranted(int requestCode, ArrayList<String> permissionList) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30984, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The blocking loading dialog appears only when showType is exactly "1". In
                    // every other case the lookup runs with no visible indicator.
                    if ("1".equals(h5CallTObject2.param.showType)) {
                        loadingDialog.setLoadingText("正在定位，请稍候…");
                        loadingDialog.show();
                    }
                    // Setting the parameters on the shared callback before starting the request
                    // makes sure the result is routed to this page call and this changeCallBack
                    // mode.
                    if (locationChangeCallback==null){
                        locationChangeCallback = new LocationChangeCallback();
                    }
                    locationChangeCallback.setCallParams(h5CallContent, changeCallBack);
                    // timeoutInterval is in seconds and is turned into milliseconds, for example
                    // "15" gives 15000. A null or non-numeric value makes parseInt throw
                    // NumberFormatException, so the 10000 ms default stays. Values above 2147483
                    // seconds overflow int when multiplied.
                    int interval = 10000;
                    try {
                        interval = Integer.parseInt(h5CallTObject2.param.timeoutInterval)*1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    LocationParams locationParams = new LocationParams();
                    // The timeout is always enabled, so a stuck request ends in
                    // LocationChangeCallback.onTimeOut and not in silence.
                    locationParams.setTimeOutEnabled(true).setTimeOut(interval);
                    LocationClient.getInstance().requestWithParams(locationParams,locationChangeCallback);
                }

                @Override
                public void onPermissionDenied(int requestCode, ArrayList<String> permissionList) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30985, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A denial is reported as status "2". callbackResult then still sends whatever
                    // cached location it can build.
                    callbackResult("2", null, h5CallContent);
                }

                @Override
                public void onPermissionDeniedForever(int requestCode, ArrayList<String> permissionList) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30986, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A permanent denial sends nothing back to the page. It only shows the
                    // go-to-settings dialog, unless locationAlert is exactly "false".
                    if (!"false".equals(h5CallTObject2.param.locationAlert)) {
                        PermissionUtils.showGotoSettingDialogs(baseActivity,locationPermissions);
                    }
                }
            });
        } else {
            ((BaseActivity) bridgeEnv.context).requestPermissions(baseActivity, locationPermissions, 1, new PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionGranted(int requestCode, ArrayList<String> permissionList) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30987, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if ("1".equals(h5CallTObject2.param.showType)) {
                        loadingDialog.setLoadingText("正在定位，请稍候…");
                        loadingDialog.show();
                    }
                    if (locationChangeCallback==null){
                        locationChangeCallback = new LocationChangeCallback();
                    }
                    locationChangeCallback.setCallParams(h5CallContent, changeCallBack);
                    int interval = 10000;
                    try {
                        interval = Integer.parseInt(h5CallTObject2.param.timeoutInterval)*1000;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    LocationParams locationParams = new LocationParams();
                    locationParams.setTimeOutEnabled(true).setTimeOut(interval);
                    LocationClient.getInstance().requestWithParams(locationParams,locationChangeCallback);
                }

                @Override
                public void onPermissionDenied(int requestCode, ArrayList<String> permissionList) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30988, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    callbackResult("2", null, h5CallContent);
                }

                @Override
                public void onPermissionDeniedForever(int requestCode, ArrayList<String> permissionList) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissionList}, this, changeQuickRedirect, false, 30989, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!"false".equals(h5CallTObject2.param.locationAlert)) {
                        PermissionUtils.showGotoSettingDialogs(baseActivity,locationPermissions);
                    }
                }
            });
        }

    }
    /**
     * Copies a located place into the bridge result. Core fields are always copied, optional named
     * fields only when non-empty. Places outside China are then overlaid with country and
     * administrative-level fields. Either argument being null leaves the target untouched.
     */
    private void fillLocationInfo(PlaceInfo placeInfo, LocationInfo locationInfo) {
        if (PatchProxy.proxy(new Object[]{placeInfo, locationInfo}, this, changeQuickRedirect, false, 30979, new Class[]{PlaceInfo.class, LocationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (placeInfo != null && locationInfo != null) {
            // lon and lat come from the PlaceInfo itself, while googleLat and googleLon come from
            // its nested location info, so the two pairs can differ.
            locationInfo.lon = String.valueOf(placeInfo.getLongitude());
            locationInfo.lat = String.valueOf(placeInfo.getLatitude());
            locationInfo.address = placeInfo.getLocationInfo().getAddress();
            locationInfo.street = placeInfo.getLocationInfo().getStreet();
            locationInfo.streetNumber = placeInfo.getLocationInfo().getStreetNumber();
            locationInfo.googleLat = String.valueOf(placeInfo.getLocationInfo().getLatitude());
            locationInfo.googleLon = String.valueOf(placeInfo.getLocationInfo().getLongitude());
            if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                locationInfo.cityName = placeInfo.getCityName();
            }
            if (!TextUtils.isEmpty(placeInfo.getCityId())) {
                locationInfo.cityId = placeInfo.getCityId();
            }
            if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
                locationInfo.provinceName = placeInfo.getProvinceName();
                // The province id is copied only together with a non-empty name, so an empty name
                // leaves the earlier id in place. Scenery and district follow the same rule.
                locationInfo.provinceId = placeInfo.getProvinceId();
            }
            if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
                locationInfo.sceneryName = placeInfo.getSceneryName();
                locationInfo.sceneryId = placeInfo.getSceneryId();
            }
            if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
                locationInfo.districtName = placeInfo.getDistrictName();
                locationInfo.districtId = placeInfo.getDistrictId();
            }
            if (!TextUtils.isEmpty(placeInfo.getLocationInfo().getPoiName())) {
                locationInfo.POIName = placeInfo.getLocationInfo().getPoiName();
            }
            if (!TextUtils.isEmpty(placeInfo.getLocationInfo().getAoiName())) {
                locationInfo.AOIName = placeInfo.getLocationInfo().getAoiName();
            }
            // Concatenating onto "" turns the timestamp into a string, for example 1500 gives
            // "1500".
            locationInfo.locateTimestamp = "" + placeInfo.getLocationInfo().getLocationTime();
            locationInfo.rawLocationResponse = placeInfo.getRawLocationResponse();
            // Outside China, provinceName is overwritten with administrative level 1 even when it
            // was set above, and address is assigned a second time.
            if (!placeInfo.isChina()) {
                locationInfo.geocodeServerType = "3";
                locationInfo.countryName = placeInfo.getLocationInfo().getCountry();
                locationInfo.countryCode = placeInfo.getLocationInfo().getCountryCode();
                locationInfo.provinceName = placeInfo.getLocationInfo().getAdminAreaLevel1();
                locationInfo.provinceCode = placeInfo.getLocationInfo().getAdminAreaLevel1Code();
                locationInfo.level_2_name = placeInfo.getLocationInfo().getAdminAreaLevel2();
                locationInfo.levle_2_code = placeInfo.getLocationInfo().getAdminAreaLevel2Code();
                // Locality is used for cityName only as a fallback when the place had no city name
                // of its own.
                if (TextUtils.isEmpty(locationInfo.cityName)) {
                    locationInfo.cityName = placeInfo.getLocationInfo().getLocality();
                }
                locationInfo.cityCode = placeInfo.getLocationInfo().getLocalityCode();
                locationInfo.address = placeInfo.getLocationInfo().getAddress();
                // countryId is reset to "" first, so a place with no country id reports "" and not
                // a value from before.
                locationInfo.countryId = "";
                if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                    locationInfo.destName = placeInfo.getCityName();
                    locationInfo.destId = placeInfo.getCityId();
                }
                if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
                    locationInfo.countryName = placeInfo.getCountryName();
                }

                if (!TextUtils.isEmpty(placeInfo.getCountryId())) {
                    locationInfo.countryId = placeInfo.getCountryId();
                }
                if (!TextUtils.isEmpty(placeInfo.getForeignType())) {
                    locationInfo.type = placeInfo.getForeignType();
                }
                if (!TextUtils.isEmpty(placeInfo.getLocationInfo().getFloor())) {
                    locationInfo.floor = placeInfo.getLocationInfo().getFloor();
                }
            }
        }
    }

    /**
     * Copies the user's selected place into the selectedPlaceInfo part of the result. Name and id
     * pairs are copied only when the name is non-empty, and extra country and destination fields
     * are added outside China.
     */
    private void fillFromSelectedPlace(SelectedPlaceInfo selectedPlaceInfo, LocationInfo selectedLocation) {
        if (PatchProxy.proxy(new Object[]{selectedPlaceInfo, selectedLocation}, this, changeQuickRedirect, false, 30980, new Class[]{SelectedPlaceInfo.class, LocationInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedPlaceInfo != null && selectedLocation != null) {
            // geocodeServerType is cleared, so the selected place never carries the "3" marker
            // that fillLocationInfo sets.
            selectedLocation.geocodeServerType = null;
            if (!TextUtils.isEmpty(selectedPlaceInfo.getCityName())) {
                selectedLocation.cityName = selectedPlaceInfo.getCityName();
                selectedLocation.cityId = selectedPlaceInfo.getCityId();
            }

            if (!TextUtils.isEmpty(selectedPlaceInfo.getProvinceName())) {
                selectedLocation.provinceName = selectedPlaceInfo.getProvinceName();
                selectedLocation.provinceId = selectedPlaceInfo.getProvinceId();
            }
            if (!TextUtils.isEmpty(selectedPlaceInfo.getSceneryName())) {
                selectedLocation.sceneryName = selectedPlaceInfo.getSceneryName();
                selectedLocation.sceneryId = selectedPlaceInfo.getSceneryId();
            }
            if (!TextUtils.isEmpty(selectedPlaceInfo.getDistrictName())) {
                selectedLocation.districtName = selectedPlaceInfo.getDistrictName();
                selectedLocation.districtId = selectedPlaceInfo.getDistrictId();
            }
            // Outside China the country and destination fields are copied with no emptiness check,
            // and countryCode is forced to "".
            if (!selectedPlaceInfo.isChina()) {
                selectedLocation.countryCode = "";
                selectedLocation.countryId = selectedPlaceInfo.getCountryId();
                selectedLocation.countryName = selectedPlaceInfo.getCountryName();
                selectedLocation.destId = selectedPlaceInfo.getCityId();
                selectedLocation.destName = selectedPlaceInfo.getCityName();
            }
        }
    }
    /**
     * Always returns an object. With no permanent place in MemoryCache, or with empty names, the
     * fields stay at their defaults.
     */
    private UsualPlaceInfo buildUsualPlaceInfo() {
        // When PatchProxy.proxy reports the call as supported, its result is returned in place of
        // the one built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30981, new Class[0], UsualPlaceInfo.class);
        if (proxyResult.isSupported) {
            return (UsualPlaceInfo) proxyResult.result;
        }
        // City and province are each copied as a name and id pair, and only when the name is
        // non-empty.
        PermanentPlaceInfo permanentPlaceInfo = MemoryCache.Instance.getPermanentPlace();
        UsualPlaceInfo usualPlaceInfo = new UsualPlaceInfo();
        if (permanentPlaceInfo != null) {
            if (!TextUtils.isEmpty(permanentPlaceInfo.getCityName())) {
                usualPlaceInfo.cityId = permanentPlaceInfo.getCityId();
                usualPlaceInfo.cityName = permanentPlaceInfo.getCityName();
            }
            if (!TextUtils.isEmpty(permanentPlaceInfo.getProvinceName())) {
                usualPlaceInfo.provinceId = permanentPlaceInfo.getProvinceId();
                usualPlaceInfo.provinceName = permanentPlaceInfo.getProvinceName();
            }
        }
        return usualPlaceInfo;
    }

    /**
     * Answers the page with status "1" and a place. Null, or a place without a city id, is swapped
     * for the place cached by LocationClient.
     */
    private void callbackPlace(PlaceInfo placeInfo, H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{placeInfo, h5CallContent}, this, changeQuickRedirect, false, 30978, new Class[]{PlaceInfo.class, H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: a fresh fix whose city id is still empty is dropped in favour of the cached
        // place.
        if (placeInfo == null || TextUtils.isEmpty(placeInfo.getCityId())) {
            placeInfo = LocationClient.getOrCreatePlace();
        }
        LocationInfo locationInfo = null;
        // If even the cached place has no city id, locationInfo stays null and callbackResult
        // builds one from coordinates alone.
        if (!TextUtils.isEmpty(placeInfo.getCityId())) {
            locationInfo = new LocationInfo();
            fillLocationInfo(placeInfo, locationInfo);
        }

        callbackResult("1", locationInfo, h5CallContent);
    }

    /**
     * Builds and sends the full result. Status "1" means success and "2" means failure or denial.
     * A null call content, or parameters that do not parse, sends nothing.
     */
    private void callbackResult(String status, LocationInfo locationInfo, H5CallContentWrapper h5CallContent) {
        if (PatchProxy.proxy(new Object[]{status, locationInfo, h5CallContent}, this, changeQuickRedirect, false, 30982, new Class[]{String.class, LocationInfo.class, H5CallContentWrapper.class}, Void.TYPE).isSupported) {
            return;
        }
        if (h5CallContent == null){
            return;
        }
        H5CallTObject<AppLocateParamsObject> h5CallTObject = h5CallContent.getH5CallContentObject(AppLocateParamsObject.class);
        if (h5CallTObject != null && h5CallTObject.param != null) {
            // The failure toast appears only with status "2" and when the page asked for showType
            // "1".
            if ("2".equals(status) && h5CallTObject.param != null && "1".equals(h5CallTObject.param.showType)) {
                UiKit.showShortToast("定位失败", TongChengApplication.getApplication().getApplicationContext());
            }
            // Failure paths pass null, so the page still gets the last cached location when one is
            // available.
            if (locationInfo == null) {
                locationInfo = new LocationInfo();
                PlaceInfo place = LocationClient.getOrCreatePlace();
                // A cached place whose coordinates are both 0.0 counts as never located, and the
                // page receives an empty LocationInfo. Example: longitude 0.0 and latitude 31.2
                // would still be copied.
                if(place.getLongitude() != 0.0 || place.getLatitude() != 0.0) {
                    fillLocationInfo(place, locationInfo);
                }
            }
            LocationInfo selectedLocation = new LocationInfo();
            // isNeedDefault stays true unless the page sends exactly "false". An empty or missing
            // value keeps the default.
            boolean isNeedDefault = true;
            if (h5CallTObject.param != null && !TextUtils.isEmpty(h5CallTObject.param.isNeedDefault)) {
                isNeedDefault = !"false".equals(h5CallTObject.param.isNeedDefault);
            }
            SelectedPlaceInfo selectedPlace = MemoryCache.Instance.getSelectPlace(isNeedDefault);
            if (selectedPlace != null) {
                // The selected city is mirrored into locationInfo only for places in China with a
                // non-empty city name. Places outside China appear only in selectedPlaceInfo.
                if (selectedPlace.isChina() && !TextUtils.isEmpty(selectedPlace.getCityName())) {
                    locationInfo.selectCityId = selectedPlace.getCityId();
                    locationInfo.selectCityName = selectedPlace.getCityName();
                }
                fillFromSelectedPlace(selectedPlace, selectedLocation);
            }
            // When no place is selected, selectedPlaceInfo is still sent as an empty LocationInfo
            // and never as null.
            AppLocateCBData cbData = new AppLocateCBData();
            cbData.locationInfo = locationInfo;
            cbData.selectedPlaceInfo = selectedLocation;
            cbData.permanentPlaceInfo = buildUsualPlaceInfo();
            BaseActivity baseActivity = (BaseActivity) bridgeEnv.context;
            // The permission state is read again at reply time, so locationSwitch is "1" only when
            // the coarse permission is currently granted, and "0" otherwise.
            cbData.locationSwitch = baseActivity.checkPermissions(baseActivity, locationPermissions)[0] != PackageManager.PERMISSION_GRANTED ? "0" : "1";
            bridgeCallBack.onResult(h5CallContent, cbData);
        }
    }

    /**
     * Entry point for the bridge. params must be an H5CallContentWrapper, or the cast throws
     * ClassCastException.
     */
    @Override
    public void callService(BridgeEnv bridgeEnv, BridgeCallBack bridgeCallBack, Object params, String funcType) {
        if (PatchProxy.proxy(new Object[]{bridgeEnv, bridgeCallBack, params, funcType}, this, changeQuickRedirect, false, 30976, new Class[]{BridgeEnv.class, BridgeCallBack.class, Object.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first environment is kept. Later calls with a different environment do not replace
        // it.
        if (this.bridgeEnv == null) {
            this.bridgeEnv = bridgeEnv;
        }
        // The callback is updated before requesting, so even cache answers sent synchronously from
        // requestLocation use it.
        this.bridgeCallBack = bridgeCallBack;
        requestLocation((H5CallContentWrapper) params);
    }

    /**
     * Stops both location listeners and closes the dialog, so no result is delivered to the page
     * after destruction.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30983, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both the observer and the callback are passed to LocationClient even if they were never
        // created in this handler's lifetime.
        LocationClient.getInstance().removeObserver(webappLocationObserver);
        LocationClient.getInstance().removeCallback(locationChangeCallback);
        // The dialog is dismissed only while it is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * One-shot result listener for a live location request. Each outcome dismisses the loading
     * dialog, and failure and timeout are reported as status "2".
     */
    public class LocationChangeCallback implements LocationCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private H5CallContentWrapper callContent;
        /**
         * Mirrors the changeCallBack flag of the request that last set the parameters.
         */
        private boolean changeCallBack = false;

        private LocationChangeCallback() {}

        /**
         * Must be called before each requestWithParams so the result answers the right page call.
         */
        public void setCallParams(H5CallContentWrapper h5CallContent, boolean changeCallBack) {
            this.callContent = h5CallContent;
            this.changeCallBack = changeCallBack;
        }

        /**
         * A successful fix is reported with status "1" through callbackPlace unless continuous
         * updates were asked for.
         */
        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            if (PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false, 30990, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // In changeCallBack mode this single success is not answered here. The page gets
            // places only through the WebappLocationObserver registered for that mode.
            if (!changeCallBack) {
                callbackPlace(placeInfo, callContent);
            }

            // The dialog is dismissed after the callback, whichever mode was used.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        /**
         * A failure is reported as status "2", and the page still receives the cached location
         * that callbackResult builds.
         */
        @Override
        public void onFail(FailInfo failInfo) {
            if (PatchProxy.proxy(new Object[]{failInfo}, this, changeQuickRedirect, false, 30991, new Class[]{FailInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            callbackResult("2", null, callContent);

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        /**
         * A timeout after the configured interval is treated the same as a failure.
         */
        @Override
        public void onTimeOut() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30992, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            callbackResult("2", null, callContent);

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Continuous location listener tied to the page lifecycle. While the page is paused it keeps
     * only the newest place, and it delivers that place on resume. Failures and timeouts only
     * close the dialog and send nothing to the page.
     */
    public class WebappLocationObserver implements LocationObserver, IH5ViewHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private H5CallContentWrapper callContent;
        /**
         * Holds at most one undelivered place. A newer fix that arrives while paused replaces the
         * older one.
         */
        private PlaceInfo pendingPlace;
        /**
         * Starts as true, so updates are delivered at once until onPause is called.
         */
        private boolean resumed = true;

        private WebappLocationObserver() {}

        public void setCallContent(H5CallContentWrapper callContent) {
            this.callContent = callContent;
        }

        /**
         * Success is delivered on the UI thread through the activity while resumed, and otherwise
         * held for onResume. With no call content set, nothing is delivered.
         */
        @Override
        public void onLocationSuccess(final PlaceInfo placeInfo) {
            if (PatchProxy.proxy(new Object[]{placeInfo}, this, changeQuickRedirect, false, 30993, new Class[]{PlaceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callContent != null) {
                // The bridge context must be an Activity for runOnUiThread. The place is captured
                // as final so the Runnable can use it.
                if (resumed) {
                    ((Activity) bridgeEnv.context).runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30996, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            callbackPlace(placeInfo, callContent);
                        }
                    });
                } else {
                    // Only the latest place is kept, so fixes that arrive during a pause collapse
                    // into one delivery.
                    pendingPlace = placeInfo;
                }
            }
            // The dialog is dismissed even when the place is only held for later.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        /**
         * A failure here sends no status to the page. The one-shot callback reports failures
         * instead.
         */
        @Override
        public void onLocationFail(FailInfo failInfo) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onLocationTimeOut() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        /**
         * Unregisters from both LocationClient and the lifecycle handler. requestLocation also
         * calls this to switch off continuous mode.
         */
        @Override
        public void onPageStarted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30994, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Both registrations are removed together, matching the two adds in requestLocation.
            LocationClient.getInstance().removeObserver(this);
            lifeCircleHandler.removeViewHandler(this);
        }

        /**
         * After a pause, new places are held and not sent.
         */
        @Override
        public void onPause() {
            this.resumed = false;
        }

        /**
         * Sends any place held during the pause on the calling thread, then clears it, so each
         * held place is delivered at most once.
         */
        @Override
        public void onResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30995, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.resumed = true;
            // A held place with no call content is not sent.
            if (pendingPlace != null && callContent != null) {
                callbackPlace(pendingPlace, callContent);
            }
            // Cleared even when nothing was sent, so a stale place cannot leak into a later
            // resume.
            pendingPlace = null;
        }
    }
}
