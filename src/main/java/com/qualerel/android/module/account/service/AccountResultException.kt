/*
 * Wraps a JsonResponse as an exception whose message shows its rspType, rspCode and rspDesc.
 */
package com.qualerel.android.module.account.service

import com.qualerel.netframe.entity.JsonResponse

data class AccountResultException(val jsonResponse: JsonResponse) : Exception(
    "biz : { type:${jsonResponse.rspType} , code:${jsonResponse.rspCode} , desc:${jsonResponse.rspDesc} }"
)
