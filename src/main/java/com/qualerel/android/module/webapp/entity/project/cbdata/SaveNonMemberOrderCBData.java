/*
 * Result of saving a non-member order, as a status string.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

/**
 * 保存非会员订单结果
 */
public class SaveNonMemberOrderCBData {
    public String status;
}
