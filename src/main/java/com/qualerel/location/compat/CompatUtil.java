/*
 * Converts between the engine's types and AMap's. A LocationOption becomes an
 * AMapLocationClientOption, an AMap error code becomes a FailInfo with a coarse type, and an
 * AMapLocation becomes a LocationInfo with coordinates, address fields and a local timestamp.
 * CompatExecutor calls toAMapOption when creating or reconfiguring the client, and it calls the
 * other converters from its location callback. Each public method first asks PatchProxy and
 * returns that result instead when it reports the call as supported; toLocationType makes no such
 * check.
 */
package com.qualerel.location.compat;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.engine.LocationOption;
import com.qualerel.location.entity.CoordType;
import com.qualerel.location.entity.FailInfo;
import com.qualerel.location.entity.LbsPoint;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.LocationType;
import com.qualerel.location.entity.LogInfo;

public class CompatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null and any unlisted value fall back to Hight_Accuracy. For example, DEVICE_ONLY gives
     * Device_Sensors and BATTERY_SAVING gives Battery_Saving.
     */
    public static AMapLocationClientOption.AMapLocationMode toAMapLocationMode(LocationOption.LocationMode mode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mode}, null, changeQuickRedirect, true, 34401, new Class[]{LocationOption.LocationMode.class}, AMapLocationClientOption.AMapLocationMode.class);
        return proxyResult.isSupported ? (AMapLocationClientOption.AMapLocationMode) proxyResult.result : mode == null ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : LocationOption.LocationMode.HIGH_ACCURACY.equals(mode) ? AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : LocationOption.LocationMode.BATTERY_SAVING.equals(mode) ? AMapLocationClientOption.AMapLocationMode.Battery_Saving : LocationOption.LocationMode.DEVICE_ONLY.equals(mode) ? AMapLocationClientOption.AMapLocationMode.Device_Sensors : AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
    }

    /**
     * Maps the integer from AMapLocation.getLocationType. Codes 2, 4 and 7 all become NETWORK, and
     * any unlisted code, such as 3, becomes UNKNOWN.
     */
    private static LocationType toLocationType(int aMapLocationType) {
        switch (aMapLocationType) {
            case 1:
                return LocationType.GPS;
            case 2:
            case 4:
            case 7:
                return LocationType.NETWORK;
            case 5:
                return LocationType.WIFI;
            case 6:
                return LocationType.CELL;
            case 8:
                return LocationType.OFFLINE;
            default:
                return LocationType.UNKNOWN;
        }
    }

    public static AMapLocationClientOption toAMapOption(LocationOption option) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{option}, null, changeQuickRedirect, true, 34397, new Class[]{LocationOption.class}, AMapLocationClientOption.class);
        if (proxyResult.isSupported) {
            return (AMapLocationClientOption) proxyResult.result;
        } else if (option == null) {
            return defaultAMapOption();
        } else {
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            clientOption.setNeedAddress(option.isAddressEnabled());
            // Auto location means continuous updates, with locationSpan as the interval; the
            // default of 120000 ms gives one update every two minutes. Otherwise the client
            // locates once, and no interval is set.
            if (option.isAutoLocation()) {
                clientOption.setOnceLocation(false);
                clientOption.setInterval((long) option.getLocationSpan());
            } else {
                clientOption.setOnceLocation(true);
            }

            // With a null mode the client keeps AMap's own default mode.
            if (option.getLocationMode() != null) {
                AMapLocationClientOption.AMapLocationMode aMapLocationMode = toAMapLocationMode(option.getLocationMode());
                clientOption.setLocationMode(aMapLocationMode);
            }

            // timeOut, which is 30000 ms unless changed, becomes the HTTP timeout. Mock locations
            // are not configured on this path, unlike in defaultAMapOption.
            clientOption.setHttpTimeOut(option.getTimeOut());
            return clientOption;
        }
    }

    /**
     * Gives one-shot, high-accuracy location with address lookup and mock locations disabled. No
     * HTTP timeout is set.
     */
    public static AMapLocationClientOption defaultAMapOption() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 34400, new Class[0], AMapLocationClientOption.class);
        if (proxyResult.isSupported) {
            return (AMapLocationClientOption) proxyResult.result;
        } else {
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true);
            option.setMockEnable(false);
            return option;
        }
    }

    public static FailInfo toFailInfo(int errorCode, LogInfo logInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode, logInfo}, null, changeQuickRedirect, true, 34399, new Class[]{Integer.TYPE, LogInfo.class}, FailInfo.class);
        if (proxyResult.isSupported) {
            return (FailInfo) proxyResult.result;
        } else {
            FailInfo failInfo = new FailInfo();
            failInfo.setLogInfo(logInfo);
            failInfo.setCode(String.valueOf(errorCode));
            // Buckets the error codes as follows: 3, 4, 5 and 13 give type 1; 12 gives 2; 2, 6,
            // 11, 14, 15, 16, 18 and 19 give 4; 7 and 10 give 5; 1, 8 and 9 give 6. Any other
            // code, such as 17, gives -1. The raw code is always kept as the string code.
            if (errorCode != 3 && errorCode != 4 && errorCode != 5 && errorCode != 13) {
                if (errorCode == 12) {
                    failInfo.setType(2);
                } else if (errorCode != 2 && errorCode != 6 && errorCode != 11 && errorCode != 14 && errorCode != 15 && errorCode != 16 && errorCode != 18 && errorCode != 19) {
                    if (errorCode != 7 && errorCode != 10) {
                        if (errorCode != 1 && errorCode != 8 && errorCode != 9) {
                            failInfo.setType(-1);
                        } else {
                            failInfo.setType(6);
                        }
                    } else {
                        failInfo.setType(5);
                    }
                } else {
                    failInfo.setType(4);
                }
            } else {
                failInfo.setType(1);
            }

            return failInfo;
        }
    }

    public static LocationInfo toLocationInfo(AMapLocation aMapLocation, LogInfo logInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aMapLocation, logInfo}, null, changeQuickRedirect, true, 34398, new Class[]{AMapLocation.class, LogInfo.class}, LocationInfo.class);
        if (proxyResult.isSupported) {
            return (LocationInfo) proxyResult.result;
        }
        LocationInfo.Builder builder = new LocationInfo.Builder();
        // A null location yields an empty LocationInfo with none of the fields below set.
        if (aMapLocation == null) {
            return builder.build();
        }
        double lat;
        double lon;
        // Prefers the coordinates recorded in logInfo. If parsing throws, for instance because
        // logInfo or one of its strings is null, the raw AMap values are used instead.
        try {
            lat = Double.parseDouble(logInfo.getLatitude());
            lon = Double.parseDouble(logInfo.getLongitude());
        } catch (Exception e) {
            lat = aMapLocation.getLatitude();
            lon = aMapLocation.getLongitude();
        }

        boolean gcj02;
        // If AMap's CoordinateConverter accepts the point as within its data area, the point is
        // marked GCJ02 and the gps fields take CoordConverter.toGpsPoint's result. Otherwise it is
        // marked WGS84 and the gps fields repeat the raw values. latitude and longitude stay the
        // raw values in both cases.
        if (CoordinateConverter.isAMapDataAvailable(lat, lon)) {
            gcj02 = true;
        } else {
            gcj02 = false;
        }

        if (gcj02) {
            LbsPoint lbsPoint = CoordConverter.toGpsPoint(lat, lon);
            builder.coordType(CoordType.GCJ02).gpsLatitude(lbsPoint.lat).gpsLongitude(lbsPoint.lon);
        } else {
            builder.coordType(CoordType.WGS84).gpsLatitude(lat).gpsLongitude(lon);
        }

        // locationTime is the device clock at conversion, not AMap's fix time. LocationEngine
        // compares it with expiredTime when deciding whether to serve a cached fix.
        builder.logInfo(logInfo)
                .locationType(toLocationType(aMapLocation.getLocationType()))
                .longitude(lon).latitude(lat).radius(aMapLocation.getAccuracy())
                .country(aMapLocation.getCountry())
                .adminAreaLevel1(aMapLocation.getProvince())
                .locality(aMapLocation.getCity())
                .localityCode(aMapLocation.getCityCode())
                .district(aMapLocation.getDistrict())
                .districtCode(aMapLocation.getAdCode())
                .address(aMapLocation.getAddress())
                .street(aMapLocation.getStreet())
                .streetNumber(aMapLocation.getStreetNum())
                .poiName(aMapLocation.getPoiName())
                .aoiName(aMapLocation.getAoiName())
                .buildingId(aMapLocation.getBuildingId())
                .floor(aMapLocation.getFloor())
                .locationTime(System.currentTimeMillis());

        // When AMap reports no city, the province replaces the locality set above.
        if (TextUtils.isEmpty(aMapLocation.getCity())) {
            builder.locality(aMapLocation.getProvince());
        }

        return builder.build();
    }


    public static boolean isSuccessCode(int type) {
        return type == 0;
    }
}
