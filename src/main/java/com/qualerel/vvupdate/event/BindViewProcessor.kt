/*
 * Hands each bind-view event to the registered containers through their onClick, stopping at the
 * first that returns true.
 */
package com.qualerel.vvupdate.event

import android.content.Context
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.vvupdate.interfaces.IContainerEvent

class BindViewProcessor(private val context: Context) : ProcessorHolder() {

    override fun handleEvent(templateName: String, data: EventData, container: IContainerEvent): Boolean = container.onClick(templateName, data)

}
