/*
 * Routes image-loaded events to each registered container's onClick until one returns true, so
 * containers receive these through the same method as clicks.
 */
package com.qualerel.vvupdate.event

import android.content.Context
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.vvupdate.interfaces.IContainerEvent

class ImageLoadedProcessor(private val context: Context) : ProcessorHolder() {

    override fun handleEvent(templateName: String, data: EventData, container: IContainerEvent): Boolean {
        return container.onClick(templateName, data)
    }

}
