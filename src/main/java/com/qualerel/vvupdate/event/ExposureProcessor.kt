/*
 * Receives exposure events but consumes none, because handleEvent returns false for every
 * container. So process, which just passes on the base result, returns false.
 */
package com.qualerel.vvupdate.event

import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.vvupdate.interfaces.IContainerEvent

class ExposureProcessor : ProcessorHolder() {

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
