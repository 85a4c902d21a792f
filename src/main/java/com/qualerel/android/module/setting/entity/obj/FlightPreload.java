package com.qualerel.android.module.setting.entity.obj;

/**
 * Both bounds are kept as strings, so parse them before any numeric comparison.
 */
public class FlightPreload {

    public String maxTime;
    public String minTime;
}
