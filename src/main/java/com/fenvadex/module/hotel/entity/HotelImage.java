package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A picture of a hotel image type.
 */
public class HotelImage implements Serializable {
}
