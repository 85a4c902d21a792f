/*
 * Collects the product, stay, price, guarantee, insurance, pay and promotion choices that a room
 * nights' promotion request carries. Loosely typed parts (JSONObject, Object and lists of
 * JSONObject) pass service data along without a fixed shape. A few named types carry the bargain,
 * the day prices, the mileage offset and the inter-hotel parameters. No setter checks or converts
 * its value.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.entity.MemberCouponInfoEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The room nights' promotion request, as merged into the fill-in page's request; the member's
 * card number is taken out of the merged body.
 */
public class GetProductPromotionInRoomNightReq {
    /**
     * cardNo is the only private field and the only one with a getter, so it is the one value read
     * back through an accessor.
     */
    private String cardNo;
    // The fill-in page's product, stay and choices (FillInOrderAllReq)
    public String userCityId;
    public String userCityName;
    public String hotelCityName;
    public String hotelCityId;
    public int roomNum;
    /**
     * A JSONObject, so its keys are not checked at compile time and a misspelt key just goes
     * missing.
     */
    public JSONObject productSelectRelationInfo;
    public String hongBaoNotAvailableReason;
    public BargainInfo bargainInfo;
    public List<ProductDayPriceInfo> dayPrices;
    public List<Integer> newCancelType;
    public int cancelRuleType;
    public int vouchMoneyType;
    public boolean canCreditLive;
    public boolean creditProduct;
    public boolean needInsurance;
    public boolean accidentInsurance;
    /**
     * vouchMoneyRMB is a BigDecimal, so compare it with compareTo: equals also weighs the scale,
     * which makes 1.0 and 1.00 differ.
     */
    public BigDecimal vouchMoneyRMB;
    public JSONObject additionInfo;
    public List<JSONObject> ctripPromotions;
    public JSONObject expandForRoomNight;
    public int payType;
    public MileageOffsetDetails mileageOffsetDetails;
    public boolean selectFreeRoom;
    /**
     * A java.util.Date is mutable, and setCheckInDate keeps the caller's instance rather than a
     * copy.
     */
    public Date checkInDate;
    public String roomTicketRightId;
    /**
     * controlTag is a long, so values past the int range fit.
     */
    public long controlTag;
    public List<JSONObject> productPromotions;
    public List<ShowPromotionType> showPromotionTypeList;
    public int elongIntegralType;
    public String memberGradeId;
    public List<MemberCouponInfoEntity> tcHotelGiftBagList;
    /**
     * commonPromotion is typed Object, so the compiler checks nothing of what is assigned to it.
     */
    public Object commonPromotion;
    public InterParam interParam;
    public String dynamicId;
    public String searchTraceId;
    public boolean firstTime;
    public List<JSONObject> userPromotionList;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Each setter stores its argument unchanged. Lists and JSONObjects are kept by reference, so
     * later changes by the caller show in the request.
     */
    public void setCanCreditLive(boolean canCreditLive) { this.canCreditLive = canCreditLive; }
    public void setCreditProduct(boolean creditProduct) { this.creditProduct = creditProduct; }
    public void setNeedInsurance(boolean needInsurance) { this.needInsurance = needInsurance; }
    public void setAccidentInsurance(boolean accidentInsurance) { this.accidentInsurance = accidentInsurance; }
    public void setVouchMoneyRMB(BigDecimal vouchMoneyRMB) { this.vouchMoneyRMB = vouchMoneyRMB; }
    public void setAdditionInfo(JSONObject additionInfo) { this.additionInfo = additionInfo; }
    public void setCtripPromotions(List<JSONObject> ctripPromotions) { this.ctripPromotions = ctripPromotions; }
    public void setExpandForRoomNight(JSONObject expandForRoomNight) { this.expandForRoomNight = expandForRoomNight; }
    public void setPayType(int payType) { this.payType = payType; }
    public void setMileageOffsetDetails(MileageOffsetDetails mileageOffsetDetails) { this.mileageOffsetDetails = mileageOffsetDetails; }
    public void setSelectFreeRoom(boolean selectFreeRoom) { this.selectFreeRoom = selectFreeRoom; }
    public void setCheckInDate(Date checkInDate) { this.checkInDate = checkInDate; }
    public void setRoomTicketRightId(String roomTicketRightId) { this.roomTicketRightId = roomTicketRightId; }
    public void setControlTag(long controlTag) { this.controlTag = controlTag; }
    public void setProductPromotions(List<JSONObject> productPromotions) { this.productPromotions = productPromotions; }
    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) { this.showPromotionTypeList = showPromotionTypeList; }
    public void setElongIntegralType(int elongIntegralType) { this.elongIntegralType = elongIntegralType; }
    public void setMemberGradeId(String memberGradeId) { this.memberGradeId = memberGradeId; }
    public void setTcHotelGiftBagList(List<MemberCouponInfoEntity> tcHotelGiftBagList) { this.tcHotelGiftBagList = tcHotelGiftBagList; }
    public void setCommonPromotion(Object commonPromotion) { this.commonPromotion = commonPromotion; }
    public void setInterParam(InterParam interParam) { this.interParam = interParam; }
    public void setDynamicId(String dynamicId) { this.dynamicId = dynamicId; }
    public void setSearchTraceId(String searchTraceId) { this.searchTraceId = searchTraceId; }
    /**
     * firstTime defaults to false when it is never set.
     */
    public void setFirstTime(boolean firstTime) { this.firstTime = firstTime; }
    public void setUserPromotionList(List<JSONObject> userPromotionList) { this.userPromotionList = userPromotionList; }
}
