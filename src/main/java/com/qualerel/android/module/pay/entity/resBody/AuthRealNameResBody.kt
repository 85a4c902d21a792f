package com.qualerel.android.module.pay.entity.resBody

import com.qualerel.android.module.pay.bankcardnew.webservice.entity.resbody.RealNameResBody

/**
 * The member's real-name answer (`realname`), the one the bank card pages read.
 */
typealias AuthRealNameResBody = RealNameResBody
