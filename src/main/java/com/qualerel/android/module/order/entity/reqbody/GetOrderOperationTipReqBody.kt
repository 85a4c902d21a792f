package com.qualerel.android.module.order.entity.reqbody

/**
 * The operation tips of every project; the request carries no field.
 */
class GetOrderOperationTipReqBody
