/*
 * Push platform types, each paired with a fixed integer code; codes skip 2 and 3, so XINGE's
 * ordinal 2 differs from its value 4.
 */
package com.velralio.android.tracelessdot;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 定义各种推送平台的类型
 */
public enum SaviorTokenType {
	UNKOWN(0), BAIDU(1),  XINGE(4), XIAOMI(5), UMENG(6), GETUI(7), HUAWEI(8);
	public static ChangeQuickRedirect changeQuickRedirect;
	private int value;
	SaviorTokenType(int v) {
		this.value = v;
	}
	public int getValue() {
		return this.value;
	}
}
