// Stand-in for the result type of the OPPO/HeyTap wearable SDK's core (not in the first commit, not
// served): every answer of the watch service carries its status.
package com.heytap.wearable.oms.common

interface Result {
    val status: Status
}
