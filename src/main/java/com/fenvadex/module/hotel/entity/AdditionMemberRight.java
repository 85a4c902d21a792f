package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A member right (a room coupon) that the order may use.
 */
public class AdditionMemberRight implements Serializable {
    private String rightId;
    /** The coupon's name as the choice lists it. */
    private String title;

    public String getRightId() { return rightId; }
    public void setRightId(String rightId) { this.rightId = rightId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
