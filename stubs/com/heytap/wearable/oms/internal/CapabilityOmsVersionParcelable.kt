// Stand-in for the OPPO/HeyTap wearable SDK's OMS version answer (not in the first commit, not served).
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.CapabilityOmsVersion
import com.heytap.wearable.oms.common.Status

class CapabilityOmsVersionParcelable(
    private val selfVersion: Int,
    private val targetVersion: Int,
    override val status: Status = Status.SUCCESS
) : CapabilityOmsVersion {
    constructor(status: Status) : this(CapabilityOmsVersion.VERSION_DEFAULT, CapabilityOmsVersion.VERSION_UNKNOWN, status)

    override fun getVersion(): Int = minOf(selfVersion, targetVersion)
    override fun getTargetVersion(): Int = targetVersion
    override fun getSelfVersion(): Int = selfVersion
}
