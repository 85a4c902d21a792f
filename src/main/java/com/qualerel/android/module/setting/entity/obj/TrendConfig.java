package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;

/**
 * How the trend points are batched: the numbers arrive as text from the setting config.
 */
public class TrendConfig implements Serializable {
    public String dropSize;
    public String maxSize;
    public String requestInterval;
}
