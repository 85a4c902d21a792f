/*
 * Holds the page id that the order-search renderer is built with and a set of event-name strings
 * for its tracking. Only PAGE_ID is read by the manager below.
 */
package com.qualerel.android.module.order.search.vv

object OrderSearchVVConfig {

    const val PAGE_ID = "1004"


    const val TYPE_KEY = "type"
    const val EVENT_SEARCH_HOME = "orderSearchHome"
    const val EVENT_SEARCH_HISTORY = "searchHistory"
    const val EVENT_SEARCH_CATEGORY = "searchCategory"
    const val EVENT_SHOPPING_CARD = "orderSearchShoppingCard"
    const val EVENT_HISTORY_ITEM = "orderHistoryItem"
    const val EVENT_HIDE_INPUT_WINDOW = "hideInputWindow"
    const val EVENT_CLICK_HISTORY = "clickHistory"
    const val EVENT_CLEAR_HISTORY = "clearHistory"
    const val EVENT_CLICK_CATEGORY = "clickCategory"


}
