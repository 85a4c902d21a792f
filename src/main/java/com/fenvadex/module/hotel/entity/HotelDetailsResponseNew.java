/*
 * Holds a hotel's detail as a plain serializable bean whose accessors only store and return
 * values. Unlike HotelDetailsResponse, it stores BD-09 and WGS-84 coordinates in four separate
 * fields, so no fallback between systems happens here. Nested OtherText groups hold text items
 * tagged by a type number. It reuses HotelDetailsResponse.InterHotelInfo for a hotel abroad's
 * names, so both beans share that one shape, and a change there affects both.
 */
package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A hotel's detail (without its products) as the detail page's Flutter side hands it over
 * (hotelDetailModel) and as the detail service answers it: what the fill-in page and the map
 * page take from it.
 */
public class HotelDetailsResponseNew implements Serializable {
    private String id;
    private String name;
    private String cityId;
    private String cityName;
    private String phone;
    private String address;
    /**
     * Each coordinate defaults to 0.0 when the source leaves it out, so readers see 0 rather than
     * null for a missing position.
     */
    private double baiduLatitude;
    private double baiduLongitude;
    private double wgsLatitude;
    private double wgsLongitude;
    /**
     * The accessors drop the field's "is" prefix (isFiveToOneHotel and setFiveToOneHotel), so
     * under the JavaBeans naming rule the property is called fiveToOneHotel.
     */
    private boolean isFiveToOneHotel;
    /**
     * BigDecimal keeps the score exactly as given, with no binary rounding; it is null when the
     * source has no score.
     */
    private BigDecimal commentScore;
    private String commentDes;
    private String commentPoint;
    private String traceToken;
    private String fillInOrderPolicy;
    private List<HotelPolicy> policies;
    private List<RoomGroup> roomGroups;
    /** The parts the detail page hands on to the fill-in page as they come. */
    private Object commonPromotion;
    private Object modelInfos;
    private Object limitingCondition;
    private Object commonKV;
    private Object importantInfo;
    public HotelDetailsResponse.InterHotelInfo interHotelInfo;
    /** 0 mainland, 1 Hong Kong, Macao and Taiwan, 2 abroad. */
    public int countriesBelong;
    /**
     * Declared as ArrayList here but as List in HotelDetailsResponse, so copying between the two
     * needs a conversion when the source list is not an ArrayList.
     */
    public ArrayList<MemberCouponInfoEntity> tcHongBaoList;
    /**
     * May be null, and each group's items may be null too, so a reader looking for the type 2 link
     * must check both before iterating.
     */
    public List<OtherText> otherText;

    /** A group of texts of the detail page; type 2 holds the page's bottom link. */
    public static class OtherText implements Serializable {
        public int type;
        public List<OtherTextItem> items;
    }

    public static class OtherTextItem implements Serializable {
        public String text;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getBaiduLatitude() { return baiduLatitude; }
    public void setBaiduLatitude(double baiduLatitude) { this.baiduLatitude = baiduLatitude; }
    public double getBaiduLongitude() { return baiduLongitude; }
    public void setBaiduLongitude(double baiduLongitude) { this.baiduLongitude = baiduLongitude; }
    public double getWgsLatitude() { return wgsLatitude; }
    public void setWgsLatitude(double wgsLatitude) { this.wgsLatitude = wgsLatitude; }
    public double getWgsLongitude() { return wgsLongitude; }
    public void setWgsLongitude(double wgsLongitude) { this.wgsLongitude = wgsLongitude; }
    public boolean isFiveToOneHotel() { return isFiveToOneHotel; }
    public void setFiveToOneHotel(boolean fiveToOneHotel) { isFiveToOneHotel = fiveToOneHotel; }
    public BigDecimal getCommentScore() { return commentScore; }
    public void setCommentScore(BigDecimal commentScore) { this.commentScore = commentScore; }
    public String getCommentDes() { return commentDes; }
    public void setCommentDes(String commentDes) { this.commentDes = commentDes; }
    public String getCommentPoint() { return commentPoint; }
    public void setCommentPoint(String commentPoint) { this.commentPoint = commentPoint; }
    public String getTraceToken() { return traceToken; }
    public void setTraceToken(String traceToken) { this.traceToken = traceToken; }
    public String getFillInOrderPolicy() { return fillInOrderPolicy; }
    public void setFillInOrderPolicy(String fillInOrderPolicy) { this.fillInOrderPolicy = fillInOrderPolicy; }
    /**
     * The list getters and setters store and return the same references with no copy, so changes
     * made through a getter's result change this bean's list.
     */
    public List<HotelPolicy> getPolicies() { return policies; }
    public void setPolicies(List<HotelPolicy> policies) { this.policies = policies; }
    public List<RoomGroup> getRoomGroups() { return roomGroups; }
    public void setRoomGroups(List<RoomGroup> roomGroups) { this.roomGroups = roomGroups; }
    /**
     * Returned untyped; the consumer must cast or reserialize it before use.
     */
    public Object getCommonPromotion() { return commonPromotion; }
    public void setCommonPromotion(Object commonPromotion) { this.commonPromotion = commonPromotion; }
    public Object getModelInfos() { return modelInfos; }
    public void setModelInfos(Object modelInfos) { this.modelInfos = modelInfos; }
    public Object getLimitingCondition() { return limitingCondition; }
    public void setLimitingCondition(Object limitingCondition) { this.limitingCondition = limitingCondition; }
    public Object getCommonKV() { return commonKV; }
    public void setCommonKV(Object commonKV) { this.commonKV = commonKV; }
    public Object getImportantInfo() { return importantInfo; }
    public void setImportantInfo(Object importantInfo) { this.importantInfo = importantInfo; }
}
