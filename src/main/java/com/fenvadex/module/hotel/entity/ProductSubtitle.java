package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A product's subtitle (its name under the room name).
 */
public class ProductSubtitle implements Serializable {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
