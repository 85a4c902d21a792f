package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A disaster warning of the list's city, as the list service answers it. */
public class DisasterTip implements Serializable {
    private static final long serialVersionUID = 1L;
}
