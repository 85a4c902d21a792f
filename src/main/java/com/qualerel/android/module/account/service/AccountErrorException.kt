/*
 * Wraps an ErrorInfo as an exception whose message shows its code and desc.
 */
package com.qualerel.android.module.account.service

import com.qualerel.netframe.entity.ErrorInfo

data class AccountErrorException(val errorInfo: ErrorInfo) : Exception("error : { code:${errorInfo.code} , desc:${errorInfo.desc} }")
