package com.fenvadex.module.hotel.entity;

import com.fenvadex.module.hotel.entity.GlobalOldEntity.IHotelRoomPerson;

/** The adults and children of a room as the hotel list request sends them. */
public class RoomPerson extends IHotelRoomPerson {

    public int getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public String getChildAges() {
        return childAges;
    }

    public void setChildAges(String childAges) {
        this.childAges = childAges;
    }
}
