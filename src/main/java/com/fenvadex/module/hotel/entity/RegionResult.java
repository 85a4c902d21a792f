package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A destination picked on the destination search (a city, district, area or place), as the
 * destination page hands it back: its kind (regionType: 0 and 1 a city, 2 and 3 an area, 4 a
 * related place, 5 and 6 a place of interest), its city and whether it lies abroad (sugOrigin 1).
 */
public class RegionResult implements Serializable {
    private static final long serialVersionUID = 1L;

    public int regionType;
    public int sugOrigin;
    public int gatCity;
    public String cityId;
    public String cityName;
    public String regionId;
    public String regionName;

    /** Fills what the destination page leaves empty: the region is its city when it names none. */
    public void convertRegionCommonData() {
        if (regionName == null || regionName.isEmpty()) {
            regionName = cityName;
        }
        if (regionId == null || regionId.isEmpty()) {
            regionId = cityId;
        }
    }

    /** The region's name, after its city's when the two differ, joined by the separator. */
    public CharSequence getRegionNameString(String separator) {
        StringBuilder builder = new StringBuilder();
        if (cityName != null && !cityName.isEmpty() && !cityName.equals(regionName)) {
            builder.append(cityName).append(separator);
        }
        if (regionName != null) {
            builder.append(regionName);
        }
        return builder;
    }

    public boolean isRegionPoiType() {
        return regionType == 5 || regionType == 6;
    }
}
