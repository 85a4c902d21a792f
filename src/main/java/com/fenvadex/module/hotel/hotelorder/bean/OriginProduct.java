/*
 * Holds the booked product's fields for the upgrade request, each with a plain getter and setter
 * that store and return the value as given. Nothing is checked or copied: lists and objects are
 * shared with the caller. Java serialization of an instance also writes each field's object, so
 * every field's type has to be serializable as well.
 */
package com.fenvadex.module.hotel.hotelorder.bean;

import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.entity.PriceInfo;
import com.fenvadex.module.hotel.entity.RoomAdditionInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The booked product that the upgrade request sends, so that the back end recommends what is better
 * than it: its breakfast, gift, flags, name, price, meals, additions, gift package and rate plan.
 */
public class OriginProduct implements Serializable {
    /**
     * Primitive fields start at 0 and reference fields start at null until their setters run.
     */
    private int breNum;
    private String gift;
    private long flags;
    private String roomTypeName;
    private PriceInfo price;
    private String meals;
    /**
     * The getter returns this same list, so changes the caller makes to it show up here.
     */
    private List<RoomAdditionInfo> additionList;
    /**
     * Kept as a fastjson JSONObject rather than a typed class, so the keys it holds are carried
     * along unchanged.
     */
    private JSONObject hotelGiftPackageInfoNew;
    private RpInfo rpInfo;

    public int getBreNum() { return breNum; }
    public void setBreNum(int breNum) { this.breNum = breNum; }
    public String getGift() { return gift; }
    public void setGift(String gift) { this.gift = gift; }
    public long getFlags() { return flags; }
    public void setFlags(long flags) { this.flags = flags; }
    public String getRoomTypeName() { return roomTypeName; }
    public void setRoomTypeName(String roomTypeName) { this.roomTypeName = roomTypeName; }
    public PriceInfo getPrice() { return price; }
    public void setPrice(PriceInfo price) { this.price = price; }
    public String getMeals() { return meals; }
    public void setMeals(String meals) { this.meals = meals; }
    public List<RoomAdditionInfo> getAdditionList() { return additionList; }
    public void setAdditionList(List<RoomAdditionInfo> additionList) { this.additionList = additionList; }
    public JSONObject getHotelGiftPackageInfoNew() { return hotelGiftPackageInfoNew; }
    public void setHotelGiftPackageInfoNew(JSONObject hotelGiftPackageInfoNew) { this.hotelGiftPackageInfoNew = hotelGiftPackageInfoNew; }
    public RpInfo getRpInfo() { return rpInfo; }
    public void setRpInfo(RpInfo rpInfo) { this.rpInfo = rpInfo; }
}
