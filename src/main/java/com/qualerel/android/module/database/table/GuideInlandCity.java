package com.qualerel.android.module.database.table;

/**
 * A city of the travel guide's inland city list, as its city page hands it back (select_discovery_city).
 */
public class GuideInlandCity {

    private String cityId;
    private String name;
    private String nameEN;
    private String countryId;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public String getNameEN() {
        return nameEN;
    }

    public String getCountryId() {
        return countryId;
    }
}
