/*
 * Tracks how long a parent and its positioned children stay visible. The first childIn on an empty
 * child map opens a parent entry, and children are stored by position. A child that leaves fires
 * TYPE_CHILD only if it stayed at least validDuration. parentOut fires TYPE_PARENT, resets the
 * parent and flushes the remaining children.
 */
package com.velralio.track.exposure

import com.qualerel.utils.LogCat

class ExposureManager(val validDuration: Long) {

    companion object {
        const val TYPE_PARENT = 1
        const val TYPE_CHILD = 2
        const val DEFAULT_EVENT_ID = "10"
    }

    /**
     * Set between the first childIn and parentOut, always at position 0.
     */
    private var parentEntity: ExposureEntity? = null
    private val childEntities = HashMap<Int, ExposureEntity>()

    /**
     * Holds the position that opened the parent. parentOut sets it to 0, not -1.
     */
    var firstChildPosition = -1

    private fun childOutAll(event: ((type: Int, entity: ExposureEntity) -> Unit)?) {
        LogCat.debug("Exposure", "ExposureManager - childOutAll")
        // childOut is passed false here because it must not change the map during the key loop.
        // The map is cleared after the loop.
        for (next in childEntities.keys) {
            childOut(next, event, false)
        }
        childEntities.clear()
    }

    private fun parentIn(childPosition: Int) {
        if (parentEntity == null) {
            LogCat.debug("Exposure", "ExposureManager - parentIn")
            parentEntity = ExposureEntity(0)
            firstChildPosition = childPosition
        }
    }

    fun childIn(position: Int, entity: ExposureEntity) {
        LogCat.debug("Exposure", "ExposureManager - childIn - $position")
        // If the child map empties while a parent is still open, parentIn does nothing, so
        // firstChildPosition stays the same.
        if (childEntities.isEmpty()) {
            parentIn(position)
        }
        // A repeated childIn keeps the first entity, so inTime stays at the earliest time.
        if (!childEntities.containsKey(position)) {
            childEntities[position] = entity
        }
    }

    fun childOut(position: Int, event: ((type: Int, entity: ExposureEntity) -> Unit)?, isRemove: Boolean) {
        if (childEntities.containsKey(position)) {
            childEntities[position]?.let {
                LogCat.debug("Exposure", "ExposureManager - childOut - $position - costTime | ${it.costTime()}")
                // With validDuration 1000, a child seen for 1200 ms is reported and one seen for
                // 800 ms is dropped without an event.
                if (it.isDurationReached(validDuration)) {
                    event?.invoke(TYPE_CHILD, it)
                }
            }
            if (isRemove) {
                childEntities.remove(position)
            }
        }
    }

    fun childOutRange(startPosition: Int, endPosition: Int, event: ((type: Int, entity: ExposureEntity) -> Unit)?) {
        LogCat.debug("Exposure", "ExposureManager - childOutRange - $startPosition - $endPosition")
        val iterator = childEntities.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val nextKey = next.key
            // The range is inclusive, so 3..7 keeps 3 and 7 but drops 2 and 8.
            if (nextKey !in startPosition..endPosition) {
                childOut(nextKey, event, false)
                iterator.remove()
            }
        }
    }

    val isChildEmpty: Boolean
        get() = childEntities.isEmpty()

    fun parentOut(event: ((type: Int, entity: ExposureEntity) -> Unit)?) {
        parentEntity?.run {
            LogCat.debug("Exposure", "ExposureManager - parentOut - costTime | ${costTime()}")
            // The parent is reported whatever its duration, before the children are flushed with
            // the same callback.
            event?.invoke(TYPE_PARENT, this)
            parentEntity = null
            firstChildPosition = 0
            childOutAll(event)
        }
    }

}
