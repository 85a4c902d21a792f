package com.fenvadex.module.hotel.entity;

/**
 * What the fill-in page submits for an order.
 */
public class HotelOrderSubmitParam {
}
