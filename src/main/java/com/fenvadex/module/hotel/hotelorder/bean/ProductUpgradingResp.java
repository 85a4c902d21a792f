package com.fenvadex.module.hotel.hotelorder.bean;

import com.fenvadex.module.hotel.entity.Room;

import java.io.Serializable;
import java.util.List;

/**
 * The back end's upgrade recommendation of the booked product: the products offered instead and
 * bit flags of how the page shows them (bit 16: the new room detail pop).
 */
public class ProductUpgradingResp implements Serializable {
    private List<Room> products;
    private long flag;

    public List<Room> getProducts() { return products; }
    public void setProducts(List<Room> products) { this.products = products; }
    public long getFlag() { return flag; }
    public void setFlag(long flag) { this.flag = flag; }
}
