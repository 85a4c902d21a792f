package com.qualerel.trend.entity;

/**
 * The table a trend point goes to, with its default value.
 */
public class TrendTable {
    private final String name;
    private final String value;

    public TrendTable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}
