package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * One addition of a room type (bed, breakfast, area, ...): its key and its text.
 */
public class RoomAdditionInfo implements Serializable {
    public String Key;
    public String Content;
}
