/*
 * Describes the result of an OMS version query: the version both ends support, the peer's version
 * and the local one, with constants for the default and unset values.
 */
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result

interface CapabilityOmsVersion : Result {

    /**
     * 获取两端的互相支持的OMS版本
     */
    fun getVersion(): Int

    /**
     * 获取对端支持的OMS版本
     */
    fun getTargetVersion(): Int

    /**
     * 获取本端支持的OMS版本
     */
    fun getSelfVersion(): Int

    companion object {
        /**
         * OMS会话时的默认版本号
         */
        const val VERSION_DEFAULT = 1
        /**
         * 未设置OMS版本号
         */
        const val VERSION_UNKNOWN = -1
    }
}
