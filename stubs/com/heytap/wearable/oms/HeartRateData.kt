// Stand-in for the OPPO/HeyTap wearable SDK's recent heart rate of a watch (not in the first commit,
// not served).
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result

interface HeartRateData : Result {
    val value: Int
    val time: Int
}
