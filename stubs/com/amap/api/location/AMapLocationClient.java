// Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves. It locates
// through the platform's LocationManager: the newest last-known fix of the providers the mode
// allows, else a live update, and reports to the listener on the main thread. Without a location
// permission it answers code 12; when no provider can give a fix within the option's time-out, 13.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private LocationListener liveListener;
    private Runnable timeoutTask;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Throws, as the SDK does, when the privacy terms have not been shown and agreed. */
    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy terms not agreed");
        }
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        stopLocation();
        if (!hasPermission()) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "no location permission"));
            return;
        }
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = providers(manager);
        if (providers.isEmpty()) {
            deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location provider enabled"));
            return;
        }
        Location best = null;
        for (String provider : providers) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (best == null || last.getTime() > best.getTime())) {
                best = last;
            }
        }
        if (best != null && option.isOnceLocation()) {
            deliver(success(best));
            return;
        }
        if (best != null) {
            deliver(success(best));
        }
        liveListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (option.isOnceLocation()) {
                    stopLocation();
                }
                deliver(success(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        for (String provider : providers) {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, liveListener, Looper.getMainLooper());
        }
        if (option.isOnceLocation()) {
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    stopLocation();
                    deliver(failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no fix within time-out"));
                }
            };
            // The HTTP time-out here bounds the whole wait for a one-shot fix, while in the AMap
            // SDK it limits the network requests made during a location attempt.
            mainHandler.postDelayed(timeoutTask, option.getHttpTimeOut());
        }
    }

    public void stopLocation() {
        if (timeoutTask != null) {
            mainHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        if (liveListener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(liveListener);
            liveListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private boolean hasPermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private List<String> providers(LocationManager manager) {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String provider : wanted) {
            if (manager.isProviderEnabled(provider)) {
                enabled.add(provider);
            }
        }
        return enabled;
    }

    private AMapLocation success(Location location) {
        AMapLocation result = new AMapLocation(location);
        result.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        // cityCode, adCode, aoiName, buildingId and floor are never filled here and stay null,
        // unlike the AMap SDK, whose address results carry the city and area codes.
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.setCountry(address.getCountryName());
                    result.setProvince(address.getAdminArea());
                    result.setCity(address.getLocality());
                    result.setDistrict(address.getSubLocality());
                    result.setStreet(address.getThoroughfare());
                    result.setStreetNum(address.getSubThoroughfare());
                    result.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                    result.setPoiName(address.getFeatureName());
                }
            } catch (Exception e) {
                // The point is still reported without an address.
            }
        }
        return result;
    }

    private AMapLocation failure(int code, String info) {
        AMapLocation result = new AMapLocation("lbs");
        result.setErrorCode(code);
        result.setErrorInfo(info);
        return result;
    }

    private void deliver(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
