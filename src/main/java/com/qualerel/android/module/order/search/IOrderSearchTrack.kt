package com.qualerel.android.module.order.search

/**
 * The events of the order search page, sent from the page's context (T).
 */
interface IOrderSearchTrack<T> {
    /** A search started by the control named clickType, for keyword. */
    fun T.trackOrderSearch(keyword: String?, clickType: String)

    /** The results of keyword shown. */
    fun T.trackShowResult(keyword: String?)
}
