/*
 * Receives template-named click events; returning true marks one consumed.
 */
package com.qualerel.vvupdate.interfaces

import com.tmall.wireless.vaf.virtualview.event.EventData

interface IContainerEvent {
    /**
     * @return true, consumed.
     */
    fun onClick(templateName: String, data: EventData): Boolean
}
