/*
 * Exposes every field publicly and gives each a setter that only assigns it, so fields may be
 * written either way; lists, maps and JSON objects are held by reference, not copied.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The part of the chosen product that the fill-in page's unique-product request sends back to the
 * hotel back end: the room's price, cancel, vouch and promotion data as the room carries them.
 */
public class PartProductInfo implements Serializable {
    /**
     * Held as a raw fastjson JSONObject, so its keys are read by name where it is used and nothing
     * here checks them.
     */
    public JSONObject priceInfo;
    /**
     * Kept beside newCancelDesc as a separate list; nothing here pairs their entries or checks
     * that their lengths match.
     */
    public List<Integer> newCancelType;
    public List<String> newCancelDesc;
    public int payType;
    public VouchResult vouchResult;
    public JSONObject vouchSet;
    /**
     * A free map passed on as it is; its Object values can be of any type.
     */
    public Map<String, Object> passthroughInfo;
    /**
     * Reads 0 when unset, as do payType and ticketBehindPrice.
     */
    public int breakfastNum;
    public List<JSONObject> ctripPromotions;
    public List<JSONObject> productPromotions;
    public String roomTypeName;
    public List<RoomAdditionInfo> additionInfoList;
    public int ticketBehindPrice;
    public String couponRechargeBatchNo;
    /**
     * Kept as one string beside couponRechargeBatchNo; nothing here parses it.
     */
    public String rechargeTicketsData;

    public void setPriceInfo(JSONObject priceInfo) { this.priceInfo = priceInfo; }
    public void setNewCancelType(List<Integer> newCancelType) { this.newCancelType = newCancelType; }
    public void setNewCancelDesc(List<String> newCancelDesc) { this.newCancelDesc = newCancelDesc; }
    public void setPayType(int payType) { this.payType = payType; }
    public void setVouchResult(VouchResult vouchResult) { this.vouchResult = vouchResult; }
    public void setVouchSet(JSONObject vouchSet) { this.vouchSet = vouchSet; }
    public void setPassthroughInfo(Map<String, Object> passthroughInfo) { this.passthroughInfo = passthroughInfo; }
    public void setBreakfastNum(int breakfastNum) { this.breakfastNum = breakfastNum; }
    public void setCtripPromotions(List<JSONObject> ctripPromotions) { this.ctripPromotions = ctripPromotions; }
    public void setProductPromotions(List<JSONObject> productPromotions) { this.productPromotions = productPromotions; }
    public void setRoomTypeName(String roomTypeName) { this.roomTypeName = roomTypeName; }
    public void setAdditionInfoList(List<RoomAdditionInfo> additionInfoList) { this.additionInfoList = additionInfoList; }
    public void setTicketBehindPrice(int ticketBehindPrice) { this.ticketBehindPrice = ticketBehindPrice; }
    public void setCouponRechargeBatchNo(String couponRechargeBatchNo) { this.couponRechargeBatchNo = couponRechargeBatchNo; }
    public void setRechargeTicketsData(String rechargeTicketsData) { this.rechargeTicketsData = rechargeTicketsData; }
}
