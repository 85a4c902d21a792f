/*
 * Holds the hotel back end's answer to a pay-information query, as fastjson reads it, together
 * with the cashier's nested parameters and settings. Only the error flag has a mapped JSON name;
 * the other properties go by their bean names.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The hotel back end's pay information of an order: the cashier's parameters, the pay type
 * ("2" a guarantee), where the order comes from (0 the hotel itself) and the cashier's setting.
 */
public class HotelOrderPayInfo4TCResp {
    private boolean IsError;
    public int orderOrigin;
    private String payType;
    private String payInfo;
    /**
     * orderPayInfoParams and halfScreenCashier stay null when the answer leaves them out.
     */
    private HotelOrderPayInfoParam orderPayInfoParams;
    private HalfScreenCashier halfScreenCashier;

    /**
     * Without these annotations fastjson would name the property error, after isError and
     * setError, so the key IsError in the answer would never reach the field.
     */
    @JSONField(name = "IsError")
    public boolean isError() {
        return IsError;
    }

    @JSONField(name = "IsError")
    public void setError(boolean error) {
        IsError = error;
    }

    public int getOrderOrigin() {
        return orderOrigin;
    }

    public void setOrderOrigin(int orderOrigin) {
        this.orderOrigin = orderOrigin;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public HotelOrderPayInfoParam getOrderPayInfoParams() {
        return orderPayInfoParams;
    }

    public void setOrderPayInfoParams(HotelOrderPayInfoParam orderPayInfoParams) {
        this.orderPayInfoParams = orderPayInfoParams;
    }

    public HalfScreenCashier getHalfScreenCashier() {
        return halfScreenCashier;
    }

    public void setHalfScreenCashier(HalfScreenCashier halfScreenCashier) {
        this.halfScreenCashier = halfScreenCashier;
    }
}
