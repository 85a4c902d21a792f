package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A room type of a hotel's detail with its room information.
 */
public class RoomGroup implements Serializable {
    private RoomGroupInfo roomInfo;

    public RoomGroupInfo getRoomInfo() { return roomInfo; }
    public void setRoomInfo(RoomGroupInfo roomInfo) { this.roomInfo = roomInfo; }
}
