package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The member rights added to the order, as the fill-in page's promotion answer holds them.
 */
public class AdditionMemberRightInfo implements Serializable {
    /** Whether a room coupon can be used on this order. */
    public boolean hasCanUseRoomTicket;
    /** Whether the coupon chosen before is still among the rights. */
    public boolean selectRightExist;
    private java.util.ArrayList<AdditionMemberRight> memberRights;
    private CommonText roomTicket;
    /** What the chosen room coupon takes off the room price (yuan). */
    private java.math.BigDecimal roomTicketAmount;

    public java.util.ArrayList<AdditionMemberRight> getMemberRights() { return memberRights; }
    public void setMemberRights(java.util.ArrayList<AdditionMemberRight> memberRights) { this.memberRights = memberRights; }
    public CommonText getRoomTicket() { return roomTicket; }
    public void setRoomTicket(CommonText roomTicket) { this.roomTicket = roomTicket; }
    public java.math.BigDecimal getRoomTicketAmount() { return roomTicketAmount; }
    public void setRoomTicketAmount(java.math.BigDecimal roomTicketAmount) { this.roomTicketAmount = roomTicketAmount; }
}
