/*
 * Callback handed to CheckPriceChangeListener.onPriceCheck; it declares only onContinue.
 */
package com.qualerel.android.module.pay.utils;

/**
 * 检测价格变化接口
 */

public interface CheckPriceChangeCallBack {
    public void onContinue();
}
