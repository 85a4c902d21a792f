package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An additional product offered with the room, as the fill-in page's promotion answer lists it.
 */
public class AdditionProductItem implements Serializable {
}
