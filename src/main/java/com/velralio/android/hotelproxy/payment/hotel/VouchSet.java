package com.velralio.android.hotelproxy.payment.hotel;

import java.io.Serializable;

/**
 * When a room type needs a guarantee: from a number of rooms on, or by the arrival time; and what
 * the guarantee takes (VouchMoneyType 1 or 2).
 */
public class VouchSet implements Serializable {
    public boolean IsRoomCountVouch;
    public boolean IsArriveTimeVouch;
    public int RoomCount;
    public int VouchMoneyType;
}
