package com.fenvadex.module.hotel.adapter;

/**
 * The adapter of the fill-in page's encourage list (the title function keeps a field of it; nothing
 * of it is called).
 */
public class HotelFillinEncourageAdapter {
}
