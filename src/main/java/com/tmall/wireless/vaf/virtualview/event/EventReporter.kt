/*
 * Event-reporting entry point taking a tag and a description; the body takes no action.
 */
package com.tmall.wireless.vaf.virtualview.event

/**
 * 事件上报
 */
object EventReporter {
    fun reportEvent(tag: String, desc: String) {
        //ignore
    }
}
