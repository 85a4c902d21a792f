/*
 * Specializes ListenerManager for NodeParcelable by comparing values only on success state. A node
 * that is missing or has no id is rewritten before it is logged and returned.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.common.Status
import com.heytap.wearable.oms.core.ListenerManager
import com.heytap.wearable.oms.core.LogFormatter
import com.heytap.wearable.oms.core.Logger

object NodeListenerManager : ListenerManager<NodeParcelable>() {

    private fun NodeParcelable?.isSuccess(): Boolean {
        // A null node or a null status counts as not successful.
        return this?.status?.isSuccess ?: false
    }

    override fun isSameValue(old: NodeParcelable?, new: NodeParcelable?): Boolean {
        // Two failures with different ids or codes compare as the same here, and so do two
        // successes.
        return old.isSuccess() == new.isSuccess()
    }

    override fun resolveValue(old: NodeParcelable?, new: NodeParcelable?): NodeParcelable? {
        // When new is null or has no id, old must be non-null, or the !! below throws
        // NullPointerException.
        return if (new == null || new.id.isNullOrEmpty()) {
            // A missing or id-less node is reported under the previous node's id with status code 6.
            NodeParcelable(old!!.id, Status(6)).also {
                Logger.log(TAG, "notifyNodeChanged(), id = ${LogFormatter.formatId(it.id)}, result = ${it.status.statusMessage}")
            }
        } else {
            new.also {
                Logger.log(TAG, "notifyNodeChanged(), id = ${LogFormatter.formatId(it.id)}, result = ${it.status.statusMessage}")
            }
        }
    }

    private const val TAG = "NodeListenerManager"
}
