/*
 * Holds the state of one hotel list search and turns it into a request body: fastjson writes out
 * its public fields and annotated accessors, and it exposes check-in and check-out as epoch
 * milliseconds. Callers fill it through keyword and filter setters. setKeywordPara and
 * clearKeywordPara change the area, text and position fields as a group, while
 * setHotelFilterSearchParam rebuilds filterItemResultList and hotelFilterDatas side by side from
 * the selected filters. equals and hashCode compare a wide set of fields, with dates reduced to
 * calendar days, and getPreLoadKey hashes that identity together with the member id. Many methods
 * first call PatchProxy.proxy and return its result instead of running their own body when it
 * reports isSupported.
 */
package com.fenvadex.module.hotel.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velralio.android.hotelcontainer.utils.MD5;
import com.velralio.android.hotelproxy.common.AppConstants;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.utils.CalendarUtils;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.bean.HotelFilterData;
import com.fenvadex.module.hotel.tchotel.utils.SpUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class HotelSearchParam extends RequestOption {
    private static final long serialVersionUID = 1L;
    public static final String TAG = "HotelSearchParam";
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int SEARCH_TYPE_GENERAL = 0;
    public static final int SEARCH_TYPE_NEARBY = 1;

    public static final int SORTTYPE_ELONG_RECOMMEND = 0;
    public static final int SORTTYPE_PRICE = 1;
    public static final int SORTTYPE_DISTANCE = 2;

    public static final int SORTTYPE_ELONG_COMPOSITE = 10;

    public static final int SORTTYPE_PRICE_DESC = 101;

    public static final int SORTTYPE_COMMENT = 105;


    public static final int FILTER_LM = 1;

    public final static String DEFAULT_STAR_UNLIMITED = "-1";

    /**
     * isGPSNeedFixed matches CityName against these twelve names by substring, so a longer city
     * label that contains one of them also matches.
     */
    public static final String[] CITYS_NEED_FIXED_GPS = new String[]{
            "香港", "澳门", "台北", "高雄", "台中", "屏东", "基隆", "桃园", "新竹", "苗栗", "彰化", "南投"};

    public int Radius = 5000;

    public String AreaType = "0";

    public String AreaId = "";

    public String CityName = "北京";

    /**
     * Both price bounds start at -1, and the constructor leaves them there.
     */
    public int HighestPrice = -1;

    public int LowestPrice = -1;

    /**
     * Starts with the same text as DEFAULT_STAR_UNLIMITED.
     */
    public String StarCode = "-1";

    /**
     * The constructor sets this to the current day in CalendarUtils.defaultTimeZone. It is
     * serialized through getCheckInDate as milliseconds, not as a Calendar.
     */
    public Calendar CheckInDate;

    public Calendar CheckOutDate;

    /**
     * Private, so fastjson reads and writes it only through the annotated getPageIndex and
     * setPageIndex pair.
     */
    private int PageIndex = 0;

    public LatAndLonInfo GuestGPS;

    public String hotelIds;

    public String timeZone;

    public String CityID = "0101";

    /**
     * setKeywordPara sets Latitude and Longitude from the keyword only for keyword type 99, and
     * clearKeywordPara resets both to 0. Neither is compared in equals or hashed in hashCode,
     * though clone copies both.
     */
    public double Latitude = 0.0;
    public double Longitude = 0.0;
    public int coorsys = 0;
    public int PageSize = 20;

    public boolean IsPositioning = false;

    /**
     * Holds SEARCH_TYPE_GENERAL by default. setKeywordPara and clearKeywordPara also write that
     * value.
     */
    public int SearchType = 0;

    public int Filter;

    public int OrderBy = 0;

    /**
     * clearKeywordPara restores this same starting value, 1460.
     */
    public int MutilpleFilter = 1460;

    public int MemberLevel = 0;

    public String IntelligentSearchText = "";

    public String HotelName = "";

    public String AreaName = "";

    public int NumbersOfRoom = 0;

    public String Currency = "RMB";

    public boolean HasHongbao = false;

    public boolean IsAroundSale;

    /**
     * Private, like RequestFrom and TalentRecomendImageSize, so it reaches JSON only through its
     * annotated accessor pair.
     */
    private int ImageFlag = 22;

    public int hotelNum = 1;

    public String dataVersion = "2.0";

    public String pageOpenEvent;

    private int RequestFrom = 0;

    /**
     * refreshSearchTraceID replaces this with a new random UUID, and clearSearchTraceID sets it to
     * an empty string, not to null.
     */
    public String SearchTraceID;

    public String needDynamicJoint;

    public List<Integer> talentRecomendIds;
    private int TalentRecomendImageSize = 24;

    public String ehActivityId = "1110";

    public boolean isPinMode = false;

    public int imageMode;

    private int hotFilterHighPrice;

    /**
     * setHotelFilterSearchParam fills this together with hotelFilterDatas. Its getter is marked
     * serialize=false, so it stays out of the JSON body, but equals, hashCode and clone still use
     * it.
     */
    private List<FilterItemResult> filterItemResultList;

    private String hotelFilterFlag;

    public String searchEntranceId;

    private String searchActivityId;

    /**
     * Filled by setSugactInfo from the keyword, or else from the trace tokens of the selected
     * filters. It takes part in equals and hashCode.
     */
    private String sugActInfo;
    public int userPropertyCtripPromotion;

    public String SessionId;

    public String preLoadKey;

    public String rankListId = "";

    private HotelRankListInfo hotelRankListInfo;

    private NewCityRankInfo newCityRankInfo;

    private InterParams interParams;

    public boolean isAtCurrentCity;

    private List<String> mustTopMhotelIds;

    public String traceToken;

    public RoomPerson roomPerson;

    public int inter;

    public boolean businessTrip;

    public String sceneId;

    private Integer productRoomNumer;

    private String ifId;

    public long controlTag;

    public int booleanFlag;
    public boolean businessTravelPop;

    public int elongSelectedFlag = 1;
    public String userLocation;

    /**
     * setHotelFilterSearchParam adds one HotelFilterData here for each entry it adds to
     * filterItemResultList, in the same order.
     */
    public List<HotelFilterData> hotelFilterDatas;

    /**
     * Replaced as a whole by addPreferenceFilterDataList and emptied by clearPreferenceFilterData
     * and by setHotelFilterSearchParam.
     */
    public List<HotelFilterData> preferenceFilterDatas;
    public UserFavoriteFilterData userFavoriteFilterData;
    private List<FavoriteHotelInfo> favoriteInfos;

    /**
     * Starts a one-night stay: check-in is today and check-out is the next day, both in
     * CalendarUtils.defaultTimeZone. It also seeds commonParams with the stored feedback click
     * time when one exists.
     */
    public HotelSearchParam() {
        CheckInDate = CalendarUtils.getCalendarInTimeZone(CalendarUtils.defaultTimeZone);
        CheckOutDate = CalendarUtils.getCalendarInTimeZone(CalendarUtils.defaultTimeZone);
        CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
        commonParams = new HashMap<>();
        // -1L is the fallback when nothing is stored under the key. Only a positive stored time is
        // put into commonParams, so a fresh install sends no feedBackClickTime.
        long feedbackClickTime = SpUtils.getLong3("click_feedback_item_time", -1L);
        if (feedbackClickTime > 0) {
            commonParams.put("feedBackClickTime", feedbackClickTime);
        }
    }

    /**
     * Declared without an initializer, so field initialization leaves the constructor's map in
     * place even though the field sits below the constructor. setCommonParams may still replace it
     * with null.
     */
    private Map<String, Object> commonParams;


    /**
     * Replaces the preference list's contents with the given items, not appending to them. The
     * list is created on first use. A null argument fails at addAll, after the existing contents
     * have already been cleared.
     */
    public void addPreferenceFilterDataList(List<HotelFilterData> hotelFilterDataList) {
        if (PatchProxy.proxy(new Object[]{hotelFilterDataList}, this, changeQuickRedirect, false, 12122, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.preferenceFilterDatas == null) {
            this.preferenceFilterDatas = new ArrayList<>();
        }
        this.preferenceFilterDatas.clear();
        this.preferenceFilterDatas.addAll(hotelFilterDataList);
    }

    /**
     * Drops the favorite holder and empties the preference list in place. A list reference handed
     * out earlier sees the clear.
     */
    public void clearPreferenceFilterData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.userFavoriteFilterData = null;
        if (this.preferenceFilterDatas != null) {
            this.preferenceFilterDatas.clear();
        }
    }

    /**
     * Only the favorite holder's id decides the answer; preferenceFilterDatas is not consulted. A
     * holder created by setClosePreferenceWindowDataTime alone, with no id set, still gives false.
     */
    public boolean hasPreferenceFilterData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12118, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this.userFavoriteFilterData != null && !TextUtils.isEmpty(this.userFavoriteFilterData.getId())) {
            return true;
        }
        return false;
    }

    /**
     * Creates the favorite holder on first use. setClosePreferenceWindowDataTime shares this
     * holder, so an id and a close time set in either order end up on the same object.
     */
    public void setPreferenceId(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 12119, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.userFavoriteFilterData == null) {
            this.userFavoriteFilterData = new UserFavoriteFilterData();
        }
        this.userFavoriteFilterData.setId(id);
    }

    public void setClosePreferenceWindowDataTime(String dateTime) {
        if (PatchProxy.proxy(new Object[]{dateTime}, this, changeQuickRedirect, false, 12120, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.userFavoriteFilterData == null) {
            this.userFavoriteFilterData = new UserFavoriteFilterData();
        }
        this.userFavoriteFilterData.setCloseDateStr(dateTime);
    }


    /**
     * The map is created lazily because setCommonParams may have left it null. A repeated key
     * overwrites the earlier value, as HashMap does.
     */
    public void putCommonParam(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 12121, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.commonParams == null) {
            this.commonParams = new HashMap<>();
        }
        this.commonParams.put(key, value);
    }

    /**
     * Returns the live map, not a copy, so a caller's changes go straight into this request's
     * params.
     */
    public Map<String, Object> getCommonParams() {
        return this.commonParams;
    }

    public void setCommonParams(Map<String, Object> commonParams) {
        this.commonParams = commonParams;
    }

    /**
     * Maps a picked keyword onto the area, free-text and position fields. m_keyWordData must not
     * be null, because getType() is called on it at once. A type not listed below leaves every
     * field unchanged.
     */
    @JSONField(serialize = false)
    public void setKeywordPara(HotelKeyword m_keyWordData) {
        if (PatchProxy.proxy(new Object[]{m_keyWordData}, this, changeQuickRedirect, false, 12130, new Class[]{HotelKeyword.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (m_keyWordData.getType()) {
            // A location pick: it clears area and text, switches positioning on and takes the
            // keyword's coordinates. For example, a keyword at lat 31.2 and lng 121.4 sets
            // Latitude 31.2, Longitude 121.4 and IsPositioning true.
            case 99:
                AreaName = "";
                AreaId = "";
                AreaType = "0";
                IntelligentSearchText = "";
                HotelName = "";
                IsPositioning = true;
                Latitude = m_keyWordData.getLat();
                Longitude = m_keyWordData.getLng();
                SearchType = SEARCH_TYPE_GENERAL;
                break;

            // Clears area and text only. IsPositioning, the coordinates and SearchType keep
            // whatever they held before.
            case 25:
                AreaName = "";
                AreaId = "";
                AreaType = "0";
                IntelligentSearchText = "";
                HotelName = "";
                break;

            // These types clear the same fields as type 25 and likewise leave the position fields
            // alone.
            case 10:
            case 13:
            case 14:
            case 16:
            case 17:
            case 18:
            case 19:
                AreaName = "";
                AreaId = "";
                AreaType = "0";
                IntelligentSearchText = "";
                HotelName = "";
                break;

            // Types 6, 4 and 3 differ only in which AppConstants code they store as AreaType. Each
            // takes name and id from the keyword and switches positioning off.
            case 6:
                AreaName = m_keyWordData.getName();
                AreaId = m_keyWordData.getId();
                AreaType = AppConstants.statusCodeDc;
                IntelligentSearchText = "";
                HotelName = "";
                IsPositioning = false;
                SearchType = SEARCH_TYPE_GENERAL;
                break;
            case 4:
                AreaName = m_keyWordData.getName();
                AreaId = m_keyWordData.getId();
                AreaType = AppConstants.statusCodeEc;
                IntelligentSearchText = "";
                HotelName = "";
                IsPositioning = false;
                SearchType = SEARCH_TYPE_GENERAL;
                break;
            case 3:
                AreaName = m_keyWordData.getName();
                AreaId = m_keyWordData.getId();
                AreaType = AppConstants.statusCodeFc;
                IntelligentSearchText = "";
                HotelName = "";
                IsPositioning = false;
                SearchType = SEARCH_TYPE_GENERAL;
                break;
            // Free-text pick: the keyword name becomes IntelligentSearchText and the area is
            // cleared. HotelName, positioning and SearchType are not touched.
            case -1:
            case 9:
                IntelligentSearchText = m_keyWordData.getName();
                AreaName = "";
                AreaId = "";
                AreaType = "0";
                break;

            // Unlike types 6, 4 and 3, these types take AreaType from the keyword itself, not from
            // a fixed code.
            case 812:
            case 999:
                AreaName = m_keyWordData.getName();
                AreaId = m_keyWordData.getId();
                AreaType = m_keyWordData.getAreaType();
                IntelligentSearchText = "";
                HotelName = "";
                IsPositioning = false;
                SearchType = SEARCH_TYPE_GENERAL;
                break;
        }
    }

    /**
     * Serializes the whole object with fastjson, so the text follows the same annotated names and
     * serialize=false exclusions as the request body.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12129, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return JSON.toJSONString(this);
    }

    @JSONField(name = "IsPositioning")
    public boolean isPositioning() {
        return IsPositioning;
    }

    @JSONField(name = "IsPositioning")
    public void setIsPositioning(boolean positioning) {
        IsPositioning = positioning;
    }

    /**
     * Null and empty CityName give false. Otherwise the first list name found inside CityName
     * gives true. Marked serialize=false so it does not become a JSON property.
     */
    @JSONField(serialize = false)
    public boolean isGPSNeedFixed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12131, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!TextUtils.isEmpty(CityName)) {
            for (String city : CITYS_NEED_FIXED_GPS) {
                if (CityName.contains(city)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks one trace token for sugActInfo by priority: the keyword's own value first, then the
     * first attribute whose FilterItemResult tag gives a non-empty token, and only then the
     * left-side filters. For example, with an empty keyword value and tags giving "", "a" and "b",
     * the result is "a", because later tags are skipped once it is non-empty.
     */
    public void setSugactInfo(List<FilterItemResult> leftInfos, List<HotelSearchChildDataInfo> attrInfos, HotelKeyword hotelKeyword) {
        if (PatchProxy.proxy(new Object[]{leftInfos, attrInfos, hotelKeyword}, this, changeQuickRedirect, false, 12132, new Class[]{List.class, List.class, HotelKeyword.class}, Void.TYPE).isSupported) {
            return;
        }
        sugActInfo = "";
        if (hotelKeyword != null) {
            sugActInfo = hotelKeyword.getSugActInfo();
        }
        if (attrInfos != null && attrInfos.size() > 0) {
            for (HotelSearchChildDataInfo attrInfo : attrInfos) {
                if (TextUtils.isEmpty(sugActInfo) && attrInfo != null) {
                    Object tag = attrInfo.getTag();
                    if (tag instanceof FilterItemResult) {
                        sugActInfo = ((FilterItemResult) tag).getTraceToken();
                    }
                }
            }
        }
        // Runs only when nothing above produced a token. No break is taken, so the last non-null
        // entry's token wins, even if that token is empty.
        if (TextUtils.isEmpty(sugActInfo) && leftInfos != null && leftInfos.size() > 0) {
            Iterator<FilterItemResult> iterator = leftInfos.iterator();
            while (iterator.hasNext()) {
                FilterItemResult filterItemResult = iterator.next();
                if (filterItemResult != null) {
                    sugActInfo = filterItemResult.getTraceToken();
                }
            }
        }
    }

    @JSONField(name = "ImageFlag")
    public int getImageFlag() {
        return ImageFlag;
    }

    @JSONField(name = "ImageFlag")
    public void setImageFlag(int imageFlag) {
        this.ImageFlag = imageFlag;
    }

    @JSONField(name = "RequestFrom")
    public int getRequestFrom() {
        return RequestFrom;
    }

    @JSONField(name = "RequestFrom")
    public void setRequestFrom(int requestFrom) {
        this.RequestFrom = requestFrom;
    }

    @JSONField(name = "TalentRecomendImageSize")
    public int getTalentRecomendImageSize() {
        return TalentRecomendImageSize;
    }

    @JSONField(name = "TalentRecomendImageSize")
    public void setTalentRecomendImageSize(int talentRecomendImageSize) {
        TalentRecomendImageSize = talentRecomendImageSize;
    }

    /**
     * Each call gives a fresh random id, so two requests built from one object differ here unless
     * this is called only once.
     */
    @JSONField(serialize = false)
    public void refreshSearchTraceID() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SearchTraceID = UUID.randomUUID().toString();
    }

    @JSONField(serialize = false)
    public void clearSearchTraceID() {
        SearchTraceID = "";
    }

    @JSONField(name = "SearchTraceID")
    public String getSearchTraceID() {
        return SearchTraceID;
    }

    @JSONField(name = "SearchTraceID")
    public void setSearchTraceID(String traceID) {
        SearchTraceID = traceID;
    }

    /**
     * Resets every field that setKeywordPara can change, and also zeroes the coordinates, sets
     * positioning off and returns MutilpleFilter to its starting value. Other filters, dates and
     * city are kept.
     */
    @JSONField(serialize = false)
    public void clearKeywordPara() {
        AreaType = "0";
        AreaId = "";
        AreaName = "";
        HotelName = "";
        IntelligentSearchText = "";
        IsPositioning = false;
        Latitude = 0;
        Longitude = 0;
        SearchType = SEARCH_TYPE_GENERAL;
        MutilpleFilter = 1460;
    }

    @JSONField(name = "IsAroundSale")
    public boolean isIsAroundSale() {
        return IsAroundSale;
    }

    @JSONField(name = "IsAroundSale")
    public void setIsAroundSale(boolean isAroundSale) {
        this.IsAroundSale = isAroundSale;
    }


    @JSONField(name = "MutilpleFilter")
    public int getMutilpleFilter() {
        return MutilpleFilter;
    }

    @JSONField(name = "MutilpleFilter")
    public void setMutilpleFilter(int mutilpleFilter) {
        this.MutilpleFilter = mutilpleFilter;
    }

    @JSONField(name = "MemberLevel")
    public int getMemberLevel() {
        return MemberLevel;
    }

    @JSONField(name = "MemberLevel")
    public void setMemberLevel(int memberLevel) {
        this.MemberLevel = memberLevel;
    }

    @JSONField(name = "HasHongbao")
    public boolean isHasHongbao() {
        return HasHongbao;
    }

    public void setHasHongbao(boolean hasHongbao) {
        HasHongbao = hasHongbao;
    }

    @JSONField(name = "NumbersOfRoom")
    public int getNumbersOfRoom() {
        return NumbersOfRoom;
    }

    @JSONField(name = "NumbersOfRoom")
    public void setNumbersOfRoom(int numbersOfRoom) {
        this.NumbersOfRoom = numbersOfRoom;
    }

    @JSONField(name = "AreaId")
    public String getAreaId() {
        return AreaId;
    }

    public void setAreaId(String areaId) {
        AreaId = areaId;
    }

    @JSONField(name = "AreaName")
    public String getAreaName() {
        return AreaName;
    }

    @JSONField(name = "AreaName")
    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    @JSONField(name = "AreaType")
    public void setAreaType(String areaType) {
        AreaType = areaType;
    }

    @JSONField(name = "AreaType")
    public String getAreaType() {
        return AreaType;
    }

    @JSONField(name = "Currency")
    public String getCurrency() {
        return Currency;
    }

    @JSONField(name = "Currency")
    public void setCurrency(String currency) {
        Currency = currency;
    }

    /**
     * Serialized as epoch milliseconds. A null CheckInDate is first replaced with
     * CalendarUtils.getDefaultCalendar(), so reading this value can change the object.
     */
    @JSONField(name = "CheckInDate")
    public long getCheckInDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12127, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (CheckInDate == null)
            CheckInDate = CalendarUtils.getDefaultCalendar();
        return CheckInDate.getTimeInMillis();
    }

    @JSONField(name = "CheckInDate")
    public void setCheckInDate(Calendar checkInDate) {
        CheckInDate = checkInDate;
    }

    /**
     * Like getCheckInDate, but a missing check-out is rebuilt as the default calendar plus one
     * day, which keeps a one-night gap after a defaulted check-in.
     */
    @JSONField(name = "CheckOutDate")
    public long getCheckOutDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12128, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        if (CheckOutDate == null) {
            CheckOutDate = CalendarUtils.getDefaultCalendar();
            CheckOutDate.add(Calendar.DAY_OF_MONTH, 1);
        }
        return CheckOutDate.getTimeInMillis();
    }

    @JSONField(name = "CheckOutDate")
    public void setCheckOutDate(Calendar outDate) {
        CheckOutDate = outDate;
    }

    @JSONField(name = "CityID")
    public String getCityID() {
        return CityID;
    }

    @JSONField(name = "CityID")
    public void setCityID(String cityID) {
        CityID = cityID;
    }

    @JSONField(name = "CityName")
    public String getCityName() {
        return CityName;
    }

    @JSONField(name = "CityName")
    public void setCityName(String cityName) {
        CityName = cityName;
    }

    @JSONField(name = "Latitude")
    public double getLatitude() {
        return Latitude;
    }

    @JSONField(name = "Latitude")
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    @JSONField(name = "Longitude")
    public double getLongitude() {
        return Longitude;
    }

    @JSONField(name = "Longitude")
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    @JSONField(name = "Radius")
    public int getRadius() {
        return Radius;
    }

    @JSONField(name = "Radius")
    public void setRadius(int radius) {
        Radius = radius;
    }

    @JSONField(name = "PageIndex")
    public int getPageIndex() {
        return PageIndex;
    }

    @JSONField(name = "PageIndex")
    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    @JSONField(name = "PageSize")
    public int getPageSize() {
        return PageSize;
    }

    @JSONField(name = "PageSize")
    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    @JSONField(name = "Filter")
    public int getFilter() {
        return Filter;
    }

    @JSONField(name = "Filter")
    public void setFilter(int Filter) {
        this.Filter = Filter;
    }

    @JSONField(name = "LowestPrice")
    public int getLowestPrice() {
        return LowestPrice;
    }

    @JSONField(name = "LowestPrice")
    public void setLowestPrice(int LowestPrice) {
        this.LowestPrice = LowestPrice;
    }

    @JSONField(name = "HighestPrice")
    public int getHighestPrice() {
        return HighestPrice;
    }

    @JSONField(name = "HighestPrice")
    public void setHighestPrice(int HighestPrice) {
        this.HighestPrice = HighestPrice;
    }

    @JSONField(name = "OrderBy")
    public int getOrderBy() {
        return OrderBy;
    }

    @JSONField(name = "OrderBy")
    public void setOrderBy(int OrderBy) {
        this.OrderBy = OrderBy;
    }

    @JSONField(name = "StarCode")
    public String getStarCode() {
        return StarCode;
    }

    @JSONField(name = "StarCode")
    public void setStarCode(String StarCode) {
        this.StarCode = StarCode;
    }

    @JSONField(name = "HotelName")
    public String getHotelName() {
        return HotelName;
    }

    @JSONField(name = "HotelName")
    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    @JSONField(name = "sugActInfo")
    public String getSugActInfo(){
        return sugActInfo;
    }

    @JSONField(name = "sugActInfo")
    public void setSugActInfo(String sugActInfo){
        this.sugActInfo = sugActInfo;
    }

    @JSONField(name = "IntelligentSearchText")
    public String getIntelligentSearchText() {
        return IntelligentSearchText;
    }

    @JSONField(name = "SearchType")
    public int getSearchType() {
        return SearchType;
    }

    @JSONField(name = "SearchType")
    public void setSearchType(int searchType) {
        this.SearchType = searchType;
    }

    @JSONField(name = "IntelligentSearchText")
    public void setIntelligentSearchText(String IntelligentSearchText) {
        this.IntelligentSearchText = IntelligentSearchText;
    }

    public String getIfId() {
        return ifId;
    }

    public void setIfId(String ifId) {
        this.ifId = ifId;
    }

    @JSONField(name = "newCityRankInfo")
    public NewCityRankInfo getNewCityRankInfo() {
        return newCityRankInfo;
    }

    @JSONField(name = "newCityRankInfo")
    public void setNewCityRankInfo(NewCityRankInfo newCityRankInfo) {
        this.newCityRankInfo = newCityRankInfo;
    }

    @JSONField(name = "hotelRankListInfo")
    public HotelRankListInfo getHotelRankListInfo() {
        return hotelRankListInfo;
    }

    @JSONField(name = "hotelRankListInfo")
    public void setHotelRankListInfo(HotelRankListInfo hotelRankListInfo) {
        this.hotelRankListInfo = hotelRankListInfo;
    }

    @JSONField(name = "rankListId")
    public String getRankListId() {
        return rankListId;
    }

    @JSONField(name = "rankListId")
    public void setRankListId(String rankListId) {
        this.rankListId = rankListId;
    }

    @JSONField(name = "hotFilterHighPrice")
    public int getHotFilterHighPrice() {
        return hotFilterHighPrice;
    }

    @JSONField(name = "hotFilterHighPrice")
    public void setHotFilterHighPrice(int hotFilterHighPrice) {
        this.hotFilterHighPrice = hotFilterHighPrice;
    }

    /**
     * Never returns null from its own body, because a missing list is created and stored first.
     * The returned list is the live field.
     */
    @JSONField(serialize = false)
    public List<FilterItemResult> getFilterItemResultList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12126, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (filterItemResultList == null) {
            filterItemResultList = new ArrayList<>();
        }
        return filterItemResultList;
    }

    public void setFilterItemResultList(List<FilterItemResult> filterItemResultList) {
        this.filterItemResultList = filterItemResultList;
    }

    /**
     * Passes its third argument on as the imitate list, the one whose items carry FilterItemResult
     * tags, and passes null as the facility list.
     */
    public void setHotelFilterSearchParam(FilterItemResult areaInfo,
                                          List<FilterItemResult> commonFilterInfo, List<HotelSearchChildDataInfo> facilityInfos,
                                          HotelKeyword hotelKeyword, FilterItemResult filterItemResult) {
        if (PatchProxy.proxy(new Object[]{areaInfo, commonFilterInfo, facilityInfos, hotelKeyword, filterItemResult}, this, changeQuickRedirect, false, 12133, new Class[]{FilterItemResult.class, List.class, List.class, HotelKeyword.class, FilterItemResult.class}, Void.TYPE).isSupported) {
            return;
        }
        setHotelFilterSearchParam(areaInfo, commonFilterInfo, facilityInfos, null, hotelKeyword, filterItemResult);
    }

    /**
     * Rebuilds both filter lists from scratch. The order is: area, common filters, facility
     * filters, tagged imitate items, the keyword's filter, then the extra filterItemResult.
     * commonFilterInfo must be non-null, because addAll and size are called on it with no check.
     */
    public void setHotelFilterSearchParam(FilterItemResult areaInfo,
                                          List<FilterItemResult> commonFilterInfo, List<HotelSearchChildDataInfo> imitateInfos,
                                          List<FilterItemResult> facilityInfos, HotelKeyword hotelKeyword, FilterItemResult filterItemResult) {
        if (PatchProxy.proxy(new Object[]{areaInfo, commonFilterInfo, imitateInfos, facilityInfos, hotelKeyword, filterItemResult}, this, changeQuickRedirect, false, 12134, new Class[]{FilterItemResult.class, List.class, List.class, List.class, HotelKeyword.class, FilterItemResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (filterItemResultList == null) {
            filterItemResultList = new ArrayList<>();
        }
        // Both lists are emptied before they are filled, so each call replaces the previous
        // selection rather than adding to it. The preference list is emptied as well.
        clearHotelFilterData();
        filterItemResultList.clear();
        if(preferenceFilterDatas!=null) {
            preferenceFilterDatas.clear();
        }
        if (areaInfo != null) {
            filterItemResultList.add(areaInfo);
            // Each HotelFilterData is built from the type id, filter id and name of the matching
            // FilterItemResult, keeping hotelFilterDatas index-aligned with filterItemResultList.
            HotelFilterData hotelFilterData = new HotelFilterData(areaInfo.typeId, areaInfo.getFilterId(), areaInfo.getFilterName());
            addHotelFilterData(hotelFilterData);
        }
        filterItemResultList.addAll(commonFilterInfo);
        for (int i = 0; i < commonFilterInfo.size(); i++) {
            HotelFilterData hotelFilterData = new HotelFilterData(commonFilterInfo.get(i).getTypeId(), commonFilterInfo.get(i).getFilterId(), commonFilterInfo.get(i).getFilterName());
            addHotelFilterData(hotelFilterData);
        }
        if (facilityInfos != null && facilityInfos.size() > 0) {
            filterItemResultList.addAll(facilityInfos);
            for (int i = 0; i < facilityInfos.size(); i++) {
                HotelFilterData hotelFilterData = new HotelFilterData(facilityInfos.get(i).getTypeId(), facilityInfos.get(i).getFilterId(), facilityInfos.get(i).getFilterName());
                addHotelFilterData(hotelFilterData);
            }
        }
        if (imitateInfos != null && imitateInfos.size() > 0) {
            Iterator<HotelSearchChildDataInfo> imitateInfoiterator = imitateInfos.iterator();
            while (imitateInfoiterator.hasNext()) {
                HotelSearchChildDataInfo childDataTag = imitateInfoiterator.next();
                if (childDataTag != null && (childDataTag.getTag() instanceof FilterItemResult)) {
                    FilterItemResult filterItemResult2 = (FilterItemResult) childDataTag.getTag();
                    // Writes the parent name onto the tag object itself, so the caller's
                    // FilterItemResult is changed too.
                    filterItemResult2.setParentTypeName(childDataTag.getParentName());
                    filterItemResultList.add(filterItemResult2);
                    HotelFilterData hotelFilterData = new HotelFilterData(filterItemResult2.getTypeId(), filterItemResult2.getFilterId(), filterItemResult2.getFilterName());
                    addHotelFilterData(hotelFilterData);
                }
            }
        }
        // The keyword's filter is added only when the keyword is not itself a filter and it
        // carries filter info. Type 19, which setKeywordPara handles alongside 10 to 18, is not in
        // this case list, so it adds nothing here.
        if (hotelKeyword != null && !hotelKeyword.isFilter() && hotelKeyword.getHotelFilterInfo() != null) {
            int type = hotelKeyword.getType();
            switch (type) {
                case 99:
                case 13:
                case 14:
                case 16:
                case 17:
                case 18:
                case 10:
                case 25:
                    filterItemResultList.add(hotelKeyword.getHotelFilterInfo());
                    HotelFilterData filterData = new HotelFilterData(hotelKeyword.getHotelFilterInfo().getTypeId(),
                            hotelKeyword.getHotelFilterInfo().getFilterId(),
                            hotelKeyword.getHotelFilterInfo().getFilterName());
                    filterData.setTypeId(hotelKeyword.getHotelFilterInfo().getTypeId());
                    filterData.setFilterId(hotelKeyword.getHotelFilterInfo().getFilterId());
                    // Only type 25 also gets setName with the filter name. The other listed types
                    // rely on the constructor arguments alone.
                    if (type == 25) {
                        filterData.setName(hotelKeyword.getHotelFilterInfo().getFilterName());
                    }
                    addHotelFilterData(filterData);
                    break;
            }
        }
        if (filterItemResult != null) {
            filterItemResultList.add(filterItemResult);
            HotelFilterData filterData = new HotelFilterData(filterItemResult.getTypeId(), filterItemResult.getFilterId(), filterItemResult.getFilterName());
            addHotelFilterData(filterData);
        }
    }


    /**
     * Appends without checking for duplicates, so the same filter added twice appears twice. The
     * list is created on first use.
     */
    public void addHotelFilterData(HotelFilterData hotelFilterData) {
        if (PatchProxy.proxy(new Object[]{hotelFilterData}, this, changeQuickRedirect, false, 12123, new Class[]{HotelFilterData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hotelFilterDatas == null) {
            hotelFilterDatas = new ArrayList<>();
        }
        hotelFilterDatas.add(hotelFilterData);
    }

    /**
     * Removes only the first entry whose filter id equals parentId. The loop breaks right after
     * the remove, so iteration does not go on over the changed list. An id with no match leaves
     * the list as it was.
     */
    public void removeHotelFilterData(int parentId) {
        if (PatchProxy.proxy(new Object[]{new Integer(parentId)}, this, changeQuickRedirect, false, 12124, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hotelFilterDatas != null) {
            for (HotelFilterData hotelFilterData : hotelFilterDatas) {
                if (hotelFilterData.getFilterId() == parentId) {
                    hotelFilterDatas.remove(hotelFilterData);
                    break;
                }
            }
        }
    }

    /**
     * Empties the list in place and keeps the same list object. A null list stays null.
     */
    public void clearHotelFilterData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hotelFilterDatas != null) {
            hotelFilterDatas.clear();
        }
    }

    public List<HotelFilterData> getHotelFilterDatas() {
        return hotelFilterDatas;
    }

    public void setHotelFilterDatas(List<HotelFilterData> hotelFilterDatas) {
        this.hotelFilterDatas = hotelFilterDatas;
    }

    @JSONField(name = "hotelFilterFlag")
    public String getHotelFilterFlag() {
        return hotelFilterFlag;
    }

    @JSONField(name = "hotelFilterFlag")
    public void setHotelFilterFlag(String hotelFilterFlag) {
        this.hotelFilterFlag = hotelFilterFlag;
    }

    @JSONField(name = "searchEntranceId")
    public void setSearchEntranceId(String searchEntranceId) {
        this.searchEntranceId = searchEntranceId;
    }

    @JSONField(name = "searchEntranceId")
    public String getSearchEntranceId() {
        return this.searchEntranceId;
    }

    @JSONField(name = "searchActivityId")
    public void setSearchActivityId(String searchActivityId) {
        this.searchActivityId = searchActivityId;
    }

    @JSONField(name = "searchActivityId")
    public String getSearchActivityId() {
        return this.searchActivityId;
    }

    @JSONField(name = "userFavoriteFilterData")
    public UserFavoriteFilterData getUserFavoriteFilterData() {
        return userFavoriteFilterData;
    }

    @JSONField(name = "userFavoriteFilterData")
    public void setUserFavoriteFilterData(UserFavoriteFilterData userFavoriteFilterData) {
        this.userFavoriteFilterData = userFavoriteFilterData;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public List<FavoriteHotelInfo> getFavoriteInfos() {
        return favoriteInfos;
    }

    public void setFavoriteInfos(List<FavoriteHotelInfo> favoriteInfos) {
        this.favoriteInfos = favoriteInfos;
    }

    public InterParams getInterParams() {
        return interParams;
    }

    public void setInterParams(InterParams interParams) {
        this.interParams = interParams;
    }

    public List<String> getMustTopMhotelIds() {
        return mustTopMhotelIds;
    }

    public void setMustTopMhotelIds(List<String> mustTopMhotelIds) {
        this.mustTopMhotelIds = mustTopMhotelIds;
    }

    public Integer getProductRoomNumer() {
        return productRoomNumer;
    }

    public void setProductRoomNumer(Integer productRoomNumer) {
        this.productRoomNumer = productRoomNumer;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    /**
     * Computes the key on each call from hashCode() and the current user's member id, then hashes
     * that with MD5.md5String. The preloadKey field is not read, so two params equal in hashCode
     * for the same member give the same key.
     */
    public String getPreLoadKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12137, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MD5.md5String(hashCode() + User.getInstance().getMemberId());
    }

    /**
     * Dates are compared as yyyy-MM-dd day strings, so two searches whose check-in times differ
     * only within the same day are equal. Calling the date getters here can also fill null dates
     * with defaults on both objects. Coordinates, commonParams and the preference fields take no
     * part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 12138, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HotelSearchParam that = (HotelSearchParam) o;
        return Radius == that.Radius &&
                HighestPrice == that.HighestPrice &&
                LowestPrice == that.LowestPrice &&
                OrderBy == that.OrderBy &&
                IsPositioning == that.IsPositioning &&
                SearchType == that.SearchType &&
                PageSize == that.PageSize &&
                PageIndex == that.PageIndex &&
                Filter == that.Filter &&
                MutilpleFilter == that.MutilpleFilter &&
                MemberLevel == that.MemberLevel &&
                NumbersOfRoom == that.NumbersOfRoom &&
                HasHongbao == that.HasHongbao &&
                IsAroundSale == that.IsAroundSale &&
                ImageFlag == that.ImageFlag &&
                hotelNum == that.hotelNum &&
                RequestFrom == that.RequestFrom &&
                TalentRecomendImageSize == that.TalentRecomendImageSize &&
                isPinMode == that.isPinMode &&
                imageMode == that.imageMode &&
                hotFilterHighPrice == that.hotFilterHighPrice &&
                userPropertyCtripPromotion == that.userPropertyCtripPromotion &&
                isAtCurrentCity == that.isAtCurrentCity &&
                inter == that.inter &&
                businessTrip == that.businessTrip &&
                booleanFlag == that.booleanFlag &&
                businessTravelPop == that.businessTravelPop &&
                Objects.equals(AreaType, that.AreaType) &&
                Objects.equals(AreaId, that.AreaId) &&
                Objects.equals(AreaName, that.AreaName) &&
                Objects.equals(CityName, that.CityName) &&
                Objects.equals(HotelName, that.HotelName) &&
                HotelUtils.formatDate("yyyy-MM-dd", this.getCheckInDate()).equals(HotelUtils.formatDate("yyyy-MM-dd", that.getCheckInDate())) &&
                HotelUtils.formatDate("yyyy-MM-dd", this.getCheckOutDate()).equals(HotelUtils.formatDate("yyyy-MM-dd", that.getCheckOutDate())) &&
                Objects.equals(StarCode, that.StarCode) &&
                Objects.equals(this.sugActInfo, that.sugActInfo) &&
                Objects.equals(CityID, that.CityID) &&
                Objects.equals(IntelligentSearchText, that.IntelligentSearchText) &&
                Objects.equals(Currency, that.Currency) &&
                Objects.equals(pageOpenEvent, that.pageOpenEvent) &&
                Objects.equals(filterItemResultList, that.filterItemResultList) &&
                Objects.equals(hotelFilterDatas, that.hotelFilterDatas) &&
                Objects.equals(talentRecomendIds, that.talentRecomendIds) &&
                Objects.equals(SessionId, that.SessionId) &&
                Objects.equals(ehActivityId, that.ehActivityId) &&
                Objects.equals(hotelFilterFlag, that.hotelFilterFlag) &&
                Objects.equals(rankListId, that.rankListId) &&
                Objects.equals(hotelRankListInfo, that.hotelRankListInfo) &&
                Objects.equals(newCityRankInfo, that.newCityRankInfo) &&
                Objects.equals(dataVersion, that.dataVersion) &&
                Objects.equals(searchEntranceId, that.searchEntranceId) &&
                Objects.equals(searchActivityId, that.searchActivityId) &&
                Objects.equals(needDynamicJoint, that.needDynamicJoint) &&
                Objects.equals(traceToken, that.traceToken) &&
                Objects.equals(hotelIds, that.hotelIds) &&
                Objects.equals(roomPerson, that.roomPerson) &&
                Objects.equals(sceneId, that.sceneId) &&
                Objects.equals(elongSelectedFlag, that.elongSelectedFlag);
    }

    /**
     * Hashes the same day strings and most of the fields that equals compares, so objects that
     * equals treats as equal get the same hash. getPreLoadKey depends on this value.
     */
    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12139, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return Objects.hash(Radius, AreaType, AreaId, AreaName,
                CityName, HotelName, HighestPrice, LowestPrice,
                HotelUtils.formatDate("yyyy-MM-dd", this.getCheckInDate()),
                HotelUtils.formatDate("yyyy-MM-dd", this.getCheckOutDate()),
                StarCode, OrderBy, IsPositioning,
                SearchType, PageIndex, Filter,
                sugActInfo, MutilpleFilter,
                CityID, MemberLevel,
                IntelligentSearchText, Currency, NumbersOfRoom,
                HasHongbao, IsAroundSale,
                filterItemResultList, hotelFilterDatas, ImageFlag, hotelNum, talentRecomendIds, RequestFrom,
                TalentRecomendImageSize, SessionId,
                ehActivityId, isPinMode, imageMode, hotelFilterFlag,
                hotFilterHighPrice, rankListId, userPropertyCtripPromotion, isAtCurrentCity,
                hotelRankListInfo, newCityRankInfo,
                dataVersion, searchEntranceId, searchActivityId, needDynamicJoint, traceToken,
                hotelIds, roomPerson,
                inter,businessTrip,booleanFlag,sceneId,elongSelectedFlag,businessTravelPop
        );
    }

    /**
     * Builds a new object through the constructor and copies only the listed fields, so PageIndex,
     * PageSize, SearchTraceID and the rest fall back to their defaults. The calendars, filter
     * lists, roomPerson and interParams are shared by reference. A setHotelFilterSearchParam call
     * on either object therefore also clears and refills the other's lists, and adding days to
     * clone.CheckInDate moves the original's date too.
     */
    @Override
    public HotelSearchParam clone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12136, new Class[0], HotelSearchParam.class);
        if (result.isSupported) {
            return (HotelSearchParam) result.result;
        }
        HotelSearchParam clone = new HotelSearchParam();
        clone.AreaType = AreaType;
        clone.AreaId = AreaId;
        clone.AreaName = AreaName;
        clone.CheckInDate = CheckInDate;
        clone.CheckOutDate = CheckOutDate;
        clone.CityID = CityID;
        clone.CityName = CityName;
        clone.Currency = Currency;
        clone.Filter = Filter;
        clone.HighestPrice = HighestPrice;
        clone.HotelName = HotelName;
        clone.IntelligentSearchText = IntelligentSearchText;
        clone.IsAroundSale = IsAroundSale;
        clone.IsPositioning = IsPositioning;
        clone.Latitude = Latitude;
        clone.Longitude = Longitude;
        clone.LowestPrice = LowestPrice;
        clone.MemberLevel = MemberLevel;
        clone.MutilpleFilter = MutilpleFilter;
        clone.OrderBy = OrderBy;
        clone.Radius = Radius;
        clone.roomPerson = roomPerson;
        clone.SearchType = SearchType;
        clone.StarCode = StarCode;
        clone.hotelFilterDatas = hotelFilterDatas;
        clone.filterItemResultList = filterItemResultList;
        clone.userPropertyCtripPromotion = userPropertyCtripPromotion;
        clone.traceToken = traceToken;
        clone.sceneId = sceneId;
        clone.elongSelectedFlag = elongSelectedFlag;
        clone.preLoadKey = preLoadKey;
        clone.interParams = interParams;
        return clone;
    }

    /**
     * True only when Filter equals FILTER_LM, which is 1. Marked serialize=false so it stays out
     * of the JSON body.
     */
    @JSONField(serialize = false)
    public boolean isLMHotelSearch() {
        return Filter == FILTER_LM;
    }
}
