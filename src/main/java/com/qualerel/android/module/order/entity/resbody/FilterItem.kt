/*
 * A text, shown by OrderListPopDownNewListAdapter, paired with a value; both start null.
 */
package com.qualerel.android.module.order.entity.resbody

class FilterItem {
    var text: String? = null
    var value: String? = null
}
