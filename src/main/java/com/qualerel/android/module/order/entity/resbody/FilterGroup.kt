/*
 * Groups filter items under one category name that outside code cannot reassign.
 */
package com.qualerel.android.module.order.entity.resbody

class FilterGroup {
    var filterCategory: String? = null
        private set
    val filterInfos = ArrayList<FilterItem>()
}
