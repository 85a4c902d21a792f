/*
 * Fills an alert with a fixed title, the given message and a single confirm button.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.dialog.Alert

class HalfScreenLoginErrorAlert(private val message: String) : (Alert) -> Unit {

    override fun invoke(alert: Alert) {
        alert.setTitle("温馨提示")
        alert.setMessage(message)
        alert.confirm("知道了")
    }
}
