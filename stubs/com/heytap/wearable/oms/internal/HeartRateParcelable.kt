// Stand-in for the OPPO/HeyTap wearable SDK's heart rate answer (not in the first commit, not served).
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.HeartRateData
import com.heytap.wearable.oms.common.Status

class HeartRateParcelable(
    override val value: Int,
    override val time: Int,
    override val status: Status
) : HeartRateData
