package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A guest's position as the hotel requests send it.
 */
public class LatAndLonInfo implements Serializable {
}
