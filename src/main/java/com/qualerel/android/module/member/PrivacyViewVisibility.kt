/*
 * Hides the view for guest users and shows it otherwise, reading MemoryCache at call time.
 */
package com.qualerel.android.module.member

import android.view.View
import androidx.core.view.isVisible
import com.qualerel.android.global.MemoryCache

object PrivacyViewVisibility : (View) -> Unit {
    override fun invoke(view: View) {
        view.isVisible = !MemoryCache.Instance.isGuest()
    }
}
