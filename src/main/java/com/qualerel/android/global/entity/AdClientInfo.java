/*
 * Takes a one-shot snapshot of device, screen, location and app details, with every value stored
 * as a string. build fills a new object in one pass: window metrics, the bottom edge of the
 * Activity content view, identifiers from ADClientInfoUtil's expand object, place data from
 * MemoryCache.Instance, fixed app identity values, the SIM carrier and the store version. Fields
 * that build does not assign stay null.
 */
package com.qualerel.android.global.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ADClientInfoUtil;
import com.qualerel.android.global.AdAppStoreUtil;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.location.entity.LocationInfo;
import com.qualerel.location.entity.PlaceInfo;
import com.qualerel.utils.ui.WindowUtils;

/**
 * Description 广告客户端信息
 *
 */
public class AdClientInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String screenWidth;
    public String screenHeight;
    public String screenDensity;
    public String userAgent;
    public String adid;
    /**
     * Set only when build receives an Activity whose content view exists; otherwise it stays null.
     */
    public String imageOnScreenHeight;
    public String lng;
    public String lat;
    public String imei;
    public String country;
    public String city;
    public String province;
    public String region;
    public String cityId;
    public String make;
    public String packageName;
    public String appName;
    public String deviceType;
    public String carrier;
    public String mac;
    public String oaid;
    public String merchantChannelId; // 渠道id
    public String appStoreVersion; // 应用市场版本
    
    public static AdClientInfo build(Context context) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18186, new Class[]{Context.class}, AdClientInfo.class);
        if (result.isSupported) {
            return (AdClientInfo) result.result;
        }

        AdClientInfo adInfo = new AdClientInfo();
        adInfo.screenWidth = String.valueOf(WindowUtils.getScreenWidth(context));
        adInfo.screenHeight = String.valueOf(WindowUtils.getScreenHeight(context));
        // The metrics are converted with String.valueOf, so their text is whatever type
        // WindowUtils returns, printed as-is.
        adInfo.screenDensity = String.valueOf(WindowUtils.getDensity(context));

        if (context instanceof Activity) {
            View contentView = ((Activity) context).findViewById(android.R.id.content);
            if (contentView != null) {
                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                // location[1] is the view's top y on screen, and adding its height gives the
                // bottom edge. For example, a top of 72 and a height of 2000 give "2072".
                adInfo.imageOnScreenHeight = String.valueOf(location[1] + contentView.getHeight());
            }
        }

        // The expand object is used without a null check, so ADClientInfoUtil must have one set
        // before build is called.
        ADClientInfoUtil.IADClientInfoExpand adClientInfoExpand = ADClientInfoUtil.getInstance().getExpand();
        adInfo.adid = adClientInfoExpand.getAdid();
        adInfo.userAgent = adClientInfoExpand.getUserAgent();
        adInfo.oaid = adClientInfoExpand.getOaid();
        adInfo.merchantChannelId = adClientInfoExpand.getMerchantChannelId();

        // getLocationPlace may refresh MemoryCache's cached place from LocationClient as a side
        // effect.
        PlaceInfo placeInfo = MemoryCache.Instance.getLocationPlace();
        LocationInfo locationInfo = placeInfo.getLocationInfo();
        // 取不到经纬度时传空字符串
        if (locationInfo.getLongitude() == 0 && locationInfo.getLatitude() == 0) {
            // Only when both values are exactly zero are they sent as empty. A point with just one
            // zero coordinate is still sent as numbers.
            adInfo.lng = "";
            adInfo.lat = "";
        } else {
            adInfo.lng = String.valueOf(locationInfo.getLongitude());
            adInfo.lat = String.valueOf(locationInfo.getLatitude());
        }
        adInfo.country = placeInfo.getCountryName();
        adInfo.city = placeInfo.getCityName();
        adInfo.province = placeInfo.getProvinceName();
        // Region comes from the LocationInfo district, while the other place names come from
        // PlaceInfo.
        adInfo.region = locationInfo.getDistrict();
        adInfo.cityId = placeInfo.getCityId();

        adInfo.make = Build.MANUFACTURER;
        // Package name, app name and device type are fixed values and are not read from the
        // context.
        adInfo.packageName = "com.example.android";
        adInfo.appName = "\u793a\u4f8b\u5e94\u7528";
        adInfo.deviceType = "0";

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // If the telephony service is unavailable, carrier stays null; if the SIM is not ready, it
        // is set to an empty string.
        if (telephonyManager != null) {
            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // getSimOperator gives the SIM provider's MCC and MNC as one digit string.
                adInfo.carrier = telephonyManager.getSimOperator();
            } else {
                adInfo.carrier = "";
            }
        }

        adInfo.appStoreVersion = AdAppStoreUtil.INSTANCE.getStoreVersion(context);
        return adInfo;
    }
}
