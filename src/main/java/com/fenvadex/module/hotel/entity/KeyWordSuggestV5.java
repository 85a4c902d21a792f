package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A keyword suggestion as the keyword page hands it back to the hotel home. */
public class KeyWordSuggestV5 implements Serializable {
    private static final long serialVersionUID = 1L;
}
