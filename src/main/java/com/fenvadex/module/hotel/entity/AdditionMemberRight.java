package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A member right (a room coupon) that the order may use.
 */
public class AdditionMemberRight implements Serializable {
    private String rightId;

    public String getRightId() { return rightId; }
    public void setRightId(String rightId) { this.rightId = rightId; }
}
