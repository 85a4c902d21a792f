package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A reminder of the room's advantages, as the fill-in page's promotion answer lists it.
 */
public class AdvantageReminder implements Serializable {
}
