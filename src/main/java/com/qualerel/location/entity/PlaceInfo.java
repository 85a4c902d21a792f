/*
 * Holds one resolved location (coordinates, country, province, city, district and scenery ids and
 * names, nearby POIs, flags and a raw response string), filled through the nested Builder and then
 * read through getters. Each String getter first asks the Robust PatchProxy whether a loaded patch
 * handles the call, and the plain ones otherwise return their field with null mapped to "". The
 * foreign and show-name getters derive their values from several fields: mIsChina gates the
 * foreign ones, while mShowName or mType decides the display name. The Builder writes straight
 * into a single PlaceInfo, and build() hands out that same instance.
 */
package com.qualerel.location.entity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 位置信息实体
 */
public class PlaceInfo implements Serializable {

    /**
     * SDK定位结果（默认）
     */
    public static final int TYPE_SDK = 0;
    /**
     * 城市级别地址
     */
    public static final int TYPE_CITY = 1;
    /**
     * 区级别地址
     */
    public static final int TYPE_DISTRICT = 2;
    /**
     * 国外级别地址
     */
    public static final int TYPE_FOREIGN = 3;

    /**
     * Shared by every PlaceInfo. The guarded methods pass it to PatchProxy.proxy, and when the
     * returned result reports isSupported they return the patch's result instead of running their
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until the Builder sets it or getLocationInfo creates one on its first call.
     */
    private LocationInfo mLocationInfo;
    /**
     * 纬度
     */
    private double mLatitude;
    /**
     * 经度
     */
    private double mLongitude;
    /**
     * 位置信息类型
     */
    private int mType = TYPE_SDK;
    /**
     * 国家编号
     */
    private String mCountryId;
    /**
     * 国家名字
     */
    private String mCountryName;
    /**
     * 省份编号
     */
    private String mProvinceId;
    /**
     * 省份名字
     */
    private String mProvinceName;
    /**
     * 城市编号
     */
    private String mCityId;
    /**
     * 城市名字
     */
    private String mCityName;
    /**
     * 区编号
     */
    private String mDistrictId;
    /**
     * 区名字
     */
    private String mDistrictName;
    /**
     * 景点编号
     */
    private String mSceneryId;
    /**
     * 景点名字
     */
    private String mSceneryName;
    /**
     * Not null-guarded: getPois returns it as stored, so it is null when the Builder never
     * received a list.
     */
    private ArrayList<PoiEntity> mPois;
    /**
     * 统一显示定位名字
     */
    private String mShowName;
    /**
     * 是否是国内定位
     */
    private boolean mIsChina = true;
    /**
     * 是否是海外定位
     */
    private boolean mIsOversea = false;
    /**
     * 是否有缓存数据
     */
    private boolean mIsCache = false;
    /**
     * 定位时间
     */
    private long mLocationTime;
    /**
     * 海外城市编号
     */
    private String mECityId;
    /**
     * 区县级城市code
     */
    private String mInvertCityLevelIdV4;
    /**
     * 区县级城市名
     */
    private String mInvertCityName;

    /**
     * GetLocationInfo原始数据
     */
    private String mRawLocationResponse;

    /**
     * Lazily creates an empty LocationInfo so callers never receive null. The new object is
     * stored, so later calls return the same instance and changes made through it stay on this
     * PlaceInfo.
     */
    public LocationInfo getLocationInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34486, new Class[0], LocationInfo.class);
        // A supported patch result replaces the whole method, including the lazy creation below.
        if (proxy.isSupported) {
            return (LocationInfo) proxy.result;
        }
        if (mLocationInfo == null) {
            mLocationInfo = new LocationInfo();
        }
        return mLocationInfo;
    }

    /**
     * Plain read with no patch check, unlike the String getters; 0.0 when Builder.latitude was
     * never called.
     */
    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    /**
     * Defaults to TYPE_SDK. Builder.type stores any int without checking it against the TYPE_
     * constants, and getShowName treats unknown values the same as TYPE_SDK.
     */
    public int getType() {
        return mType;
    }

    /**
     * ensureNotNull maps null to "", so callers cannot tell an unset id from an empty one; the
     * other plain String getters below behave the same way.
     */
    public String getCountryId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34488, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mCountryId);
    }

    public String getCountryName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34487, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mCountryName);
    }

    public String getProvinceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34490, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mProvinceId);
    }

    public String getProvinceName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34489, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mProvinceName);
    }

    /**
     * getShowName and the foreign getters read mCityId and mCityName directly rather than through
     * these getters, so a patch on getCityId or getCityName does not change their results.
     */
    public String getCityId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34492, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mCityId);
    }

    public String getCityName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34491, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mCityName);
    }

    public String getDistrictId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34494, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mDistrictId);
    }

    public String getDistrictName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34493, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mDistrictName);
    }

    public String getSceneryId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34496, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mSceneryId);
    }

    public String getSceneryName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34495, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mSceneryName);
    }

    /**
     * Returns the list reference itself, the same one passed to Builder.pois and shared by Builder
     * copies, so a caller's edits show in every holder; may be null.
     */
    public ArrayList<PoiEntity> getPois() {
        return mPois;
    }

    /**
     * 海外位置编号（城市优先，其次国家；国内位置返回空串）
     */
    public String getForeignId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34485, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // mIsChina defaults to true, so the foreign getters return "" unless the Builder set
        // isChina(false). mIsOversea is not consulted here.
        if (isChina()) {
            return "";
        }
        // City wins over country: with mCityId empty and mCountryId set, the country id is
        // returned. TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(mCityId)) {
            return mCityId;
        }
        if (!TextUtils.isEmpty(mCountryId)) {
            return mCountryId;
        }
        // A non-China place with neither id set yields "", the same result as a China place.
        return "";
    }

    /**
     * 海外位置名字（城市优先，其次国家；国内位置返回空串）
     */
    public String getForeignName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34484, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (isChina()) {
            return "";
        }
        // Chosen from the name fields alone. If mCityId is set but mCityName is empty,
        // getForeignId returns the city's id while this falls back to the country's name.
        if (!TextUtils.isEmpty(mCityName)) {
            return mCityName;
        }
        if (!TextUtils.isEmpty(mCountryName)) {
            return mCountryName;
        }
        return "";
    }

    /**
     * 海外位置类型（城市为"1"，国家为"2"；国内位置返回空串）
     */
    public String getForeignType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34497, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (isChina()) {
            return "";
        }
        // Uses the same order as getForeignId, so the type matches the id it returns. Example:
        // cityId empty and countryId set, so getForeignId returns the country id and this returns
        // "2"; with cityId set, this returns "1".
        if (!TextUtils.isEmpty(mCityId)) {
            return "1";
        }
        if (!TextUtils.isEmpty(mCountryId)) {
            return "2";
        }
        return "";
    }

    /**
     * 获取展示名（根据位置结果，显示对应的名字获取）
     */
    public String getShowName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34483, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An explicit name from Builder.showName overrides every type-based choice; an empty one
        // is ignored.
        if (!TextUtils.isEmpty(mShowName)) {
            return mShowName;
        }
        // TYPE_DISTRICT also shows the city name, not mDistrictName. TYPE_SDK and any unknown type
        // reach default and do the same.
        switch (mType) {
            case TYPE_CITY:
                return mCityName != null ? mCityName : "";
            case TYPE_DISTRICT:
                return mCityName != null ? mCityName : "";
            // Goes through getForeignName, so a TYPE_FOREIGN place still flagged isChina (the
            // default) shows "".
            case TYPE_FOREIGN:
                String foreignName = getForeignName();
                return foreignName != null ? foreignName : "";
            default:
                return mCityName != null ? mCityName : "";
        }
    }

    /**
     * 是否是中国地址
     */
    public boolean isChina() {
        return mIsChina;
    }

    /**
     * 是否是海外定位
     */
    public boolean isOversea() {
        return mIsOversea;
    }

    /**
     * 是否是缓存数据
     */
    public boolean isCache() {
        return mIsCache;
    }

    /**
     * 定位时间
     */
    public long getLocationTime() {
        return mLocationTime;
    }

    /**
     * 获取ecityId
     */
    public String getECityId() {
        // Kept apart from mCityId: getForeignId and getForeignName never read it.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34498, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mECityId);
    }

    /**
     * Null-safe like the other plain getters; nothing in this class relates these values to
     * mCityId or mDistrictId.
     */
    public String getInvertCityLevelIdV4() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34499, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mInvertCityLevelIdV4);
    }

    public String getInvertCityName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34500, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mInvertCityName);
    }

    /**
     * GetLocationInfo原始数据
     */
    public String getRawLocationResponse() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34501, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ensureNotNull(mRawLocationResponse);
    }

    /**
     * 解决null字符串问题，当数据在java层面是null时，获取值自动以""替代
     */
    private String ensureNotNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * Holds one PlaceInfo and writes each setter straight into its private fields, which it can
     * reach because Builder is nested. Each setter returns this for chaining, and none validates
     * or copies its argument.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PlaceInfo mPlaceInfo;

        public Builder() {
            mPlaceInfo = new PlaceInfo();
        }

        /**
         * Field-by-field copy into a fresh PlaceInfo. References such as mLocationInfo and mPois
         * are shared with info, not duplicated, so changing that LocationInfo or list affects
         * both. A null info gives the same defaults as the no-arg constructor. A field added to
         * PlaceInfo is dropped here unless it is also copied below.
         */
        public Builder(PlaceInfo info) {
            mPlaceInfo = new PlaceInfo();
            if (info == null) {
                return;
            }
            mPlaceInfo.mLocationInfo = info.mLocationInfo;
            mPlaceInfo.mLatitude = info.mLatitude;
            mPlaceInfo.mLongitude = info.mLongitude;
            mPlaceInfo.mType = info.mType;
            mPlaceInfo.mCountryId = info.mCountryId;
            mPlaceInfo.mCountryName = info.mCountryName;
            mPlaceInfo.mProvinceId = info.mProvinceId;
            mPlaceInfo.mProvinceName = info.mProvinceName;
            mPlaceInfo.mCityId = info.mCityId;
            mPlaceInfo.mCityName = info.mCityName;
            mPlaceInfo.mDistrictId = info.mDistrictId;
            mPlaceInfo.mDistrictName = info.mDistrictName;
            mPlaceInfo.mSceneryId = info.mSceneryId;
            mPlaceInfo.mSceneryName = info.mSceneryName;
            mPlaceInfo.mPois = info.mPois;
            mPlaceInfo.mShowName = info.mShowName;
            mPlaceInfo.mIsChina = info.mIsChina;
            mPlaceInfo.mIsOversea = info.mIsOversea;
            mPlaceInfo.mIsCache = info.mIsCache;
            mPlaceInfo.mLocationTime = info.mLocationTime;
            mPlaceInfo.mECityId = info.mECityId;
            mPlaceInfo.mInvertCityLevelIdV4 = info.mInvertCityLevelIdV4;
            mPlaceInfo.mInvertCityName = info.mInvertCityName;
            mPlaceInfo.mRawLocationResponse = info.mRawLocationResponse;
        }

        public Builder locationInfo(LocationInfo model) {
            // As in the getters, a supported patch result replaces the setter. The argument is
            // boxed into the Object[] the patch receives.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 34502, new Class[]{LocationInfo.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mLocationInfo = model;
            return this;
        }

        /**
         * Any int is accepted, including values outside the TYPE_ constants.
         */
        public Builder type(int type) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 34503, new Class[]{int.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mType = type;
            return this;
        }

        public Builder latitude(double value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Double.valueOf(value)}, this, changeQuickRedirect, false, 34504, new Class[]{double.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mLatitude = value;
            return this;
        }

        public Builder longitude(double value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Double.valueOf(value)}, this, changeQuickRedirect, false, 34505, new Class[]{double.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mLongitude = value;
            return this;
        }

        public Builder countryId(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34507, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mCountryId = value;
            return this;
        }

        public Builder countryName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34506, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mCountryName = value;
            return this;
        }

        public Builder provinceId(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34509, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mProvinceId = value;
            return this;
        }

        public Builder provinceName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34508, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mProvinceName = value;
            return this;
        }

        public Builder cityId(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34511, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mCityId = value;
            return this;
        }

        public Builder cityName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34510, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mCityName = value;
            return this;
        }

        public Builder districtId(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34513, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mDistrictId = value;
            return this;
        }

        public Builder districtName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34512, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mDistrictName = value;
            return this;
        }

        public Builder sceneryId(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34515, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mSceneryId = value;
            return this;
        }

        public Builder sceneryName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34514, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mSceneryName = value;
            return this;
        }

        public Builder pois(ArrayList<PoiEntity> values) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{values}, this, changeQuickRedirect, false, 34516, new Class[]{ArrayList.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mPois = values;
            return this;
        }

        /**
         * A non-empty value here makes getShowName ignore mType.
         */
        public Builder showName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34517, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mShowName = value;
            return this;
        }

        /**
         * Passing false is what lets getForeignId, getForeignName and getForeignType return
         * anything. isOversea is stored separately, and nothing in this class keeps the two flags
         * consistent. The boolean travels to the patch as a Byte of 1 or 0.
         */
        public Builder isChina(boolean value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 34518, new Class[]{boolean.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mIsChina = value;
            return this;
        }

        public Builder isOversea(boolean value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 34519, new Class[]{boolean.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mIsOversea = value;
            return this;
        }

        public Builder isCache(boolean value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(value ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 34521, new Class[]{boolean.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mIsCache = value;
            return this;
        }

        /**
         * Stored as given; no unit or clock is applied in this class.
         */
        public Builder locationTime(long value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(value)}, this, changeQuickRedirect, false, 34520, new Class[]{long.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mLocationTime = value;
            return this;
        }

        public Builder eCityId(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34522, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mECityId = value;
            return this;
        }

        public Builder invertCityLevelIdV4(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34523, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mInvertCityLevelIdV4 = value;
            return this;
        }

        public Builder invertCityName(String value) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 34524, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mInvertCityName = value;
            return this;
        }


        /**
         * Stored as is; getRawLocationResponse only maps null to "".
         */
        public Builder rawLocationResponse(String val) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false, 34525, new Class[]{String.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            }
            mPlaceInfo.mRawLocationResponse = val;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Calling build() twice returns the same
         * object, and setters called after build() change the PlaceInfo already handed out.
         */
        public PlaceInfo build() {
            return mPlaceInfo;
        }
    }
}
