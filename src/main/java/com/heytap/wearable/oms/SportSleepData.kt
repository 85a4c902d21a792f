/*
 * Holds sleep data as a start time and a nullable byte array. The state constants are typed Byte,
 * matching the array's element type.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result

interface SportSleepData : Result {

    /**
     * 睡眠数据开始时间
     */
    val startTime: Int

    /**
     * 睡眠数据
     */
    val sleepData: ByteArray?

    companion object {
        const val STATE_SLEEP_AWAKE: Byte = 0
        const val STATE_SLEEP_LIGHTLY: Byte = 2
        const val STATE_SLEEP_DEEP: Byte = 3
    }
}
