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
    public JSONObject priceInfo;
    public List<Integer> newCancelType;
    public List<String> newCancelDesc;
    public int payType;
    public JSONObject vouchResult;
    public JSONObject vouchSet;
    public Map<String, Object> passthroughInfo;
    public int breakfastNum;
    public List<JSONObject> ctripPromotions;
    public List<JSONObject> productPromotions;
    public String roomTypeName;
    public List<RoomAdditionInfo> additionInfoList;
    public int ticketBehindPrice;
    public String couponRechargeBatchNo;
    public String rechargeTicketsData;
}
