/*
 * Adapts a request-cancel event into the task's error callback, so a cancelled request is reported
 * like any other failure.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.CancelInfo

class WxMobileLoginCancelCallback(
        private val task: LoginService.WXMobileConfigTask<BaseActivity>,
        private val activity: BaseActivity
) : Function1<CancelInfo, Unit> {
    override fun invoke(cancelInfo: CancelInfo) {
        // The cancel details are ignored, and a null errorCallback means the cancel is dropped
        // silently.
        task.errorCallback?.invoke(activity, "登录取消")
    }
}
