/*
 * Keeps each policy detail in its own field behind a plain getter and setter that store and return
 * exactly what they get, with no checks and no copies.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * The policy of an insurance bought with the order: its price, the hotel it covers, the holder
 * and the insured guests.
 */
public class OrderInsuranceInfo implements Serializable {
    /**
     * BigDecimal keeps the money amount exact; it is null until set, so readers must handle null.
     */
    private BigDecimal insurancePrice;
    private String hotelCity;
    private String hotelAddr;
    private String hotelName;
    private String policyHoldersName;
    /**
     * Kept as text, so leading zeros and signs stay as given.
     */
    private String holderMobile;
    /**
     * The list is stored by reference, so later changes to the caller's list or to the returned
     * one change this policy's insured guests too; it is null until set.
     */
    private List<InsurancePersion> recognizees;

    public BigDecimal getInsurancePrice() {
        return insurancePrice;
    }

    public void setInsurancePrice(BigDecimal insurancePrice) {
        this.insurancePrice = insurancePrice;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public String getHotelAddr() {
        return hotelAddr;
    }

    public void setHotelAddr(String hotelAddr) {
        this.hotelAddr = hotelAddr;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getPolicyHoldersName() {
        return policyHoldersName;
    }

    public void setPolicyHoldersName(String policyHoldersName) {
        this.policyHoldersName = policyHoldersName;
    }

    public String getHolderMobile() {
        return holderMobile;
    }

    public void setHolderMobile(String holderMobile) {
        this.holderMobile = holderMobile;
    }

    public List<InsurancePersion> getRecognizees() {
        return recognizees;
    }

    public void setRecognizees(List<InsurancePersion> recognizees) {
        this.recognizees = recognizees;
    }
}
