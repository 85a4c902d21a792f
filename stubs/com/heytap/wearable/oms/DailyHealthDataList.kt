// Stand-in for the OPPO/HeyTap wearable SDK's daily health data of a watch (not in the first commit,
// not served).
package com.heytap.wearable.oms

import com.heytap.wearable.oms.common.Result

interface DailyHealthDataList : Result {
    val list: List<Any>
}
