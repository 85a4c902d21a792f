package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** An operating tip of the hotel list (a banner of the list service's answer). */
public class BigOperatingTip implements Serializable {
    private static final long serialVersionUID = 1L;
}
