package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/** A recommendation of the hotel list's experts, as the list service answers it. */
public class TalentRecommend implements Serializable {
    private static final long serialVersionUID = 1L;
}
