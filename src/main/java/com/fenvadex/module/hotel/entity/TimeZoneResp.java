package com.fenvadex.module.hotel.entity;

import java.util.Map;

/**
 * The hotel back end's answer to SugMapping: per item type, where its place lies.
 */
public class TimeZoneResp {
    public Map<String, MappingResult> mappingMap;

    /**
     * countriesBelong: 1 in the mainland, 2 abroad, anything else not known; for a region, its
     * current time (epoch milliseconds, 0 when not given) and its zone's offset in hours ("8").
     */
    public static class MappingResult {
        public int countriesBelong;
        public long currentTime;
        public String timeZone;
    }
}
