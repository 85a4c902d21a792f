/*
 * Singleton that forwards typeface lookups to the settable delegate, and returns null while the
 * delegate is unset.
 */
package com.qualerel.andorid.virtualview.utils

import android.graphics.Typeface

object VirtualViewProvider : IVirtualViewProvider {

    /**
     * 设置当前实现
     */
    var delegate: IVirtualViewProvider? = null

    override fun getTypeface(name: String?): Typeface? {
        return delegate?.getTypeface(name)
    }
}
