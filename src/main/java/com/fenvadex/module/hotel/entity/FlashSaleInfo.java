package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The flash sale of a product: when it ends.
 */
public class FlashSaleInfo implements Serializable {
    /** When the sale ends (ms). */
    private long countdownEndTime;

    public long getCountdownEndTime() { return countdownEndTime; }
    public void setCountdownEndTime(long countdownEndTime) { this.countdownEndTime = countdownEndTime; }
}
