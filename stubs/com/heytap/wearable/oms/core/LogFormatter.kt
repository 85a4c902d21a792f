// Stand-in for the OPPO/HeyTap wearable SDK's log formatter (not in the first commit, not served):
// node ids are masked in logs, keeping only their last four characters.
package com.heytap.wearable.oms.core

object LogFormatter {
    fun format(value: String?): String {
        if (value == null) return "null"
        if (value.length <= 4) return "*".repeat(value.length)
        return "*".repeat(value.length - 4) + value.takeLast(4)
    }

    fun formatId(value: String?): String = format(value)
}
