package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * One policy of a hotel's detail; type 1 is the check-in notice.
 */
public class HotelPolicy implements Serializable {
    private Integer type;
    private String name;
    private String value;

    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
