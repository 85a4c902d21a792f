package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A promotion that a group product uses, as the fill-in page's promotion answer lists it.
 */
public class GroupProductUsePmotion implements Serializable {
}
