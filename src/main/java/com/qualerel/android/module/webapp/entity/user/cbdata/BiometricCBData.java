/*
 * Both status and msg are strings, so status holds the text "1", "0" or "2".
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

/**
 * 生物识别结果: 1成功,0失败,2不可用
 */
public class BiometricCBData {
    public String status;
    public String msg;
}
