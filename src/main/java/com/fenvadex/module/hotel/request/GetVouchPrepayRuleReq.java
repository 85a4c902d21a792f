/*
 * A request body of public fields. They describe the stay (dates, room count, day prices, hotel,
 * room and rate plan ids), the guest's phone, the pay type and an entitlement part, on top of the
 * RequestOption it extends. entitlementCloud is final and created with the request, so callers set
 * its mileage through setTravelIntegral instead of replacing it.
 */
package com.fenvadex.module.hotel.request;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.payment.hotel.HoldingTimeItem;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The room count's vouch and prepay rule request, as merged into the fill-in page's request.
 */
public class GetVouchPrepayRuleReq extends RequestOption {
    /**
     * A fixed serialVersionUID keeps Java serialization from working out the class's identity from
     * its current fields.
     */
    private static final long serialVersionUID = 1L;

    public String checkInDate;
    public String checkOutDate;
    public List<ProductDayPriceInfo> DayPrices;
    public int roomCount;
    public String shotelId;
    public String roomId;
    public int ratePlanId;
    public String supplierId;
    public String productId;
    public Map<String, Object> passthroughInfo;
    public String phone;
    public int payType;
    public int verifyVersion;
    public List<HoldingTimeItem> HoldingTimeOptions;
    public boolean isBookingProduct;
    public JSONObject vouchUnifyInfo;
    public String maJiaID;
    public String mHotelId;
    public List<JSONObject> ctripPromotionList;
    public String SearchTraceID;
    /** The member's mileage that the entitlements may use. */
    public final EntitlementCloud entitlementCloud = new EntitlementCloud();
    public boolean selectFreeRoom;
    public String orderTraceId;
    public boolean oneKeyExtendStay;

    /**
     * Only phone and oneKeyExtendStay have setters. Every other field is assigned directly.
     */
    public void setPhone(String phone) { this.phone = phone; }
    public void setOneKeyExtendStay(boolean oneKeyExtendStay) { this.oneKeyExtendStay = oneKeyExtendStay; }

    /**
     * EntitlementCloud is Serializable, so it can be serialized together with the request that
     * holds it.
     */
    public static class EntitlementCloud implements Serializable {
        public long travelIntegral;

        public void setTravelIntegral(long travelIntegral) { this.travelIntegral = travelIntegral; }
    }
}
