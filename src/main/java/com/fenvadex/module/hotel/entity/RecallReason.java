package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** Why the list shows a hotel (its recall reason), as the list service answers it. */
public class RecallReason implements Serializable {
    private static final long serialVersionUID = 1L;

    public String content;
}
