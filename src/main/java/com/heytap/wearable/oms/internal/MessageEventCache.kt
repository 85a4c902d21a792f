/*
 * Shared registry of listeners for incoming MessageEventParcelable values, using ListenerManager
 * unchanged.
 */
package com.heytap.wearable.oms.internal

import com.heytap.wearable.oms.core.ListenerManager

object MessageEventCache : ListenerManager<MessageEventParcelable>()
