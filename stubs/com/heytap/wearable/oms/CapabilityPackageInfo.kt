// Stand-in for the OPPO/HeyTap wearable SDK's package info of the app on a watch (not in the first
// commit, not served).
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result

interface CapabilityPackageInfo : Result {
    val versionCode: Int
    val versionName: String
}
