package com.qualerel.android.module.switchservice.entity.resbody;

import java.io.Serializable;

/**
 * The value of one data item with its key and version.
 */
public class DataResultObj implements Serializable {
    public String key;
    public String version;
    public String data;
}
