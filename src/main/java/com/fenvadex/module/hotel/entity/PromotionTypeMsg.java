package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The text of a product promotion's type.
 */
public class PromotionTypeMsg implements Serializable {
}
