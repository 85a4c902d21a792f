// Stand-in for the OPPO/HeyTap wearable SDK's package info answer (not in the first commit, not served).
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.CapabilityPackageInfo
import com.heytap.wearable.oms.common.Status

class CapabilityPackageInfoParcelable(
    override val versionCode: Int,
    override val versionName: String,
    override val status: Status = Status.SUCCESS
) : CapabilityPackageInfo {
    constructor(status: Status) : this(0, "", status)
}
