/*
 * The status is a string code, so callers compare text such as "0", not numbers.
 */
package com.qualerel.android.module.webapp.entity.utils.cbdata;

/**
 * 提醒结果: 0成功,1失败/无,2已存在
 */
public class AlarmResultObject {
    public String status;
}
