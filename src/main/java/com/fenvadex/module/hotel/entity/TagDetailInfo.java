package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The details of a product tag.
 */
public class TagDetailInfo implements Serializable {
}
