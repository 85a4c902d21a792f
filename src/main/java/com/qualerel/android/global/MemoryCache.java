/*
 * Holds app-wide session state in one static, replaceable instance: the account record, job
 * number, referral ids, the last known location and a permanent place. The whole object is written
 * to and read back from an Android saved-state Bundle under a single key, so it survives process
 * recreation. Methods that go through PatchProxy.proxy return the proxy's result early whenever it
 * reports isSupported, and otherwise run their own body. Account accessors delegate to the held
 * Account object. Place lookups combine LocationClient with a default-city fallback to build
 * SelectedPlaceInfo values.
 */
package com.qualerel.android.global;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.velralio.base.cache.CacheCenter;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.entity.Account;
import com.qualerel.android.global.entity.PermanentPlaceInfo;
import com.qualerel.android.global.entity.SelectedPlaceInfo;
import com.qualerel.android.module.database.table.HomePageCity;
import com.qualerel.location.LocationClient;
import com.qualerel.location.entity.PlaceInfo;

import java.io.Serializable;

/**
 * 缓存类
 */
public class MemoryCache implements Serializable {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with a per-method number;
     * those calls decide whether the method body is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Transient, so it is not written into the Bundle, and it is null in an instance restored by
     * get(Bundle) until something assigns it again.
     */
    public transient DisplayMetrics dm;

    public MemoryCache() {
    }

    public String clientId;

    public String pushInfo = "";
    public int myMessageCount;
    /**
     * get and set must use this same key, or a restored Bundle yields null and the current
     * instance is kept.
     */
    private static final String KEY_SERIALIZABLE = "memory_cache";
    /**
     * Mutable shared instance: get(Bundle) can swap it for a deserialized copy, so references
     * captured earlier keep pointing at the old object.
     */
    public static MemoryCache Instance = new MemoryCache();
    /**
     * Created eagerly, so the null guards in the account accessors only matter if this reference
     * is ever replaced by null.
     */
    private Account account = new Account();
    private String wakeRefId;
    private String refId;
    private PlaceInfo locationPlace;
    private PermanentPlaceInfo permanentPlace;

    /**
     * 从 Bundle 恢复缓存实例
     */
    public static void get(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, null, changeQuickRedirect, true, 18184, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null Bundle means there is no saved state, so the current Instance is left unchanged.
        if (savedInstanceState == null) {
            return;
        }
        MemoryCache tempCache = (MemoryCache) savedInstanceState.getSerializable(KEY_SERIALIZABLE);
        // getSerializable returns null when the key is absent, and in that case the existing
        // Instance is kept rather than cleared.
        if (null != tempCache) {
            MemoryCache.Instance = tempCache;
        }
    }


    public static void set(Bundle savedInstanceState) {

        if (PatchProxy.proxy(new Object[]{savedInstanceState}, null, changeQuickRedirect, true, 18183, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        // Writes the whole instance, including the account and places, under KEY_SERIALIZABLE. A
        // null Bundle throws NullPointerException here, because there is no guard.
        savedInstanceState.putSerializable(KEY_SERIALIZABLE, MemoryCache.Instance);
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        if (PatchProxy.proxy(new Object[]{jobNumber}, this, changeQuickRedirect, false, 18177, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null or empty input is ignored, so setJobNumber("") keeps any previous job number
        // instead of clearing it.
        if (!TextUtils.isEmpty(jobNumber)) {
            this.jobNumber = jobNumber;
        }
    }

    private String jobNumber;

    public String getUserId() {
        // The empty string is returned only when account itself is null; a null field inside the
        // account is returned as null.
        return account == null ? "" : account.userId;
    }

    public String getMemberId() {
        return account == null ? "" : account.memberId;
    }

    public void setMemberId(String memberID) {
        // The setters do nothing at all when account is null.
        if (null != this.account) {
            this.account.memberId = memberID;
        }
    }

    public String getExternalMemberId() {
        return account == null ? "" : account.externalMemberId;
    }

    public  void setExternalMemberId(String externalMemberId) {
        if (null != this.account) {
            this.account.externalMemberId = externalMemberId;
        }
    }

    public String getMobile() {
        return account == null ? "" : account.mobile;
    }

    public void setMobile(String mobile) {
        if (null != this.account) {
            this.account.mobile = mobile;
        }
    }

    public String getLoginName() {
        return account == null ? "" : account.loginName;
    }

    public void setLoginName(String loginName) {
        if (null != this.account) {
            this.account.loginName = loginName;
        }
    }

    public String getLoginType() {
        return account == null ? "" : account.loginType;
    }

    public void setLoginType(String loginType) {
        if (null != this.account) {
            this.account.loginType = loginType;
        }
    }

    public String getToken() {
        return account == null ? "" : account.token;
    }

    public void setToken(String token) {
        if (null != this.account) {
            this.account.token = token;
        }
    }

    public String getSocialCode() {
        return account == null ? "" : account.socialCode;
    }

    public void setSocialCode(String socialCode) {
        if (null != this.account) {
            this.account.socialCode = socialCode;
        }
    }

    public void setUserId(String userId) {
        if (null != this.account) {
            this.account.userId = userId;
        }
    }

    public boolean isGuest() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18178, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // The result depends only on the device check and not on the account state that isLogin
        // uses.
        return BaseAppInfoUtil.isDeviceAvailable();
    }

    public boolean isLogin() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18179, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Account.isLogin tests memberId alone, so setMemberId(null) or setMemberId("") makes this
        // false even if a token is still set.
        return null != account && account.isLogin();
    }

    public PlaceInfo getLocationPlace() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18175, new Class[0], PlaceInfo.class);
        if (result.isSupported) {
            return (PlaceInfo) result.result;
        }

        // info.getShowName() is called without a null check on info, so LocationClient must hand
        // back an object.
        PlaceInfo info = LocationClient.getOrCreatePlace();
        // A fresh place replaces the cache only if it has a show name or nothing is cached yet.
        // For example, with "A" cached and a new place whose name is empty, "A" is still returned.
        if (!TextUtils.isEmpty(info.getShowName()) || locationPlace == null) {
            locationPlace = info;
        }
        return locationPlace;
    }

    public PermanentPlaceInfo getPermanentPlace() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18176, new Class[0], PermanentPlaceInfo.class);
        if (result.isSupported) {
            return (PermanentPlaceInfo) result.result;
        }

        // Created lazily, so callers never receive null, even after setPermanentPlace(null).
        if (permanentPlace == null) {
            permanentPlace = new PermanentPlaceInfo();
        }
        return permanentPlace;
    }

    public void setPermanentPlace(PermanentPlaceInfo permanentPlace){
        this.permanentPlace = permanentPlace;
    }

    public String getRefId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18180, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty refId falls back to BuildConfigHelper.getAppKey(), so callers always get
        // some id.
        return TextUtils.isEmpty(refId) ? BuildConfigHelper.getAppKey() : refId;
    }

    public void setRefId(String refId) {

        if (PatchProxy.proxy(new Object[]{refId}, this, changeQuickRedirect, false, 18181, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.refId = refId;
        // The value is mirrored into CacheCenter exactly as given. setRefId("") therefore stores
        // "" in both places, but getRefId then reports the app key.
        CacheCenter.setRefId(refId);
    }



    public String getWakeRefId() {
        // Unlike getRefId, this has no fallback and may return null.
        return wakeRefId;
    }

    public void setWakeRefId(String wakeRefId) {

        if (PatchProxy.proxy(new Object[]{wakeRefId}, this, changeQuickRedirect, false, 18182, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.wakeRefId = wakeRefId;
        CacheCenter.setWakeRefId(wakeRefId);
    }

    @Deprecated
    public SelectedPlaceInfo getSelectPlace() {
        return getSelectPlace(true);
    }

    @Deprecated
    public SelectedPlaceInfo getSelectPlace(boolean isNeedDefault) {
        // With a default requested, a location that has a name wins; otherwise the default city
        // from DefaultCityHelper is used.
        if (isNeedDefault) {
            SelectedPlaceInfo info = SelectedPlaceInfo.createSelectPlace(getLocationPlace());
            if (!TextUtils.isEmpty(info.getName())) {
                return info;
            } else {
                PlaceInfo.Builder builder = new PlaceInfo.Builder();
                HomePageCity city = DefaultCityHelper.INSTANCE.getDefaultCity();
                // With no default city available, the nameless location-based info is returned
                // rather than null.
                if (city == null) return info;
                // Copies the HomePageCity fields one by one into a PlaceInfo, mapping area id and
                // name to district and display name to show name.
                builder.countryId(city.getCountryId()).countryName(city.getCountryName())
                        .provinceId(city.getProvinceId()).provinceName(city.getProvinceName())
                        .cityId(city.getCityId()).cityName(city.getCityName())
                        .districtId(city.getAreaId()).districtName(city.getAreaName())
                        .showName(city.getDisplayName());
                return SelectedPlaceInfo.createSelectPlace(builder.build());
            }
        } else {
            // Without a default, the location-based info is returned even when its name is empty.
            return SelectedPlaceInfo.createSelectPlace(getLocationPlace());
        }
    }
}
