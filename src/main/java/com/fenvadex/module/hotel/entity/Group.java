package com.fenvadex.module.hotel.entity;

import java.util.ArrayList;

/** A list of filter rows that a filter panel shows (e.g. the area rows, the distance rows). */
public class Group<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;
}
