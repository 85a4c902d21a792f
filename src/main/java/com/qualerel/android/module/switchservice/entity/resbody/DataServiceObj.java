package com.qualerel.android.module.switchservice.entity.resbody;

import java.io.Serializable;

/**
 * A data item the back end offers: its name, "1" when it is on, and its version.
 */
public class DataServiceObj implements Serializable {
    public String name;
    public String start;
    public String version;
}
