package com.qualerel.android.module.account

import android.app.Activity

/**
 * A service that works for one host activity: attached when the activity asks for it and detached
 * when that activity is destroyed.
 */
interface AccountService {
    fun attach(activity: Activity)

    fun detach()
}
