/*
 * Lets the page pick a city on the strategy module's discovery-city screen and returns the choice.
 * call remembers the page's callback, builds the launch extras, registers a result listener with
 * the environment and routes using the request code it got back. When the screen finishes,
 * selectCityCb decodes the chosen city from JSON: inland under result code 110 and foreign under
 * 111. It reports the city with tabType "left" or "right". Missing data, parameters or extras, or
 * an empty id or name, end the flow without any callback.
 */
package com.qualerel.android.module.webapp.bridge.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.database.table.GuideForeignCity;
import com.qualerel.android.module.database.table.GuideInlandCity;
import com.qualerel.android.module.webapp.entity.map.cbdata.DiscoveryCityObject;
import com.qualerel.android.module.webapp.entity.map.cbdata.SelectDiscoveryCityCBData;
import com.qualerel.android.module.webapp.entity.map.params.SelectDiscoveryCityParamsObject;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.IActivityResultCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.urlroute.URLBridge;

/**
 * 标签选择城市   bridge
 */
@TcBridge(func = "select_discovery_city", obj = "_tc_ntv_map")
public class SelectDiscoveryCity extends BaseBridgeFun {

    /**
     * Intent extra keys that hold the chosen city as JSON, inland and foreign respectively.
     */
    public static final String CITY_SELECTED_RETURN = "scenery_city_obj";
    public static final String FOREIGN_CITY_SELECTED_RETURN = "discovery_city_obj";
    /**
     * Result codes the selection screen is expected to return. Any other code still produces a
     * callback, with an empty city object and no tabType.
     */
    public static final int CITY_RETURN_SUCCESS = 110;
    public static final int FOREIGN_CITY_RETURN_SUCCESS = 111;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callback of the most recent call. selectCityCb reads this field when a result arrives, so a
     * newer call replaces the target for results still pending.
     */
    private BridgeCallBack callBack;

    private void selectCityCb(int resultCode, H5CallContentWrapper h5CallContent, Intent data) {
        if (PatchProxy.proxy(new Object[]{resultCode, h5CallContent, data}, this, changeQuickRedirect, false, 30282, new Class[]{Integer.TYPE, H5CallContentWrapper.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parameters are parsed again from the call content captured by the listener rather
        // than handed over from call; a null parse drops the result.
        H5CallTObject<SelectDiscoveryCityParamsObject> showLocationObject = h5CallContent
                .getH5CallContentObject(SelectDiscoveryCityParamsObject.class);
        if (null == data || null == showLocationObject || null == showLocationObject.param) {
            return;
        }
        SelectDiscoveryCityCBData data2cb = new SelectDiscoveryCityCBData();
        DiscoveryCityObject discoveryCityObject = new DiscoveryCityObject();
        if (resultCode == CITY_RETURN_SUCCESS) {
            String cityInfoObj = data.getStringExtra(CITY_SELECTED_RETURN);
            if (TextUtils.isEmpty(cityInfoObj)) {
                return;
            }
            GuideInlandCity cityInfo = JsonHelper.getInstance().fromJson(cityInfoObj, GuideInlandCity.class);
            // A city is accepted only with a non-empty id and name; otherwise nothing is sent
            // back.
            if (TextUtils.isEmpty(cityInfo.getCityId()) || TextUtils.isEmpty(cityInfo.getName())) {
                return;
            }

            discoveryCityObject.countryId = cityInfo.getCountryId();
            discoveryCityObject.cityNameEN = cityInfo.getNameEN();
            discoveryCityObject.cityName = cityInfo.getName();
            discoveryCityObject.cityId = cityInfo.getCityId();
            // The inland result reports tab "left" and the foreign one "right", mirroring the
            // cityTag mapping in call.
            data2cb.tabType = "left";
        } else if (resultCode == FOREIGN_CITY_RETURN_SUCCESS) {
            String cityInfoObj = data.getStringExtra(FOREIGN_CITY_SELECTED_RETURN);
            if (TextUtils.isEmpty(cityInfoObj)) {
                return;
            }
            GuideForeignCity cityInfo = JsonHelper.getInstance().fromJson(cityInfoObj, GuideForeignCity.class);
            if (TextUtils.isEmpty(cityInfo.getCityId()) || TextUtils.isEmpty(cityInfo.getName())) {
                return;
            }

            discoveryCityObject.countryId = cityInfo.getCountryId();
            discoveryCityObject.cityNameEN = cityInfo.getNameEN();
            discoveryCityObject.cityName = cityInfo.getName();
            discoveryCityObject.cityId = cityInfo.getCityId();
            data2cb.tabType = "right";
        }
        data2cb.discoveryCity = discoveryCityObject;
        callBack.onResult(h5CallContent, data2cb);
    }

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, bridgeCallBack}, this, changeQuickRedirect, false, 30281, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        callBack = bridgeCallBack;
        H5CallTObject<SelectDiscoveryCityParamsObject> showLocationObject = h5CallContent.getH5CallContentObject(SelectDiscoveryCityParamsObject.class);

        // Without parameters nothing is launched and the callback is never called.
        if (null != showLocationObject && null != showLocationObject.param) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("needReturn", true);
            // An empty selectedCity sends no cityName extra at all. Below, tabType "right" becomes
            // cityTag 1 and any other value becomes 0.
            if (!TextUtils.isEmpty(showLocationObject.param.selectedCity)) {
                bundle.putString("cityName", showLocationObject.param.selectedCity);
            }
            //城市标签
            bundle.putInt("cityTag", "right".equals(showLocationObject.param.tabType) ? 1 : 0);

            // The environment returns a request code tied to this listener, and passing it to
            // setJumpCode routes the screen's result back to selectCityCb. The listener ignores
            // requestCode and forwards only resultCode and data.
            int internalRequestCode = env.addActivityResultCallback(new IActivityResultCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
                    if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 30283, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    selectCityCb(resultCode, h5CallContent, data);
                }
            });
            URLBridge.createInnerRouter("strategy", "selectDiscoveryCity").putExtras(bundle).setJumpCode(internalRequestCode).routeFromContext(env.context);
        }
    }
}
