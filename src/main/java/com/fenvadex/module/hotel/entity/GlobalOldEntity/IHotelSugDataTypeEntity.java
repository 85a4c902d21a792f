/*
 * Carries the fields of one place or hotel entry: a type code, ids, names, flag strings, latitude
 * and longitude kept as text, and a city object. The class gives this entry value equality. clear
 * resets most fields so an instance can be reused. equals and hashCode cover the same fourteen
 * fields and both leave out locationType, so entries that compare equal also hash alike and work
 * as keys in hash-based collections.
 */
package com.fenvadex.module.hotel.entity.GlobalOldEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.GlobalHotelCityInfo;

import java.io.Serializable;

public class IHotelSugDataTypeEntity implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1;
    public boolean accept = false;
    public GlobalHotelCityInfo cityInfo;
    public String composedName;
    public String flag = "";
    public String flagName = "";
    public int hotelId;
    public int hotelTypeBrand = 0;
    public int isGAT;
    public String lat;
    public int locationID = 0;
    public int locationType;
    public String lng;
    public String nameEn;
    /**
     * -1 is also the value clear restores, so it serves as the unset marker for this code.
     */
    public int toIListDataType = -1;
    public String typeId = "";

    /**
     * hotelId, isGAT, locationType and cityInfo keep their values. A new instance has null nameEn,
     * composedName, lat and lng, while clear sets them to "", "", "0.0" and "0.0". For that reason
     * equals treats a cleared instance and a freshly built one as different.
     */
    public void clear() {
        this.toIListDataType = -1;
        this.typeId = "";
        this.hotelTypeBrand = 0;
        this.accept = false;
        this.nameEn = "";
        this.composedName = "";
        this.flag = "";
        this.flagName = "";
        this.lng = "0.0";
        this.lat = "0.0";
        this.locationID = 0;
    }

    public IHotelSugDataTypeEntity() {
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = true;
        // A patched result, when supported, replaces the whole comparison.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 12019, new Class[]{Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this == obj) {
            return true;
        } else {
            // Comparing getClass rather than using instanceof means a subclass instance never
            // equals an instance of this class.
            if (obj != null && getClass() == obj.getClass()) {
                IHotelSugDataTypeEntity entity = (IHotelSugDataTypeEntity) obj;
                // Primitive fields are checked first and each mismatch returns false at once,
                // before any String or cityInfo comparison runs.
                if (this.toIListDataType != entity.toIListDataType) {
                    return false;
                }
                if (this.hotelTypeBrand != entity.hotelTypeBrand) {
                    return false;
                }
                if (this.accept != entity.accept) {
                    return false;
                }
                if (this.hotelId != entity.hotelId) {
                    return false;
                }
                if (this.locationID != entity.locationID) {
                    return false;
                }
                if (this.isGAT != entity.isGAT) {
                    return false;
                }
                // Each String is compared null-safely: both null counts as equal, while exactly
                // one null counts as different.
                String typeId = this.typeId;
                if (typeId != null) {
                    if (!typeId.equals(entity.typeId)) {
                        return false;
                    }
                } else if (entity.typeId != null) {
                    return false;
                }
                String nameEn = this.nameEn;
                if (nameEn != null) {
                    if (!nameEn.equals(entity.nameEn)) {
                        return false;
                    }
                } else if (entity.nameEn != null) {
                    return false;
                }
                String composedName = this.composedName;
                if (composedName != null) {
                    if (!composedName.equals(entity.composedName)) {
                        return false;
                    }
                } else if (entity.composedName != null) {
                    return false;
                }
                String flag = this.flag;
                if (flag != null) {
                    if (!flag.equals(entity.flag)) {
                        return false;
                    }
                } else if (entity.flag != null) {
                    return false;
                }
                String flagName = this.flagName;
                if (flagName != null) {
                    if (!flagName.equals(entity.flagName)) {
                        return false;
                    }
                } else if (entity.flagName != null) {
                    return false;
                }
                String lat = this.lat;
                if (lat != null) {
                    if (!lat.equals(entity.lat)) {
                        return false;
                    }
                } else if (entity.lat != null) {
                    return false;
                }
                String lng = this.lng;
                if (lng != null) {
                    if (!lng.equals(entity.lng)) {
                        return false;
                    }
                } else if (entity.lng != null) {
                    return false;
                }
                // cityInfo is compared last and the answer comes from GlobalHotelCityInfo.equals.
                // When this side is null, the result is true only if the other side is also null.
                GlobalHotelCityInfo cityInfo = this.cityInfo;
                GlobalHotelCityInfo otherCityInfo = entity.cityInfo;
                if (cityInfo != null) {
                    return cityInfo.equals(otherCityInfo);
                }
                if (otherCityInfo != null) {
                    isEqual = false;
                }
                return isEqual;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12020, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The hash is built with the usual multiply-by-31 chain in a fixed field order. Each null
        // String adds 0 and accept adds 1 or 0. int overflow wraps silently, which is harmless for
        // hashing. With every field zero, false or null, each step stays 0 and the result is 0.
        int hash = this.toIListDataType * 31;
        String typeId = this.typeId;
        int cityInfoHash = 0;
        int hash1 = (((((hash + (typeId != null ? typeId.hashCode() : 0)) * 31) + this.hotelTypeBrand) * 31) + (this.accept ? 1 : 0)) * 31;
        String nameEn = this.nameEn;
        int hash2 = (((hash1 + (nameEn != null ? nameEn.hashCode() : 0)) * 31) + this.hotelId) * 31;
        String composedName = this.composedName;
        int hash3 = (hash2 + (composedName != null ? composedName.hashCode() : 0)) * 31;
        String flag = this.flag;
        int hash4 = (hash3 + (flag != null ? flag.hashCode() : 0)) * 31;
        String flagName = this.flagName;
        int hash5 = (hash4 + (flagName != null ? flagName.hashCode() : 0)) * 31;
        String lat = this.lat;
        int hash6 = (hash5 + (lat != null ? lat.hashCode() : 0)) * 31;
        String lng = this.lng;
        int hash7 = (((hash6 + (lng != null ? lng.hashCode() : 0)) * 31) + this.locationID) * 31;
        GlobalHotelCityInfo cityInfo = this.cityInfo;
        // A null cityInfo adds 0, in line with equals treating two null cities as equal.
        if (cityInfo != null) {
            cityInfoHash = cityInfo.hashCode();
        }
        return ((hash7 + cityInfoHash) * 31) + this.isGAT;
    }
}
