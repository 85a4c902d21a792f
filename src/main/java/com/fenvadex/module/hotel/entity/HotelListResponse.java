/*
 * Carries one hotel list search result as fastjson reads it: the hotel list and count, an error
 * flag and message, recommendation lists, and a set of tips, banners and ranking data. Most
 * properties are fields paired with getters and setters, and @JSONField names fix the JSON key,
 * which for several properties differs from the bean name the method name alone would give. Two
 * methods work on insertionList by insert type, one returning the first match and one removing it,
 * and clearHotelData empties the hotel results in place. Three methods begin with a Robust
 * PatchProxy call that can replace their bodies.
 */
package com.fenvadex.module.hotel.entity;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelListResponse implements Serializable {
    /**
     * Patch hook passed to the PatchProxy.proxy calls below; when a call reports isSupported, its
     * result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1;
    public String ErrorMessage;
    public com.fenvadex.module.hotel.entity.DestinationCorrection DestinationCorrection;
    public boolean IsError;
    public List<HotelListItem> HotelList;
    public int HotelCount;
    public String SessionId;
    public int booleanFlag;
    private BigOperatingTip bigOperatingTip;
    private BigOperatingTip milesTipActivity;
    public AssociateWordInfo associateInfo;
    private String traceToken;
    public List<TalentRecommend> talentRecommends;
    public List<ThemeHotelRecommend> themeHotel;
    public boolean businessTraveller;
    private List<String> promoteLoginBannerList;
    private String mileageImgUrl;
    private List<InsertionItem> insertionList;
    private String requestGroupId;
    public PriceTrendInfo priceTrendInfo;
    private String hotelDetailRedPacketJson;
    private HotelFilterRemakeInfo hotelFilterRemakeInfo;
    private String userInfo;
    public int enHanceCouponTipType;
    private int errorCorrection;
    public ArrayList<String> enhanceCouponBannerDes;
    private DisasterTip disasterTip;
    private boolean displayBrowseHistoryEntrance;
    public boolean useExclusiveDiscount;
    public List<String> appNewMemberLoginBanner;
    private HotelUserFavoriteSaveInfo userFavoriteSaveInfo;
    public List<HotelListItem> bookedHotelList;
    private List<CityHotelRanking> cityHotelRankings;
    @JSONField(name = "locationRecallInfo")
    private List<LocationRecallInfo> locationRecallInfo;
    public List<HotelListItem> SurroundRecomHotels;
    private int SurroundRecomHotelNum;
    private boolean IsShowSubCouponPrice;
    public ArrayList<Integer> asyncReqStep;
    public int recallRadius;
    public int recallSearchType;
    public int rankListHotelCount;
    private boolean isUseNewRecallReason4Recom;
    public int TalentRecType;
    private String experienceMemberLevel;
    private HotelCommon hotelCommon;

    /**
     * Only IsError, ErrorMessage and enhanceCouponBannerDes get starting values; every other
     * reference field, HotelList included, stays null until set or parsed, so readers must
     * null-check them.
     */
    public HotelListResponse() {
        this.IsError = false;
        this.ErrorMessage = "";
        this.enhanceCouponBannerDes = new ArrayList<>();
    }

    public String getSessionId() {
        return this.SessionId;
    }

    public void setSessionId(String sessionId) {
        this.SessionId = sessionId;
    }

    /**
     * Binds JSON key DestinationCorrection; without the annotation fastjson would derive
     * destinationCorrectInfo from the method name.
     */
    @JSONField(name = "DestinationCorrection")
    public com.fenvadex.module.hotel.entity.DestinationCorrection getDestinationCorrectInfo() {
        return DestinationCorrection;
    }

    @JSONField(name = "DestinationCorrection")
    public void setDestinationCorrectInfo(com.fenvadex.module.hotel.entity.DestinationCorrection destinationCorrectInfo) {
        this.DestinationCorrection = destinationCorrectInfo;
    }

    /**
     * The annotation keeps the key IsError; the bean name from isError() alone would be error.
     */
    @JSONField(name = "IsError")
    public boolean isError() {
        return IsError;
    }

    @JSONField(name = "ErrorMessage")
    public String getErrorMessage() {
        return ErrorMessage;
    }

    @JSONField(name = "HotelCount")
    public int getHotelCount() {
        return HotelCount;
    }

    @JSONField(name = "HotelList")
    public List<HotelListItem> getHotelList() {
        return HotelList;
    }

    /**
     * Key keeps the leading capital S, so it matches SurroundRecomHotelNum in the payload rather
     * than surroundRecomHotelNum.
     */
    @JSONField(name = "SurroundRecomHotelNum")
    public int getSurroundRecomHotelNum() {
        return SurroundRecomHotelNum;
    }

    @JSONField(name = "SurroundRecomHotelNum")
    public void setSurroundRecomHotelNum(int surroundRecomHotelNum) {
        this.SurroundRecomHotelNum = surroundRecomHotelNum;
    }

    @JSONField(name = "SurroundRecomHotels")
    public List<HotelListItem> getSurroundRecomHotels() {
        return SurroundRecomHotels;
    }

    @JSONField(name = "SurroundRecomHotels")
    public void setSurroundRecomHotels(List<HotelListItem> surroundRecomHotels) {
        this.SurroundRecomHotels = surroundRecomHotels;
    }

    /**
     * The annotated name keeps the leading Is in the key; from the method name alone the property
     * would be showSubCouponPrice, and the setter carries the same name so reading and writing use
     * one key.
     */
    @JSONField(name = "IsShowSubCouponPrice")
    public boolean isShowSubCouponPrice() {
        return IsShowSubCouponPrice;
    }

    @JSONField(name = "IsShowSubCouponPrice")
    public void setIsShowSubCouponPrice(boolean showSubCouponPrice) {
        this.IsShowSubCouponPrice = showSubCouponPrice;
    }

    @JSONField(name = "enHanceCouponTipType")
    public int getEnHanceCouponTipType() {
        return enHanceCouponTipType;
    }

    @JSONField(name = "enHanceCouponTipType")
    public void setEnHanceCouponTipType(int enHanceCouponTipType) {
        this.enHanceCouponTipType = enHanceCouponTipType;
    }

    /**
     * Returns the empty list built by the constructor until a parse or setEnhanceCouponBannerDes
     * replaces it; passing null to the setter ends that non-null default.
     */
    @JSONField(name = "enhanceCouponBannerDes")
    public ArrayList<String> getEnhanceCouponBannerDes() {
        return enhanceCouponBannerDes;
    }

    @JSONField(name = "enhanceCouponBannerDes")
    public void setEnhanceCouponBannerDes(ArrayList<String> enhanceCouponBannerDes) {
        this.enhanceCouponBannerDes = enhanceCouponBannerDes;
    }

    public HotelCommon getHotelCommon() {
        return hotelCommon;
    }

    public void setHotelCommon(HotelCommon hotelCommon) {
        this.hotelCommon = hotelCommon;
    }

    public void setRequestGroupId(String id) {
        requestGroupId = id;
    }

    public String getRequestGroupId() {
        return requestGroupId;
    }

    public PriceTrendInfo getPriceTrendInfo() {
        return priceTrendInfo;
    }

    public void setPriceTrendInfo(PriceTrendInfo priceTrendInfo) {
        this.priceTrendInfo = priceTrendInfo;
    }

    /**
     * Held as a raw JSON string; nothing in this class parses it.
     */
    public String getHotelDetailRedPacketJson() {
        return hotelDetailRedPacketJson;
    }

    public void setHotelDetailRedPacketJson(String hotelDetailRedPacketJson) {
        this.hotelDetailRedPacketJson = hotelDetailRedPacketJson;
    }

    public HotelFilterRemakeInfo getHotelFilterRemakeInfo() {
        return hotelFilterRemakeInfo;
    }

    public void setHotelFilterRemakeInfo(HotelFilterRemakeInfo hotelFilterRemakeInfo) {
        this.hotelFilterRemakeInfo = hotelFilterRemakeInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getTraceToken() {
        return traceToken;
    }

    public void setTraceToken(String traceToken) {
        this.traceToken = traceToken;
    }

    @JSONField(name = "errorCorrection")
    public int getErrorCorrection() {
        return errorCorrection;
    }

    @JSONField(name = "errorCorrection")
    public void setErrorCorrection(int errorCorrection) {
        this.errorCorrection = errorCorrection;
    }

    /**
     * Scans insertionList in order and returns the first element whose getInsertType() equals
     * insertType; null when the list is null, empty or has no match. Each element is dereferenced,
     * so elements must be non-null. Example: with items of types 2, 5, 5, asking for 5 returns the
     * first of the two.
     */
    @Nullable
    public InsertionItem getInsertionItem(int insertType) {
        // The int argument is boxed into the Object array with int.class as its declared type, so
        // a patch receives it; when isSupported is true the patch's InsertionItem is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(
                new Object[]{Integer.valueOf(insertType)},
                this,
                changeQuickRedirect,
                false,
                12075,
                new Class[]{int.class},
                InsertionItem.class);
        if (proxyResult.isSupported) {
            return (InsertionItem) proxyResult.result;
        }
        if (insertionList != null) {
            for (InsertionItem insertionItem : insertionList) {
                if (insertionItem.getInsertType() == insertType) {
                    return insertionItem;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Does nothing when insertionList is null or has no match. The list set through
     * setInsertionList is kept as given, so the removal also shows in the caller's list, and that
     * list must support remove().
     */
    public void removeInsertionItem(int insertType) {
        if (PatchProxy.proxy(
                new Object[]{Integer.valueOf(insertType)},
                this,
                changeQuickRedirect,
                false,
                12076,
                new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (insertionList != null) {
            // Only the first matching item is removed; returning right away avoids iterating a modified list
            for (InsertionItem insertionItem : insertionList) {
                if (insertionItem.getInsertType() == insertType) {
                    insertionList.remove(insertionItem);
                    return;
                }
            }
        }
    }

    public List<InsertionItem> getInsertionList() {
        return insertionList;
    }

    /**
     * Stores the reference, not a copy; both insertion methods read and change this exact list.
     */
    public void setInsertionList(List<InsertionItem> list) {
        insertionList = list;
    }

    public String getMileageImgUrl() {
        return mileageImgUrl;
    }

    public void setMileageImgUrl(String url) {
        mileageImgUrl = url;
    }

    public DisasterTip getDisasterTip() {
        return disasterTip;
    }

    public void setDisasterTip(DisasterTip disasterTip) {
        this.disasterTip = disasterTip;
    }

    public BigOperatingTip getBigOperatingTip() {
        return bigOperatingTip;
    }

    public void setBigOperatingTip(BigOperatingTip tip) {
        bigOperatingTip = tip;
    }

    public boolean isBusinessTraveller() {
        return businessTraveller;
    }

    public void setBusinessTraveller(boolean businessTraveller) {
        this.businessTraveller = businessTraveller;
    }

    @JSONField(name = "talentRecommends")
    public List<TalentRecommend> getTalentRecommends() {
        return talentRecommends;
    }

    @JSONField(name = "talentRecommends")
    public void setTalentRecommends(List<TalentRecommend> talentRecommends) {
        this.talentRecommends = talentRecommends;
    }

    @JSONField(name = "displayBrowseHistoryEntrance")
    public void setDisplayBrowseHistoryEntrance(boolean displayBrowseHistoryEntrance) {
        this.displayBrowseHistoryEntrance = displayBrowseHistoryEntrance;
    }

    @JSONField(name = "displayBrowseHistoryEntrance")
    public boolean isDisplayBrowseHistoryEntrance() {
        return this.displayBrowseHistoryEntrance;
    }

    @JSONField(name = "cityHotelRankings")
    public List<CityHotelRanking> getCityHotelRankings() {
        return cityHotelRankings;
    }

    @JSONField(name = "cityHotelRankings")
    public void setCityHotelRankings(List<CityHotelRanking> cityHotelRankings) {
        this.cityHotelRankings = cityHotelRankings;
    }

    /**
     * Key keeps the capital T; the accessor names alone would give talentRecType.
     */
    @JSONField(name = "TalentRecType")
    public int getTalentRecType() {
        return TalentRecType;
    }

    @JSONField(name = "TalentRecType")
    public void setTalentRecType(int talentRecType) {
        this.TalentRecType = talentRecType;
    }

    @JSONField(name = "locationRecallInfo")
    public List<LocationRecallInfo> getLocationRecallInfo() {
        return locationRecallInfo;
    }

    @JSONField(name = "locationRecallInfo")
    public void setLocationRecallInfo(List<LocationRecallInfo> locationRecallInfo) {
        this.locationRecallInfo = locationRecallInfo;
    }

    @JSONField(name = "rankListHotelCount")
    public int getRankListHotelCount() {
        return rankListHotelCount;
    }

    @JSONField(name = "rankListHotelCount")
    public void setRankListHotelCount(int rankListHotelCount) {
        this.rankListHotelCount = rankListHotelCount;
    }

    @JSONField(name = "recallRadius")
    public int getRecallRadius() {
        return recallRadius;
    }

    @JSONField(name = "recallRadius")
    public void setRecallRadius(int recallRadius) {
        this.recallRadius = recallRadius;
    }

    @JSONField(name = "recallSearchType")
    public int getRecallSearchType() {
        return recallSearchType;
    }

    @JSONField(name = "recallSearchType")
    public void setRecallSearchType(int recallSearchType) {
        this.recallSearchType = recallSearchType;
    }

    /**
     * Not annotated, so the key is bookedHotelList from the accessor names; clearHotelData leaves
     * this list untouched.
     */
    public List<HotelListItem> getBookedHotelList() {
        return bookedHotelList;
    }

    public void setBookedHotelList(List<HotelListItem> bookedList) {
        bookedHotelList = bookedList;
    }

    public List<String> getPromoteLoginBannerList() {
        return promoteLoginBannerList;
    }

    public void setPromoteLoginBannerList(List<String> list) {
        promoteLoginBannerList = list;
    }

    public BigOperatingTip getMilesTipActivity() {
        return milesTipActivity;
    }

    public void setMilesTipActivity(BigOperatingTip tip) {
        milesTipActivity = tip;
    }

    /**
     * Zeroes HotelCount and empties HotelList through clear(), keeping the same list object, so
     * any other holder of that reference sees it empty; with a null HotelList only the count
     * changes. SurroundRecomHotels, bookedHotelList and the other lists keep their contents.
     */
    public void clearHotelData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12077, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelCount = 0;
        if (HotelList != null) {
            HotelList.clear();
        }
    }

    /**
     * Both accessors pin the key isUseNewRecallReason4Recom; their names alone would give
     * useNewRecallReason4Recom.
     */
    @JSONField(name = "isUseNewRecallReason4Recom")
    public boolean isUseNewRecallReason4Recom() {
        return isUseNewRecallReason4Recom;
    }

    @JSONField(name = "isUseNewRecallReason4Recom")
    public void setUseNewRecallReason4Recom(boolean isUseNewRecallReason4Recom) {
        this.isUseNewRecallReason4Recom = isUseNewRecallReason4Recom;
    }

    public HotelUserFavoriteSaveInfo getUserFavoriteSaveInfo() {
        return userFavoriteSaveInfo;
    }

    public void setUserFavoriteSaveInfo(HotelUserFavoriteSaveInfo userFavoriteSaveInfo) {
        this.userFavoriteSaveInfo = userFavoriteSaveInfo;
    }

    public String getExperienceMemberLevel() {
        return experienceMemberLevel;
    }

    public void setExperienceMemberLevel(String experienceMemberLevel) {
        this.experienceMemberLevel = experienceMemberLevel;
    }

    /**
     * Nested payload for the hotelCommon property, holding one recommendation tip string; it
     * declares a changeQuickRedirect hook, but none of its methods calls PatchProxy.
     */
    public static class HotelCommon implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String hotelRecommendTip;

        public String getHotelRecommendTip() {
            return this.hotelRecommendTip;
        }

        public void setHotelRecommendTip(String hotelRecommendTip) {
            this.hotelRecommendTip = hotelRecommendTip;
        }
    }
}
