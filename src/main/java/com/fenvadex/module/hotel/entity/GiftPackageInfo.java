package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A gift package that comes with the product.
 */
public class GiftPackageInfo implements Serializable {
    private String name;
    private String desc;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
