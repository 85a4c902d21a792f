/*
 * Mutable holder for one dialog part's text, TextView styling and click callback.
 */
package com.qualerel.dialog

import android.widget.TextView

class DialogElement(
    var text: CharSequence? = null,
    var config: ((TextView) -> Unit)? = null,
    var click: ((DialogWrapper) -> Unit)? = null
)
