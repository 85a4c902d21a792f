package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The member rights added to the order, as the fill-in page's promotion answer holds them.
 */
public class AdditionMemberRightInfo implements Serializable {
}
