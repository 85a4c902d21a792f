package com.fenvadex.module.hotel.utils;

import com.fenvadex.module.hotel.entity.HotelProductInfoV6;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomGroupInfo;

import java.util.List;

/**
 * Finds a product's room group.
 */
public class HotelProductHelper {

    /** The key of the product's room group: its room type. */
    public static String getRoomGroupKey(HotelProductInfoV6 product) {
        return product == null ? null : product.getRoomId();
    }

    /** The room type of a product of the fill-in page, the key of its room group. */
    public static String getRoomTypeId(Room room) {
        return room == null ? null : room.getRoomId();
    }

    /** The room group of the key, or null when none has it. */
    public static RoomGroupInfo findRoomGroupInfo(List<RoomGroupInfo> infos, String key) {
        if (infos == null || key == null) {
            return null;
        }
        for (RoomGroupInfo info : infos) {
            if (info != null && key.equals(info.getId())) {
                return info;
            }
        }
        return null;
    }
}
