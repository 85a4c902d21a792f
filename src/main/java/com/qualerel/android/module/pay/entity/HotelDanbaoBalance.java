/*
 * Holds a single URL string for the guarantee link.
 */
package com.qualerel.android.module.pay.entity;

public class HotelDanbaoBalance {
    /**
     * 担保链接
     */
    public String url;
}
