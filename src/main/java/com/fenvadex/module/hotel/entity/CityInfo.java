package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A hotel city as the city page hands it back: its id and name, whether it lies abroad (hotel type
 * 1, 0 on the mainland) or in Hong Kong, Macao or Taiwan (isGAT 1).
 */
public class CityInfo implements Serializable {
    private String id;
    private String name;
    private int hotelType;
    private int isGAT;
    private String traceToken;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHotelType() {
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        this.hotelType = hotelType;
    }

    public int getIsGAT() {
        return isGAT;
    }

    public void setIsGAT(int isGAT) {
        this.isGAT = isGAT;
    }

    public String getTraceToken() {
        return traceToken;
    }

    // The hot cities of the hotel home (HotelInitDataUtil.parseHotCities)
    private String pinYin;
    private String jianPin;
    private String cityTimeZone;
    private String countryCode;
    private boolean disasterCity;

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public void setJianPin(String jianPin) {
        this.jianPin = jianPin;
    }

    public void setCityTimeZone(String cityTimeZone) {
        this.cityTimeZone = cityTimeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDisasterCity(boolean disasterCity) {
        this.disasterCity = disasterCity;
    }

    // The city page's result as the hotel home reads it
    /** Whether the city is the one the user is in, and whether it was picked as "nearby". */
    private boolean currentCity;
    private boolean fromNearby;

    public boolean isCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(boolean currentCity) {
        this.currentCity = currentCity;
    }

    public boolean isFromNearby() {
        return fromNearby;
    }

    public void setFromNearby(boolean fromNearby) {
        this.fromNearby = fromNearby;
    }
}
