/*
 * Holds one hotel search keyword (a suggestion or filter the user picked) with its id, name,
 * coordinates, an integer type code and an optional filter tag, and reads and writes JSON through
 * fastjson annotations on its accessors. Classification methods read two codes: the legacy type,
 * matched against the TYPE_ constants, and newFilterType, which takes precedence in isHotelType,
 * isStar, isPoi and isHotelRecommend once it is set. Several methods start with a Robust
 * PatchProxy call that can return a patched result before their own logic runs.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.constans.HotelFilterConstants;
import com.fenvadex.module.hotel.engine.HotelFilterUtils;
import com.fenvadex.module.hotel.entity.GlobalOldEntity.IHotelSugDataTypeEntity;

import java.io.Serializable;
import java.util.List;

public class HotelKeyword implements Serializable {
    public static final int TYPE_BACK_FROM_DESTINATION = 999;
    public static final int TYPE_BRAND = 5;
    public static final int TYPE_COMMERCIAL = 3;
    public static final int TYPE_DISTRICT = 6;

    public static final int TYPE_FILTERINFO = 10;
    public static final int TYPE_HOTELNAME = 9;
    public static final int TYPE_INT_BED_TYPE = 17;
    public static final int TYPE_INT_BREAKFAST = 22;
    public static final int TYPE_INT_FACILITY_SERVICES = 16;
    public static final int TYPE_INT_GROUP = 13;
    public static final int TYPE_INT_RECOMMEND = 23;
    public static final int TYPE_INT_SCENIC_AREA = 14;
    public static final int TYPE_INT_STAR = 19;
    public static final int TYPE_INT_THEME = 18;
    public static final int TYPE_INT_THIRD_POI = 25;
    public static final int TYPE_POI = 99;
    public static final int TYPE_POI_8To12 = 812;
    public static final int TYPE_SCENIC = 4;
    public static final int TYPE_UNKNOWN = -1;
    /**
     * Patch hook passed to each PatchProxy.proxy call below; when that call reports isSupported,
     * its result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    private String areaType;
    private int gatCity;
    private String hotelFilterFlag;
    public IHotelSugDataTypeEntity iHotelSugDataTypeEntity;
    private String id;
    private boolean isFilter;
    private String keywordTypeName;
    private double lat;
    private double lng;
    private String name;
    /**
     * Public and also written through setNewFilterType; 0, its value after construction and after
     * clear(), means not set.
     */
    public int newFilterType;
    private List<FilterItemResult> referItemList;
    private String sugActInfo;
    private FilterItemResult tag;
    private String thirdPartPoiId;
    /**
     * Starts at -1 (TYPE_UNKNOWN) in the constructor and again after clear().
     */
    private int type;

    /**
     * A new keyword leaves areaType, hotelFilterFlag, sugActInfo, keywordTypeName and
     * thirdPartPoiId null, while clear() sets them to empty strings, so a cleared keyword differs
     * from a fresh one for code that tests these for null.
     */
    public HotelKeyword() {
        this.id = "";
        this.name = "";
        this.type = -1;
        this.gatCity = 0;
    }

    /**
     * Resets the keyword for reuse; with type back at -1 and newFilterType at 0, every
     * classification method below returns false until new values are set.
     */
    public void clear() {
        this.id = "";
        this.name = "";
        this.lng = 0.0d;
        this.lat = 0.0d;
        this.type = -1;
        this.areaType = "";
        this.tag = null;
        this.isFilter = false;
        this.hotelFilterFlag = "";
        this.sugActInfo = "";
        this.gatCity = 0;
        this.newFilterType = 0;
        this.iHotelSugDataTypeEntity = null;
        this.referItemList = null;
        this.keywordTypeName = "";
        this.thirdPartPoiId = "";
    }

    @JSONField(name = "hotelFilterFlag")
    public String getHotelFilterFlag() {
        return this.hotelFilterFlag;
    }

    @JSONField(name = "id")
    public String getId() {
        return this.id;
    }

    @JSONField(name = "sugActInfo")
    public String getSugActInfo() {
        return this.sugActInfo;
    }

    /**
     * Writes JSON key tag as the value HotelFilterUtils.k returns for the FilterItemResult, not
     * the object itself, and null when no tag is set; setTag takes the FilterItemResult, so the
     * tag written out need not match the tag read in.
     */
    @JSONField(name = "tag")
    public Object getTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12066, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        Object tagValue = null;
        FilterItemResult currentTag = this.tag;
        if (currentTag != null) {
            tagValue = HotelFilterUtils.k(currentTag);
        }
        return tagValue;
    }

    @JSONField(name = "type")
    public int getType() {
        return this.type;
    }

    @JSONField(name = "lat")
    public double getLat() {
        return this.lat;
    }

    @JSONField(name = "lng")
    public double getLng() {
        return this.lng;
    }

    @JSONField(name = "name")
    public String getName() {
        return this.name;
    }

    public List<FilterItemResult> getReferItemList() {
        return this.referItemList;
    }

    /**
     * Returns the raw tag; serialize=false keeps it out of JSON output, so only getTag's converted
     * form is written.
     */
    @JSONField(serialize = false)
    public FilterItemResult getHotelFilterInfo() {
        return this.tag;
    }

    public String getAreaType() {
        return this.areaType;
    }

    /**
     * True for types 5, 13, 18, 17, 16 and 22, and for type 10 only when a tag exists with
     * showPosition 3. Example: type 10 with a tag at showPosition 4 gives false here but true in
     * hasAreaFilterTag.
     */
    @JSONField(serialize = false)
    public boolean hasBrandFilterTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12060, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int currentType = this.type;
        if (currentType == 5 || currentType == 13 || currentType == 18 || currentType == 17 || currentType == 16 || currentType == 22 || (getType() == 10 && getHotelFilterInfo() != null && getHotelFilterInfo().showPosition == 3)) {
            return true;
        }
        return false;
    }

    /**
     * For type 10 the tag decides: showPosition 4 or isTake2Area() gives true, and a missing tag
     * gives false. Every other type is true only for 6, 3, 4, 99, 999, 812, 14 and 25. Both tag
     * checks can hold at once: type 10 with showPosition 3 whose tag reports isTake2Area() is true
     * here and in hasBrandFilterTag.
     */
    @JSONField(serialize = false)
    public boolean hasAreaFilterTag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12061, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (getType() == 10) {
            FilterItemResult hotelFilterInfo = getHotelFilterInfo();
            if (hotelFilterInfo != null && (hotelFilterInfo.showPosition == 4 || hotelFilterInfo.isTake2Area())) {
                return true;
            }
        } else if (getType() == 6 || getType() == 3 || getType() == 4 || getType() == 99 || getType() == 999 || getType() == 812 || getType() == 14 || getType() == 25) {
            return true;
        }
        return false;
    }

    /**
     * A positive newFilterType alone decides, by equality with 1036; type 9 is checked only when
     * newFilterType is 0 or negative. Example: type 9 with newFilterType 1008 gives false here.
     */
    public boolean isHotelType() {
        boolean matches;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12062, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.newFilterType > 0) {
            matches = 1036 == this.newFilterType;
        } else {
            matches = 9 == getType();
        }
        return matches;
    }

    /**
     * Same precedence as isHotelType: 1008 when newFilterType is positive, otherwise type 19.
     */
    public boolean isStar() {
        boolean matches;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12063, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.newFilterType > 0) {
            matches = 1008 == this.newFilterType;
        } else {
            matches = 19 == getType();
        }
        return matches;
    }

    /**
     * With a positive newFilterType, compares it to the filter type of
     * HotelFilterConstants.AreaType.POI; otherwise either POI code, 812 or 99, qualifies.
     */
    public boolean isPoi() {
        boolean matches;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (this.newFilterType > 0) {
            return HotelFilterConstants.AreaType.POI.getFilterType() == this.newFilterType;
        } else if (812 == getType() || 99 == getType()) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }

    /**
     * Unlike the three checks above, any nonzero newFilterType decides here, negative values
     * included, so type 23 is consulted only when newFilterType is exactly 0.
     */
    public boolean isHotelRecommend() {
        boolean matches = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12065, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int filterType = this.newFilterType;
        if (filterType != 0) {
            if (1039 == filterType) {
                matches = true;
            }
            return matches;
        }
        if (23 == getType()) {
            matches = true;
        }
        return matches;
    }

    /**
     * Reads only newFilterType; both codes it accepts, 1008 and 1039, are also accepted by
     * isDirect2List.
     */
    public boolean notShowNotTake2List() {
        int filterType = this.newFilterType;
        return 1008 == filterType || filterType == 1039;
    }

    /**
     * Matches six newFilterType codes or type 25; the type test does not depend on newFilterType,
     * so type 25 counts even when newFilterType holds another value.
     */
    public boolean isDirect2List() {
        int filterType = this.newFilterType;
        return 1011 == filterType || 1015 == filterType || 1008 == filterType || 1041 == filterType || 1039 == filterType || 1040 == filterType || 25 == this.type;
    }

    /**
     * Accepts the isDirect2List codes minus 1008 and 1039. Example: newFilterType 1039 makes
     * isDirect2List true but this method false.
     */
    public boolean isNotShowInKeywordSelectView() {
        int currentType = this.type;
        if (25 == currentType) {
            return true;
        }
        int filterType = this.newFilterType;
        return 1011 == filterType || 1015 == filterType || 1041 == filterType || 1040 == filterType;
    }

    public int getNewFilterType() {
        return this.newFilterType;
    }

    @JSONField(name = "id")
    public void setId(String value) {
        this.id = value;
    }

    @JSONField(name = "name")
    public void setName(String value) {
        this.name = value;
    }

    @JSONField(name = "type")
    public void setType(int value) {
        this.type = value;
    }

    @JSONField(name = "lat")
    public void setLat(double value) {
        this.lat = value;
    }

    @JSONField(name = "lng")
    public void setLng(double lng) {
        this.lng = lng;
    }

    @JSONField(name = "tag")
    public void setTag(FilterItemResult tag) {
        this.tag = tag;
    }

    @JSONField(name = "sugActInfo")
    public void setSugActInfo(String sugActInfo) {
        this.sugActInfo = sugActInfo;
    }

    @JSONField(name = "hotelFilterFlag")
    public void setHotelFilterFlag(String hotelFilterFlag) {
        this.hotelFilterFlag = hotelFilterFlag;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public boolean isFilter() {
        return this.isFilter;
    }

    public void setFilter(boolean filter) {
        this.isFilter = filter;
    }

    public void setReferItemList(List<FilterItemResult> referItemList) {
        this.referItemList = referItemList;
    }

    public int getGatCity() {
        return this.gatCity;
    }

    public void setGatCity(int gatCity) {
        this.gatCity = gatCity;
    }

    public void setThirdPartPoiId(String thirdPartPoiId) {
        this.thirdPartPoiId = thirdPartPoiId;
    }

    public String getThirdPartPoiId() {
        return this.thirdPartPoiId;
    }

    /**
     * A positive value moves isHotelType, isStar and isPoi from the type code to this one, and any
     * nonzero value does so for isHotelRecommend.
     */
    public void setNewFilterType(int newFilterType) {
        this.newFilterType = newFilterType;
    }

    public void setKeywordTypeName(String keywordTypeName) {
        this.keywordTypeName = keywordTypeName;
    }

    public String getKeywordTypeName() {
        return this.keywordTypeName;
    }

    public void setiHotelSugDataTypeEntity(IHotelSugDataTypeEntity iHotelSugDataTypeEntity) {
        this.iHotelSugDataTypeEntity = iHotelSugDataTypeEntity;
    }

    public IHotelSugDataTypeEntity getiHotelSugDataTypeEntity() {
        return this.iHotelSugDataTypeEntity;
    }
}
