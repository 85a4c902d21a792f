/*
 * Pairs error info with its request info; either may be null.
 */
package com.qualerel.kotlinextensions.taskwrapper

import androidx.annotation.Keep
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.RequestInfo

@Keep
data class ErrorContent(val errorInfo: ErrorInfo?, val requestInfo: RequestInfo?)
