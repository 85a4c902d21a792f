package com.qualerel.netframe.entity;

/**
 * A request that was cancelled before its result was delivered.
 */
public class CancelInfo {

    private final String desc;

    public CancelInfo(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
