package com.fenvadex.module.hotel.constans;

import com.velralio.android.hotelproxy.common.CommonConstants;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.api.ReqType;

/**
 * The hotel module's services. A request's address is the hotel API's base, the service's path
 * and its name; the callers tell the services apart by the request's husky.
 */
public enum HotelAPI implements IHusky {
    // The hotel map's services: the taxi entry, the hotels around, places and paths abroad.
    // The fill-in page's content of a position (the booking instructions).
    contentResource("contentResource", "hotel/", ReqType.JAVA_POST_BODY),
    /** The fill-in page's room upgrade recommendation of the chosen product. */
    productUpgrading("productUpgrading", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** The fill-in page's lookup of the accident insurance's insured persons by name. */
    getAccidentCustomers("getAccidentCustomers", "hotel/", ReqType.JAVA_POST_BODY, 2),
    getCarEnterUrl("getCarEnterUrl", "hotel/", ReqType.JAVA_POST_BODY),
    getAroundHotelInfo("getAroundHotelInfo", "hotel/", ReqType.JAVA_POST_BODY),
    placeAbroadSearch("placeAbroadSearch", "hotel/", ReqType.JAVA_POST_BODY),
    interPathPlan("interPathPlan", "hotel/", ReqType.JAVA_POST_BODY),
    // The search store's, the hotel home's and the hotel list's services
    saveSearchHistory("saveSearchHistory", "hotel/", ReqType.JAVA_POST_BODY),
    keyWordsSuggestV5("keyWordsSuggestV5", "hotel/", ReqType.JAVA_POST_BODY),
    keyWordsSuggestInterV5("keyWordsSuggestInterV5", "hotel/", ReqType.JAVA_POST_BODY),
    hotelListV4("hotelListV4", "hotel/", ReqType.JAVA_POST_BODY),
    hotelListInterV4("hotelListInterV4", "hotel/", ReqType.JAVA_POST_BODY),
    hotelListV6("hotelListV6", "hotel/", ReqType.JAVA_POST_BODY),
    hotelListInterV6("hotelListInterV6", "hotel/", ReqType.JAVA_POST_BODY),
    elongHotelListV6("elongHotelListV6", "hotel/", ReqType.JAVA_POST_BODY),
    elongHotelListInterV6("elongHotelListInterV6", "hotel/", ReqType.JAVA_POST_BODY),
    hotelDetailNearbyHotelList("hotelDetailNearbyHotelList", "hotel/", ReqType.JAVA_POST_BODY),
    hotelDetailNearbyHotelListInter("hotelDetailNearbyHotelListInter", "hotel/", ReqType.JAVA_POST_BODY),
    gethotelListForTCDetail("gethotelListForTCDetail", "hotel/", ReqType.JAVA_POST_BODY),
    gethotelListForTCDetailInter("gethotelListForTCDetailInter", "hotel/", ReqType.JAVA_POST_BODY),
    getTHotelDetailWithoutProductV6("getTHotelDetailWithoutProductV6", "hotel/", ReqType.JAVA_POST_BODY),
    getTHotelDetailWithoutProductInterV6("getTHotelDetailWithoutProductInterV6", "hotel/", ReqType.JAVA_POST_BODY),
    getEHotelDetailWithoutProductV6("getEHotelDetailWithoutProductV6", "hotel/", ReqType.JAVA_POST_BODY),
    getEHotelDetailWithoutProductInterV6("getEHotelDetailWithoutProductInterV6", "hotel/", ReqType.JAVA_POST_BODY),
    getHotelProductsByRoomTypeV6("getHotelProductsByRoomTypeV6", "hotel/", ReqType.JAVA_POST_BODY),
    getHotelProductsByRoomTypeInterV6("getHotelProductsByRoomTypeInterV6", "hotel/", ReqType.JAVA_POST_BODY),
    getHotelDestinationSug("getHotelDestinationSug", "hotel/", ReqType.JAVA_POST_BODY),
    getHotelDestinationSugInter("getHotelDestinationSugInter", "hotel/", ReqType.JAVA_POST_BODY),
    cities("cities", "hotel/", ReqType.JAVA_POST_BODY),
    hot_cities("hot_cities", "hotel/", ReqType.JAVA_POST_BODY),
    getVersionInfo("getVersionInfo", "hotel/", ReqType.JAVA_POST_BODY),
    getMergeWhiteList("getMergeWhiteList", "hotel/", ReqType.JAVA_POST_BODY),
    getUserTypeByMultiScene("getUserTypeByMultiScene", "hotel/", ReqType.JAVA_POST_BODY),
    need2Demote("need2Demote", "hotel/", ReqType.JAVA_POST_BODY),
    getPriceRangeList("getPriceRangeList", "hotel/", ReqType.JAVA_POST_BODY),
    getHotelAdvInfos("getHotelAdvInfos", "hotel/", ReqType.JAVA_POST_BODY),
    getFilterItemSearch("getFilterItemSearch", "hotel/", ReqType.JAVA_POST_BODY),
    // The list's product recall (HotelListNetOp)
    recallHotelList("recallHotelList", "hotel/", ReqType.JAVA_POST_BODY),
    // The order buttons' and the fill-in page's services answer on the main thread (queue level 2,
    // a foreground callback), as their callbacks show toasts and dialogs and set live data.
    /** An order's pay information (the cashier's parameters). */
    GET_HOTEL_ORDER_PAYINFO("getHotelOrderPayInfo4TC", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** The pay information of an order's invoice delivery. */
    GET_HOTEL_INVOICE_PAYINFO("getHotelInvoicePayInfo", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** The cashier address of a guaranteed order. */
    getAppCashierUrl("getAppCashierUrl", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** The reasons offered for cancelling an order. */
    GET_CANCEL_REASON("getCancelReason", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** Hides an order from the member's order list. */
    updateOrderHideStatus("updateOrderHideStatus", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** Deletes an order of the order centre by its serial id. */
    DELETE_ORDER("deleteOrder", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** The fill-in page's combined request (the order, room count and promotion parts). */
    fillInOrder("fillInOrder", "hotel/", ReqType.JAVA_POST_BODY, 2),
    getUniqueProduct("getUniqueProduct", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /** The vouch and prepay rule of the fill-in page's room count and stay (the APM's order services name it). */
    getRoomNightVouchPrepayRuleInfo("getRoomNightVouchPrepayRuleInfo", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /**
     * Maps the app's city and district ids to those the hotel list uses.
     */
    GET_E_ID_BY_T_ID("getEIdByTId", "hotel/", ReqType.JAVA_POST_BODY),
    /**
     * What an order's refund would give back, and the reasons to choose from.
     */
    GET_INFO_BEFORE_REFUND("getInfoBeforeRefund", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /**
     * Applies for an order's refund with the reason chosen.
     */
    SUBMIT_APPLY_REFUND("submitApplyRefund", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /**
     * Where an order's refund stands.
     */
    GET_REFUND_DETAIL("getRefundDetail", "hotel/", ReqType.JAVA_POST_BODY, 2),
    /**
     * Where the places of the items asked lie (mainland or abroad).
     */
    sugMapping("sugMapping", "hotel/", ReqType.JAVA_POST_BODY),
    /**
     * The member's promotion property.
     */
    getTCMemberCtripPromotionProperty("getTCMemberCtripPromotionProperty", "hotel/", ReqType.JAVA_POST_BODY),
    /**
     * The prices of a hotel's days, for the date picker of its detail page.
     */
    getPriceCalendarInHotelDetail("getPriceCalendarInHotelDetail", "hotel/", ReqType.JAVA_POST_BODY);

    private String name;
    private int queneLev;
    private ReqType type;
    private String url;

    HotelAPI(String name, String url, ReqType type) {
        this(name, url, type, 0);
    }

    HotelAPI(String name, String url, ReqType type, int queneLev) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.queneLev = queneLev;
    }

    @Override
    public int getQueneLev() {
        return queneLev;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ReqType getType() {
        return type;
    }

    /**
     * Built from the current base on each call, so a changed base applies to later requests.
     */
    @Override
    public String getUrl() {
        return CommonConstants.Server.getApiBaseUrl() + url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
