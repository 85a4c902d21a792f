package com.fenvadex.module.hotel.entity;

import java.util.Map;

/**
 * The hotel back end's answer to SugMapping: per item type, where its place lies.
 */
public class TimeZoneResp {
    public Map<String, MappingResult> mappingMap;

    /** countriesBelong: 1 in the mainland, 2 abroad, anything else not known. */
    public static class MappingResult {
        public int countriesBelong;
    }
}
