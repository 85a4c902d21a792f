/*
 * Lets a handler claim a click event by returning true.
 */
package com.qualerel.vvupdate.interfaces

import com.tmall.wireless.vaf.virtualview.event.EventData

interface IClickEventProcessor {
    //返回true，已经消费该事件。返回false，没有消费该事件
    fun onClick(data: EventData): Boolean
}
