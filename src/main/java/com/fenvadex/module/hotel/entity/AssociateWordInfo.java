package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** The words associated with the list's keyword, as the list service answers them. */
public class AssociateWordInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
