// Stand-in for the OPPO/HeyTap wearable SDK's message event (a message from a watch; not in the first
// commit, not served).
package com.heytap.wearable.oms

interface MessageEvent {
    val requestId: Int
    val path: String
    val data: ByteArray?
    val sourceNodeId: String
}
