package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * An insurance offered with the room, as the fill-in page's promotion answer lists it.
 */
public class Insurance implements Serializable {
}
