package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * When a room needs a guarantee (from a number of rooms on, or by the arrival time) and its texts:
 * the whole guarantee rule and the cancel part of it.
 */
public class VouchSet implements Serializable {
    public boolean IsRoomCountVouch;
    public boolean IsArriveTimeVouch;
    public int RoomCount;
    /** 0 the first night is guaranteed, 1 every night. */
    public int VouchMoneyType;
    public String Descrition;
    public String cancelableDescription;
}
