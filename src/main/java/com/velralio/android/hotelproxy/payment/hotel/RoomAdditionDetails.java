package com.velralio.android.hotelproxy.payment.hotel;

import java.io.Serializable;

/**
 * A room type's additions gathered by key: bed, breakfast, area, floor, network, room type,
 * persons and others.
 */
public class RoomAdditionDetails implements Serializable {
    public String Bed;
    public String Breakfast;
    public String Area;
    public String Floor;
    public String Network;
    public String RoomType;
    public String PersonNum;
    public String Other;
}
