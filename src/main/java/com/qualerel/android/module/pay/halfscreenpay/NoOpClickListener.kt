/*
 * Supplies a click listener that deliberately ignores every click.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        // no op
    }
}
