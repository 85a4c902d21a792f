package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A mileage cloud entitlement that the fill-in page offers (type 5: a free room).
 */
public class EntitlementCloudInfo implements Serializable {
    public int entitlementType;
}
