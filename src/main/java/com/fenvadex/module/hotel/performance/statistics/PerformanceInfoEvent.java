package com.fenvadex.module.hotel.performance.statistics;

/**
 * One performance metric of a page: its name (CPU-avg, FPS, pagejumptime, ...), its type and its
 * value as text.
 */
public class PerformanceInfoEvent {
    private String name;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
