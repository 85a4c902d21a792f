/*
 * Base for the event processors: it maps template names to containers and offers each event to
 * them through the subclass's handleEvent, returning true once any container consumes it.
 */
package com.qualerel.vvupdate.event

import com.tmall.wireless.vaf.virtualview.event.EventData
import com.tmall.wireless.vaf.virtualview.event.IEventProcessor
import com.qualerel.vvupdate.interfaces.IContainerEvent

abstract class ProcessorHolder : IEventProcessor {
    /**
     * Holds one container per template name, and registering the same name again replaces the
     * earlier one.
     */
    private val templateProcessors: HashMap<String, IContainerEvent> = HashMap<String, IContainerEvent>()

    fun registerProcessor(templateName: String, processor: IContainerEvent) {
        templateProcessors.put(templateName, processor)
    }

    override fun process(data: EventData?): Boolean {
        var ret = false
        if (data == null) {
            return ret
        }

        // HashMap order is unspecified, so which container gets the event first does not follow
        // registration order.
        val it = templateProcessors.entries.iterator()

        // Stops at the first container that consumes the event
        while (it.hasNext()) {
            val entry = it.next()
            ret = handleEvent(entry.key, data, entry.value)
            if (ret) {
                break
            }
        }
        return ret
    }


    abstract fun handleEvent(templateName: String, data: EventData, container: IContainerEvent): Boolean

}
