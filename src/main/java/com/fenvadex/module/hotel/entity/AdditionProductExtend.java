package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The additional products' extra information of the fill-in page's promotion answer.
 */
public class AdditionProductExtend implements Serializable {
}
