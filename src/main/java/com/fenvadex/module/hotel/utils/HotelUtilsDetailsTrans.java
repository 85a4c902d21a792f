package com.fenvadex.module.hotel.utils;

import com.fenvadex.module.hotel.entity.HotelDetailsResponseNew;
import com.fenvadex.module.hotel.entity.HotelProductInfoV6;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns what the detail page hands over into what the fill-in page reads.
 */
public class HotelUtilsDetailsTrans {

    /** The Room of the fill-in page for the product booked on the detail page. */
    /** Whether bit flag of the product's flags is set. */
    public static boolean hasFlag(long flags, int flag) {
        return (flags & (1L << flag)) != 0;
    }

    public static Room toRoom(HotelProductInfoV6 product) {
        Room room = new Room();
        if (product == null) {
            return room;
        }
        room.setRoomId(product.getRoomId());
        room.flags = product.getFlags();
        room.setMemberLevel(product.getMemberLevel());
        room.setIsPhoneOnly(product.isIsPhoneOnly());
        room.setIsLastMinutesRoom(product.isIsLastMinutesRoom());
        room.setIsTimeLimit(product.isIsTimeLimit());
        room.setPrepayRoom(product.isPrepayRoom());
        room.InvoiceMode = product.getInvoiceMode();
        room.setIsResaleProduct(product.getIsResaleProduct());
        room.setMinStocks(product.getMinStocks());
        room.setResaleSrcOrderId(product.getResaleSrcOrderId());
        room.interInfo = product.getInterInfo();
        room.setRatePlanInfo(product.getRatePlanInfo());
        return room;
    }

    /** The hotel's room groups of the room's room type (all of them when the room names none). */
    public static List<RoomGroup> getRoomGroups(HotelDetailsResponseNew hotel, Room room) {
        List<RoomGroup> groups = new ArrayList<>();
        if (hotel == null || hotel.getRoomGroups() == null) {
            return groups;
        }
        for (RoomGroup group : hotel.getRoomGroups()) {
            if (group == null) {
                continue;
            }
            if (room == null || room.getRoomId() == null
                    || (group.getRoomInfo() != null && room.getRoomId().equals(group.getRoomInfo().getId()))) {
                groups.add(group);
            }
        }
        return groups;
    }
}
