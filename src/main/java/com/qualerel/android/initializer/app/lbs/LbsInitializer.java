/*
 * Starts location services at startup. The Baidu map SDK is initialized first, and then the
 * location client is configured with auto-location off and given the coordinate handler, logger,
 * global observer and a device-id provider. The observer stops periodic updates when a fix falls
 * where the AMap data check reports no data, and it flushes the tracking session on every
 * successful fix.
 */
package com.qualerel.android.initializer.app.lbs;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.baidu.mapapi.SDKInitializer;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.location.LocationClient;
import com.qualerel.location.LocationConfig;
import com.qualerel.location.LocationObserver;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.location.provider.LocationProvider;
import com.qualerel.track.Track;

/**
 * 定位初始化
 */
public class LbsInitializer {
    private LbsInitializer() {

    }

    public static void init(Context context) {
        // The SDK is set up before the location client so that the Baidu converter used by the
        // coordinate handler registered next is ready.
        initSdk(context);
        initLocation(context);
    }

    private static void initLocation(Context appContext) {
        LocationClient.init(appContext, LocationConfig.getInstance().setAutoLocationEnabled(false));
        LocationClient.getInstance().setCoordinateHandler(new CoordinateHandler());
        LocationClient.getInstance().setLogger(new LocationLogger());
        LocationClient.getInstance().addObserver(new GlobalLocationObserver());
        // The device id is supplied through a method reference, so it is read only when the
        // provider asks for it.
        LocationProvider.getInstance().setProvider(ClientIdManager::getDeviceId);
    }

    private static void initSdk(Context context) {
        //第一次调用本方法时，请保证在同意隐私政策情况下，第二个参数为true
        SDKInitializer.setAgreePrivacy(context, true);
        SDKInitializer.initialize(context);
    }

    public static class GlobalLocationObserver implements LocationObserver {

        private GlobalLocationObserver() {
        }

        @Override
        public void onLocationSuccess(PlaceInfo placeInfo) {
            if (!CoordinateConverter.isAMapDataAvailable(placeInfo.getLocationInfo().getLatitude(), placeInfo.getLocationInfo().getLongitude())) {
                LocationClient.getInstance().stopPeriodic();
            }
            Track.getInstance(TongChengApplication.getApplication()).flushSession();
        }

        @Override
        public void onLocationFail(FailInfo failInfo) {
            // Failures and timeouts only run the interface's default behaviour.
            LocationObserver.super.onLocationFail(failInfo);
        }

        @Override
        public void onLocationTimeOut() {
            LocationObserver.super.onLocationTimeOut();
        }
    }
}
