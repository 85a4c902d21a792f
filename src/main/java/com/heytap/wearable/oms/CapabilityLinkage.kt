package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result

interface CapabilityLinkage : Result {
    /**
     * 获取链接信息的平台类型
     * @see UNKNOWN
     * @see ANDROID
     * @see IOS
     */
    fun getType(): Int

    /**
     * Values that getType() can report; UNKNOWN is 0.
     */
    companion object {
        const val UNKNOWN = 0
        const val ANDROID = 1
        const val IOS = 2
    }
}
