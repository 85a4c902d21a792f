/*
 * Passes flip-page events to the registered containers' onClick, in map order, until one returns
 * true; process is inherited unchanged.
 */
package com.qualerel.vvupdate.event

import android.content.Context
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.vvupdate.interfaces.IContainerEvent

class FlipPageProcessor(private val context: Context) : ProcessorHolder() {

    override fun handleEvent(templateName: String, data: EventData, container: IContainerEvent): Boolean = container.onClick(templateName, data)

}
