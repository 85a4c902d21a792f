package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The combined promotion information of the fill-in page's promotion answer.
 */
public class PromotionCompositeInfo implements Serializable {
}
