package com.qualerel.android.module.database.table;

/**
 * A city that a member may give as his residence, as the residence city list of the back end
 * names it: its id and name.
 */
public class ResidenceCity {

    private Long id;
    private String cityId;
    private String cityName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
