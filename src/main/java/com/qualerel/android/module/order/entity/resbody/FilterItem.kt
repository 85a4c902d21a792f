package com.qualerel.android.module.order.entity.resbody

class FilterItem {
    var value: String? = null
}
