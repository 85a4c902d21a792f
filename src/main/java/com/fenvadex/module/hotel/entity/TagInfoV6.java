package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A tag of a product, e.g. 含双早.
 */
public class TagInfoV6 implements Serializable {
    private String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
