/*
 * Price-check hook taking package details as a string map plus a CheckPriceChangeCallBack.
 */
package com.qualerel.android.module.pay.utils;

import java.util.HashMap;

/**
 * 检测价格变化接口
 */

public interface CheckPriceChangeListener {

    public void onPriceCheck(HashMap<String, String> packageInfo, CheckPriceChangeCallBack callBack);

}
