/*
 * Singleton facade that forwards each call to the provider set by the host. While provider is
 * null, switches read as null, debug as false and release as true, and tracking does nothing.
 */
package com.qualerel.vvupdate.provider

import android.content.Context

object VVUpdateProvider : IVVUpdateProvider {
    var provider: IVVUpdateProvider? = null

    override fun querySwitch(key: String): String? {
        return provider?.querySwitch(key)
    }

    override fun debug(): Boolean {
        return provider?.debug() ?: false
    }

    override fun release(): Boolean {
        return provider?.release() ?: true
    }

    override fun sendTrack(context: Context, pageName: String?, category: String?, action: String?, label: String?, value: String?) {
        provider?.sendTrack(context, pageName, category, action, label, value)
    }

}
