/*
 * Holds the query sent to fetch an order's pay information: the order, the member and phone, and
 * the pay choices. The fields are plain and are set through setters with no checks, so an unset
 * string stays null and unset numbers and flags stay 0 or false.
 */
package com.fenvadex.module.hotel.entity;

/**
 * Asks the hotel back end for an order's pay information.
 */
public class HotelOrderPayinfo4TCReq {
    private String orderSerialId;
    private String mobile;
    private boolean newPaymentFlow;
    private int paySource;
    /**
     * memberId and orderMemberId are separate fields; setting one does not fill the other.
     */
    private String memberId;
    private String extendOrderType;
    private String orderMemberId;
    /**
     * instalmentSelected is an int, so an unset request also sends 0.
     */
    private int instalmentSelected;
    private boolean chooseDiscountCard;
    /**
     * discountMoney is kept as a string and is not parsed here; chooseDiscountCard above is a
     * separate flag that nothing here ties to it.
     */
    private String discountMoney;

    public String getOrderSerialId() {
        return orderSerialId;
    }

    public void setOrderSerialId(String orderSerialId) {
        this.orderSerialId = orderSerialId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isNewPaymentFlow() {
        return newPaymentFlow;
    }

    public void setNewPaymentFlow(boolean newPaymentFlow) {
        this.newPaymentFlow = newPaymentFlow;
    }

    public int getPaySource() {
        return paySource;
    }

    public void setPaySource(int paySource) {
        this.paySource = paySource;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getExtendOrderType() {
        return extendOrderType;
    }

    public void setExtendOrderType(String extendOrderType) {
        this.extendOrderType = extendOrderType;
    }

    public String getOrderMemberId() {
        return orderMemberId;
    }

    public void setOrderMemberId(String orderMemberId) {
        this.orderMemberId = orderMemberId;
    }

    public int getInstalmentSelected() {
        return instalmentSelected;
    }

    public void setInstalmentSelected(int instalmentSelected) {
        this.instalmentSelected = instalmentSelected;
    }

    public boolean isChooseDiscountCard() {
        return chooseDiscountCard;
    }

    public void setChooseDiscountCard(boolean chooseDiscountCard) {
        this.chooseDiscountCard = chooseDiscountCard;
    }

    public String getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }
}
