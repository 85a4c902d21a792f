/*
 * Holds car-page state for the whole process in one eagerly created instance, and reads the
 * current ref id from the app's MemoryCache.
 */
package com.fenvadex.module.car.utils;

import com.qualerel.android.global.MemoryCache;

/**
 * State the car pages share in the process.
 */
public class CommonData {
    private static final CommonData INSTANCE = new CommonData();
    //运营组件入口是否显示
    private boolean entranceVisible;

    public static CommonData getInstance() {
        return INSTANCE;
    }

    public void setEntranceVisible(boolean entranceVisible) {
        this.entranceVisible = entranceVisible;
    }

    /**
     * Reads MemoryCache on every call rather than keeping a copy, so it reflects the latest value.
     */
    public String getRefId() {
        return MemoryCache.Instance.getRefId();
    }
}
