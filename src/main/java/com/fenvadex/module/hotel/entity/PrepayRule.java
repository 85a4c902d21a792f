package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A prepay rule of a room: its description, one line of the fill-in page's prepay rules.
 */
public class PrepayRule implements Serializable {
    public String Description;
}
