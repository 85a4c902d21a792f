package com.fenvadex.module.hotel.entity;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;

import java.util.List;

/**
 * The request that asks the hotel back end where the places of its items lie (hotel/sugMapping).
 */
public class SugMapping extends RequestOption {
    public List<MappingItem> mappingList;

    /** One place to map: its id and type ("hotel", ...), the region it was found in. */
    public static class MappingItem {
        public String originId;
        public String type;
        public String flag;
        public String regionId;
        public boolean domesticGAT;
    }
}
