/*
 * Four closed states, so a when over them needs no else branch; Success is one shared object, and
 * the others carry their data.
 */
package com.qualerel.android.module.order.widget

import com.qualerel.netframe.entity.ErrorInfo

/**
 * What OrderStatefulLayout shows over its content.
 */
sealed class StatefulState {
    class Loading(val loadingText: String? = null) : StatefulState()

    object Success : StatefulState()

    class Error(val errorInfo: ErrorInfo?) : StatefulState()

    class BizError(val title: String?, val content: String?) : StatefulState()
}
