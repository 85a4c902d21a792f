/*
 * A single status string answers a hybrid tracking call; nothing else is returned.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 埋点结果
 */
public class HybridTrackinfoCBData {
    public String status;
}
