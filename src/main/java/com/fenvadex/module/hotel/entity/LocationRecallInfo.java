/*
 * Holds a recalled place's id, type and name, and either a DistancePoi centre or a
 * LatAndLonInfoPoi position, all through plain accessors that store what they get.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A place that the search recalled (given as JSON to the map page): type 5 has a centre, type 6 a
 * position.
 */
public class LocationRecallInfo implements Serializable {
    private static final long serialVersionUID = 1;
    private int id;
    /**
     * Nothing here ties this value to which of centerInfo and location is filled; both may be
     * null.
     */
    private int type;
    private String name;
    private DistancePoi centerInfo;
    private LatAndLonInfoPoi location;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DistancePoi getCenterInfo() {
        return centerInfo;
    }

    public void setCenterInfo(DistancePoi centerInfo) {
        this.centerInfo = centerInfo;
    }

    public LatAndLonInfoPoi getLocation() {
        return location;
    }

    public void setLocation(LatAndLonInfoPoi location) {
        this.location = location;
    }
}
