package com.fenvadex.module.hotel.utils;

import com.fenvadex.module.hotel.entity.HotelProductInfoV6;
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
