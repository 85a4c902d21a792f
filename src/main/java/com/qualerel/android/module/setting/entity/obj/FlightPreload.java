/*
 * Holds a minTime and maxTime pair as raw strings, with no parsing or checks.
 */
package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

public class FlightPreload implements Serializable {

    public String maxTime;
    public String minTime;
}
