/*
 * Accepts long-click events but never consumes them, because handleEvent returns false for every
 * container. So process returns false whatever data arrives.
 */
package com.qualerel.vvupdate.event

import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.vvupdate.interfaces.IContainerEvent

class LongClickProcessor : ProcessorHolder() {

    override fun process(data: EventData?): Boolean {
        if (!super.process(data)) {
            return false
        }
        return true
    }

    override fun handleEvent(templateName: String, data: EventData, container: IContainerEvent): Boolean {
        return false
    }


}
