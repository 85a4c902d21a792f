/*
 * Adds two extension helpers, each building a listener object and attaching it to the receiver:
 * one inserts separators into an EditText's text, the other throttles clicks on a View.
 */
package com.qualerel.kotlinextensions

import android.view.View
import android.widget.EditText
import com.qualerel.kotlinextensions.click.ThrottledClickListener
import com.qualerel.kotlinextensions.edittext.NumberSplitTextWatcher

/**
 * @param splitNum 每隔几位分割一次，默认为3
 * 数字分割器，实现手机号，银行卡号等，每隔几位进行分割
 *
 */
fun EditText.addNumberSplit(splitNum: Int = 3, splitHolder: Char = '-') {
    addTextChangedListener(NumberSplitTextWatcher(this, splitNum, splitHolder))
}

/**
 * 节流式点击，如无特殊必要推荐使用
 * @param intervalInMillis 点击间隔时间，默认500毫秒
 * @param action 具体事件
 */
fun View.setOnThrottledClickListener(intervalInMillis: Long = 500, action: (View) -> Unit) {
    // setOnClickListener replaces any click listener set earlier on this view.
    setOnClickListener(ThrottledClickListener(intervalInMillis, action))
}
