/*
 * Pairs a hotel room type id with its display name, both kept as strings.
 */
package com.qualerel.android.module.comment.entity.obj;

/**
 * 我的点评--》酒店---》房间类型
 *
 */

public class HotelRoomTypeObject {
    public String roomTypeId;
    public String roomTypeName;
}
