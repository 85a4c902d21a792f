package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A text of the fill-in page's answers, by its type (6: the high-value user's text).
 */
public class CommonText implements Serializable {
    public int type;
}
