package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * Whether and how a stay can be extended; the room pop's photo page carries none.
 */
public class CanBeExtendedInfo implements Serializable {
    /** The order that the stay extends. */
    private long baseOrderId;

    public long getBaseOrderId() { return baseOrderId; }
    public void setBaseOrderId(long baseOrderId) { this.baseOrderId = baseOrderId; }
}
