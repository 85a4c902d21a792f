/*
 * Resolves a Typeface by name, and may return null.
 */
package com.qualerel.andorid.virtualview.utils

import android.graphics.Typeface

interface IVirtualViewProvider {
    fun getTypeface(name: String?): Typeface?
}
