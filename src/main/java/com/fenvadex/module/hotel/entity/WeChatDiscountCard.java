package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The WeChat discount card offer of the fill-in page's promotion answer.
 */
public class WeChatDiscountCard implements Serializable {
}
