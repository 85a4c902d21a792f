/*
 * Serializable response body holding nullable identity fields, any of which may be absent.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody

import java.io.Serializable

data class RealNameResBody(
    val idNumber: String?,
    val name: String?,
    val verify: String?,
    val fullName: String?,
) : Serializable
