package com.qualerel.android.module.homepage.entity.resbody

/**
 *
 * 描述：首页新客福利
 *
 */

data class NewCustomerWelfareResBody(
    var moduleItem: HomeLayoutResBody.HomeItemInfo?,
    var resultDesc: String?
)
