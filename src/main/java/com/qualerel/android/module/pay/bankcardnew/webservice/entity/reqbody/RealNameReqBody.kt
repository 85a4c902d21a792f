/*
 * Request body carrying one member id, which may be null.
 */
package com.qualerel.android.module.pay.bankcardnew.webservice.entity.reqbody

data class RealNameReqBody(val memberId: String?)
