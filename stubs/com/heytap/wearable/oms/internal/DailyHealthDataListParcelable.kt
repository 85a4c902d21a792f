// Stand-in for the OPPO/HeyTap wearable SDK's daily health data answer (not in the first commit, not
// served).
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.DailyHealthDataList
import com.heytap.wearable.oms.common.Status

class DailyHealthDataListParcelable(
    override val list: MutableList<Any>,
    override val status: Status
) : DailyHealthDataList
