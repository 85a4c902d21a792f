package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The mileage promotion of the fill-in page's promotion answer.
 */
public class MileagePromotionDetail implements Serializable {
}
