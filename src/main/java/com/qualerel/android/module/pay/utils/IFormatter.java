/*
 * String-to-string contract shared by CharFilterFormatter and DivisionFormatter.
 */
package com.qualerel.android.module.pay.utils;

/**
 * 内容格式化器.
 */

public interface IFormatter {
	public String format(String src);
}
