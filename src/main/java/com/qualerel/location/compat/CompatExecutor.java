/*
 * Adapts the AMap location client to the engine's ILocationExecutor interface. The constructor
 * builds an AMapLocationClient from a LocationOption via CompatUtil. setListener wraps the
 * engine's LocationListener in an AMapListener, which turns each AMap callback into either a
 * LocationInfo or a FailInfo. stop unregisters that adapter before destroying the client. Every
 * method first asks PatchProxy whether to handle the call, and returns without running its own
 * body when the result reports the call as supported.
 */
package com.qualerel.location.compat;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.location.engine.ILocationExecutor;
import com.qualerel.location.engine.LocationEngine;
import com.qualerel.location.engine.LocationOption;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LogInfo;
import com.qualerel.location.entity.obj.SdkLog;

public class CompatExecutor implements ILocationExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AMapLocationClient locationClient;
    private Context context;
    private AMapListener amapListener;

    public CompatExecutor(Context context, LocationOption option) {
        try {
            // Both privacy flags are set to true before the client is built. Any exception from
            // these calls or from the constructor is only printed, and construction of the
            // executor still completes.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            // The client receives the application context, not the Context passed in.
            locationClient = new AMapLocationClient(context.getApplicationContext());
            locationClient.setLocationOption(CompatUtil.toAMapOption(option));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setListener(LocationEngine.LocationListener locationListener) {

        if (PatchProxy.proxy(new Object[]{locationListener}, this, changeQuickRedirect, false, 34391, new Class[]{LocationEngine.LocationListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is ignored, so any adapter set earlier stays in place.
        if (locationListener == null) {
            return;
        }

        // A new adapter is made on each call and kept in amapListener, so unregisterListener can
        // later remove the same object.
        this.amapListener = new AMapListener(locationListener);
        locationClient.setLocationListener(amapListener);

    }

    @Override
    public void setLocationOption(LocationOption option) {

        if (PatchProxy.proxy(new Object[]{option}, this, changeQuickRedirect, false, 34390, new Class[]{LocationOption.class}, Void.TYPE).isSupported) {
            return;
        }
        AMapLocationClientOption clientOption = CompatUtil.toAMapOption(option);
        locationClient.setLocationOption(clientOption);

    }

    @Override
    public void start() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startLocation();

    }

    @Override
    public void startLocation() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34395, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        locationClient.startLocation();

    }

    @Override
    public void stop() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is unregistered before onDestroy releases the client.
        unregisterListener();
        locationClient.onDestroy();
    }

    @Override
    public void unregisterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no adapter registered, repeated calls or a call before setListener do nothing.
        if (this.amapListener == null) {
            return;
        }
        locationClient.unRegisterLocationListener(amapListener);
        amapListener = null;
    }

    public static class AMapListener implements AMapLocationListener {
        private LocationEngine.LocationListener listener;
        public static ChangeQuickRedirect changeQuickRedirect;

        public AMapListener(LocationEngine.LocationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (PatchProxy.proxy(new Object[]{aMapLocation}, this, changeQuickRedirect, false, 34396, new Class[]{AMapLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.listener == null) {
                return;
            }

            // A null location becomes a failure of type 4 with FailInfo's default code and no log
            // data attached.
            if (aMapLocation == null) {
                listener.onLocationFail(new FailInfo().setType(4).defaultCode());
                return;
            }
            int errorCode = aMapLocation.getErrorCode();

            // Coordinates are stored as strings and parsed back in CompatUtil.toLocationInfo.
            // String.valueOf of a double round-trips exactly through Double.parseDouble, so the
            // values come back unchanged.
            LogInfo logInfo = new LogInfo()
                    .setLatitude(String.valueOf(aMapLocation.getLatitude()))
                    .setLongitude(String.valueOf(aMapLocation.getLongitude()));

            SdkLog sdkLog = logInfo.getSdkLog();
            sdkLog.data = aMapLocation.toJson(1);
            sdkLog.resultCode = String.valueOf(errorCode);

            // The tags here are type 0 and SDK type "1", the same ones LocationEngine puts on its
            // own timeout failure.
            logInfo.getTrendLog().setType(0).setResultCode(String.valueOf(errorCode)).setSdkType("1");
            // Only error code 0 counts as success. Every other code is bucketed by toFailInfo.
            if (CompatUtil.isSuccessCode(errorCode)) {
                listener.onReceiveLocation(CompatUtil.toLocationInfo(aMapLocation, logInfo));
            } else {
                listener.onLocationFail(CompatUtil.toFailInfo(errorCode, logInfo));
            }
        }
    }
}
