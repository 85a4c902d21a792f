/*
 * Shows a location from the page either in the in-app map activity or through navigation. call
 * rejects requests that have no centerLocation latitude. It then picks showMapSelector when
 * showSelector is "true" and openTcMap otherwise. showMapSelector offers a navigation-app dialog
 * starting from the current place when isCustom is "true" and a position is known; otherwise it
 * hands the point to MapUtil.openMapApp. Any exception there falls back to openTcMap, which is
 * also what the dialog's callback runs. openTcMap passes the map parameters to TcMapActivity
 * directly as an Intent extra.
 */
package com.qualerel.android.module.webapp.bridge.map;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.map.MapUtil;
import com.qualerel.android.module.map.TcMapActivity;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.entity.NavigationInfo;
import com.qualerel.android.module.map.entity.TcMapParameters;
import com.qualerel.android.module.map.view.ChooseNavigationAppDialogHelper;
import com.qualerel.android.module.webapp.entity.map.params.CenterLocationInfo;
import com.qualerel.android.module.webapp.entity.map.params.ShowLocationParamsObject;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.UiKit;

/**
 * 打开导航地图
 */
@TcBridge(func = "open_navigation_map", obj = "_tc_ntv_map")
public class OpenNavigationMap extends BaseBridgeFun {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts TcMapActivity with one marker. If lat or lon is empty, no activity starts and nothing
     * is shown, because only the outer catch produces a toast.
     */
    private void openTcMap(final H5CallTObject<ShowLocationParamsObject> showLocationObject) {
        if (PatchProxy.proxy(new Object[]{showLocationObject}, this, changeQuickRedirect, false, 30278, new Class[]{H5CallTObject.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            CenterLocationInfo locationInfo = showLocationObject.param.centerLocation;
            Intent intent = new Intent(env.context, TcMapActivity.class);
            TcMapParameters tcMapParameters = new TcMapParameters();
            if (!TextUtils.isEmpty(locationInfo.lat) && !TextUtils.isEmpty(locationInfo.lon)) {
                MarkerInfo markerInfo = null;
                // An unparsable coordinate does not abort: the marker is placed at 0.0, 0.0 with
                // the given name and the activity still opens.
                try {
                    markerInfo = new MarkerInfo(Double.parseDouble(locationInfo.lat), Double.parseDouble(locationInfo.lon), locationInfo.showName);
                } catch (Exception e) {
                    markerInfo = new MarkerInfo(0.0d, 0.0d, locationInfo.showName);
                }
                // Only the exact string "true" in isCustom enables showOtherNavigation; "TRUE" or
                // "1" leave it false.
                tcMapParameters.showOtherNavigation = "true".equals(showLocationObject.param.isCustom);
                tcMapParameters.markerInfoList.add(markerInfo);
                intent.putExtra("tcMapData", tcMapParameters);
                env.context.startActivity(intent);
            }
        } catch (Exception e) {
            UiKit.showShortToast("位置信息错误，无法使用地图功能", env.context);
        }
    }

    private void showMapSelector(final H5CallTObject<ShowLocationParamsObject> showLocationObject) {
        if (PatchProxy.proxy(new Object[]{showLocationObject}, this, changeQuickRedirect, false, 30279, new Class[]{H5CallTObject.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            CenterLocationInfo locationInfo = showLocationObject.param.centerLocation;

            // The current place is the navigation start. A latitude or longitude of exactly 0
            // counts as unknown and sends the request to openMapApp instead.
            PlaceInfo placeInfo = LocationClient.getOrCreatePlace();

            // In the other branch the name is cleaned before openMapApp: "Plaza（North）" becomes
            // "Plaza North", and a null name becomes an empty string.
            if ("true".equals(showLocationObject.param.isCustom) && placeInfo.getLatitude() != 0
                    && placeInfo.getLongitude() != 0) {
                NavigationInfo naviInfo = new NavigationInfo();
                naviInfo.startLat = placeInfo.getLatitude();
                naviInfo.startLon = placeInfo.getLongitude();
                naviInfo.startName = "当前位置";
                // call never checks lon for emptiness, so an empty lon throws here and the outer
                // catch falls back to openTcMap.
                naviInfo.endLat = Double.parseDouble(locationInfo.lat);
                naviInfo.endLon = Double.parseDouble(locationInfo.lon);
                naviInfo.endName = showLocationObject.param.centerLocation.showName;

                ChooseNavigationAppDialogHelper viewHelper = new ChooseNavigationAppDialogHelper(env.context, naviInfo,
                        new ChooseNavigationAppDialogHelper.NavigationCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onCallBack() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30280, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Runs when the dialog helper calls back, and opens the same
                                // request in the in-app map.
                                openTcMap(showLocationObject);
                            }
                        });
                viewHelper.showNavigationDialog();
            } else {
                // 地名中的全角左括号换成空格，全角右括号去掉
                MapUtil.openMapApp(env.context, Double.parseDouble(locationInfo.lat),
                        Double.parseDouble(locationInfo.lon), showLocationObject.param.centerLocation.showName != null
                                ? showLocationObject.param.centerLocation.showName.replace("（", " ").replace("）", "")
                                : "");
            }
        } catch (Exception e) {
            // Reached on any exception in either branch, including a failed parse of lat or lon
            // and any failure from the dialog helper or openMapApp.
            openTcMap(showLocationObject);
        }
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30277, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        H5CallTObject<ShowLocationParamsObject> showLocationObject = h5CallContent
                .getH5CallContentObject(ShowLocationParamsObject.class);
        // Only lat is checked here; lon and showName may still be empty and are handled, or fail,
        // further down.
        if (null == showLocationObject || null == showLocationObject.param
                || null == showLocationObject.param.centerLocation
                || TextUtils.isEmpty(showLocationObject.param.centerLocation.lat)) {
            UiKit.showShortToast("缺少位置信息，无法使用地图功能", env.context);
        } else {
            // Exact, case-sensitive match on "true"; any other value, including a missing one,
            // opens the in-app map.
            if ("true".equals(showLocationObject.param.showSelector)) {
                showMapSelector(showLocationObject);
            } else {
                openTcMap(showLocationObject);
            }
        }
    }
}
