package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The corrected destination the list service answers for a mistyped one. */
public class DestinationCorrection implements Serializable {
    private static final long serialVersionUID = 1L;
}
