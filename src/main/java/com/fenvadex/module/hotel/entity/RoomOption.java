package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A room count the fill-in page offers: the number of rooms, its text, whether it needs a
 * guarantee and whether it is the one chosen.
 */
public class RoomOption implements Serializable {
    public int roomNumber;
    public String des;
    public boolean isNeedVouch;
    public boolean isSelected;
}
