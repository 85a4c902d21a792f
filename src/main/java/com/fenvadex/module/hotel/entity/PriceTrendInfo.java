package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The price trend the hotel list shows for the stay, as the list service answers it. */
public class PriceTrendInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
