/*
 * Carries the abroad hotel request's time zone, adult count, children's ages and group id through
 * plain getters and setters that store what they are given without checks.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The abroad hotel's request parameters.
 */
public class InterParams implements Serializable {
    // The hotel list's refresher (AsyncRefreshHotelListManager)
    private String hotelTimeZone;
    private int adultsNumber;
    /** The children's ages: the stored text ("6,10") or a list. */
    private Object childrenAges;
    private String requestGroupId;

    public String getHotelTimeZone() {
        return hotelTimeZone;
    }

    public void setHotelTimeZone(String hotelTimeZone) {
        this.hotelTimeZone = hotelTimeZone;
    }

    public int getAdultsNumber() {
        return adultsNumber;
    }

    public void setAdultsNumber(int adultsNumber) {
        this.adultsNumber = adultsNumber;
    }

    /**
     * Returns whatever the last setter stored, a String or a List, so a caller must test its type
     * before use; it is null until either setter runs.
     */
    public Object getChildrenAges() {
        return childrenAges;
    }

    public void setChildrenAges(String childrenAges) {
        this.childrenAges = childrenAges;
    }

    /**
     * A bare null argument matches both overloads and does not compile, so cast it to pick one.
     */
    public void setChildrenAges(java.util.List<?> childrenAges) {
        this.childrenAges = childrenAges;
    }

    public String getRequestGroupId() {
        return requestGroupId;
    }

    public void setRequestGroupId(String requestGroupId) {
        this.requestGroupId = requestGroupId;
    }
}
