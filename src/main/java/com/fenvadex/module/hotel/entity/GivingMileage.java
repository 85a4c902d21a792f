package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The mileage that an order gives, as the fill-in page's promotion answer holds it.
 */
public class GivingMileage implements Serializable {
}
