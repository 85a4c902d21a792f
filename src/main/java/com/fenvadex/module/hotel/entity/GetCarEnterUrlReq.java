/*
 * Gathers what the taxi entry request needs: the hotel's city, address and a coordinate pair
 * tagged with a coordinate system code, the stay's dates as Calendars, and a start point given by
 * a name and its own latitude and longitude. The hotel fields go through getters and setters,
 * while the stay and start point are public fields written directly.
 */
package com.fenvadex.module.hotel.entity;

import java.util.Calendar;

/**
 * The request of getCarEnterUrl (the taxi entry of the map): the hotel's city, address and
 * position, the stay and the start of the ride.
 */
public class GetCarEnterUrlReq {
    /**
     * The Calendar instances are stored as given, so changing a Calendar after assigning it also
     * changes the request.
     */
    public Calendar checkInDate;
    public Calendar checkOutDate;
    public String startAddress;
    public double startLatitude;
    public double startLongitude;
    private String cityId;
    private String cityName;
    private String address;
    private String addressDetail;
    /**
     * coorsys is a bare int code for the system of latitude and longtitude; the start point
     * carries no such code of its own.
     */
    private int coorsys;
    private double latitude;
    private double longtitude;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getCoorsys() {
        return coorsys;
    }

    public void setCoorsys(int coorsys) {
        this.coorsys = coorsys;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
}
