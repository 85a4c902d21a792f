// Stand-in for the OPPO/HeyTap wearable SDK's node (a connected watch; not in the first commit, not served).
package com.heytap.wearable.oms

interface Node {
    val id: String
}
