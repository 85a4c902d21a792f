package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The WeChat points rule of the fill-in page's promotion answer.
 */
public class OrderPointConfigRule implements Serializable {
}
