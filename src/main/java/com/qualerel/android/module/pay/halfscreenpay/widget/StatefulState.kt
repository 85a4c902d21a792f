/*
 * Closed set of states a custom layout can show: loading with default text, success, a network
 * error carrying ErrorInfo, or a titled business error.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget

import com.qualerel.netframe.entity.ErrorInfo

/**
 * 自定义布局呈现状态
 */
sealed class StatefulState {


    data class Loading(val loadingText: String? = "努力加载中") : StatefulState()


    object Success : StatefulState()


    data class Error(val errorInfo: ErrorInfo?) : StatefulState()


    /**
     * 业务提示错误
     */
    data class BizError(
        val title: String? = null,
        val subTitle: String? = null
    ) : StatefulState()

}
