/*
 * On finish, hands the given URL to the outer router with the activity as its error listener, then
 * closes the activity.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.urlroute.URLBridge

object HalfScreenLoginFinishClick : (BaseActivity, String?) -> Unit {

    override fun invoke(activity: BaseActivity, url: String?) {
        URLBridge.createOuterRouter(url)
                .setErrorListener(activity)
        activity.finish()
    }
}
