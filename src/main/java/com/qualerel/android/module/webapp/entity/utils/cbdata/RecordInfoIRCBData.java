/*
 * Holds only a status string in reply to a record call.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 记录结果
 */
public class RecordInfoIRCBData {
    public String status;
}
