/*
 * Carries a hotel's map data, plus the data of the fill-in page's old room upgrade, as one
 * serializable bean that callers fill from an answer and read back. The four coordinate getters
 * prefer hotelLocationInfo's value in the wanted system when the info exists and the value is
 * nonzero. Otherwise they return the plain Latitude or Longitude field, so the location info takes
 * precedence whenever it is set.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The hotel details that the map page shows: its name, address, city and position. Latitude and
 * Longitude are BD-09 for hotels at home and WGS-84 for hotels abroad (countriesBelong 2).
 */
public class HotelDetailsResponse implements Serializable {
    /**
     * A fixed serial version keeps serialized instances loadable while fields are added; changing
     * it makes earlier serialized forms fail with an InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    /**
     * Raw coordinates from the answer, used only as the fallback of the coordinate getters when
     * hotelLocationInfo is null or holds zero for that value.
     */
    public double Latitude;
    public double Longitude;
    public InterHotelInfo interHotelInfo;
    private String hotelId;
    private String hotelName;
    private String address;
    private String cityId;
    private String cityName;
    private int countriesBelong;
    /**
     * The preferred source for both coordinate systems; it may be null, which every coordinate
     * getter below checks before reading it.
     */
    private CoordinatesInfo hotelLocationInfo;
    // The fill-in page's old room upgrade: the products recommended, their room types and what the
    // page keeps of the hotel.
    private Object commonParams;
    /**
     * These are kept as untyped objects and passed on as they came, so readers must cast or
     * convert them themselves.
     */
    private Object modelInfos;
    private Object limitingCondition;
    private int orderNewOld;
    private int newStarCode;
    private java.math.BigDecimal commentScore;
    private java.util.List<Room> recProducts;
    private java.util.List<RoomGroup> roomTypes;
    public java.util.List<com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity> tcHongBaoList;

    /** A hotel abroad's own names. */
    public static class InterHotelInfo implements Serializable {
        private static final long serialVersionUID = 1;
        public String nameEn;
        /**
         * Left as a raw fastjson object, so its keys are read by name rather than through typed
         * fields.
         */
        public com.alibaba.fastjson.JSONObject productFeatures;
        public CountryInfo countryInfo;
    }

    public Object getCommonParams() { return commonParams; }
    public void setCommonParams(Object commonParams) { this.commonParams = commonParams; }
    public Object getModelInfos() { return modelInfos; }
    public void setModelInfos(Object modelInfos) { this.modelInfos = modelInfos; }
    public Object getLimitingCondition() { return limitingCondition; }
    public void setLimitingCondition(Object limitingCondition) { this.limitingCondition = limitingCondition; }
    public int getOrderNewOld() { return orderNewOld; }
    public void setOrderNewOld(int orderNewOld) { this.orderNewOld = orderNewOld; }
    public int getNewStarCode() { return newStarCode; }
    public void setNewStarCode(int newStarCode) { this.newStarCode = newStarCode; }
    public java.math.BigDecimal getCommentScore() { return commentScore; }
    public void setCommentScore(java.math.BigDecimal commentScore) { this.commentScore = commentScore; }
    public java.util.List<Room> getRecProducts() { return recProducts; }
    public void setRecProducts(java.util.List<Room> recProducts) { this.recProducts = recProducts; }
    public java.util.List<RoomGroup> getRoomTypes() { return roomTypes; }
    public void setRoomTypes(java.util.List<RoomGroup> roomTypes) { this.roomTypes = roomTypes; }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountriesBelong() {
        return countriesBelong;
    }

    public void setCountriesBelong(int countriesBelong) {
        this.countriesBelong = countriesBelong;
    }

    public CoordinatesInfo getHotelLocationInfo() {
        return hotelLocationInfo;
    }

    public void setHotelLocationInfo(CoordinatesInfo hotelLocationInfo) {
        this.hotelLocationInfo = hotelLocationInfo;
    }

    /** The BD-09 latitude: the location info's when it has one, else Latitude. */
    public double getBaiduLatitude() {
        // Zero counts as missing. For example, with hotelLocationInfo present, latbd09 equal to 0
        // and Latitude equal to 31.2, the result is 31.2, so an exact zero in the location info
        // always yields the fallback.
        return hotelLocationInfo != null && hotelLocationInfo.getLatbd09() != 0 ? hotelLocationInfo.getLatbd09() : Latitude;
    }

    /**
     * Same rule for longitude: lngbd09 from the location info when the info exists and the value
     * is nonzero, otherwise Longitude.
     */
    public double getBaiduLongitude() {
        return hotelLocationInfo != null && hotelLocationInfo.getLngbd09() != 0 ? hotelLocationInfo.getLngbd09() : Longitude;
    }

    /** The WGS-84 latitude: the location info's when it has one, else Latitude. */
    public double getWgsLatitude() {
        // Falls back on the same Latitude field as the BD-09 getter, so with no location info both
        // getters return the same number.
        return hotelLocationInfo != null && hotelLocationInfo.getLatwgs84() != 0 ? hotelLocationInfo.getLatwgs84() : Latitude;
    }

    public double getWgsLongitude() {
        // Same rule with lngwgs84, falling back on Longitude when the info is null or the value is
        // 0.
        return hotelLocationInfo != null && hotelLocationInfo.getLngwgs84() != 0 ? hotelLocationInfo.getLngwgs84() : Longitude;
    }
}
