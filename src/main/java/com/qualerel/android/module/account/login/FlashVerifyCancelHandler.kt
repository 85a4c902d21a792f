/*
 * Turns a cancelled flash-verify request into a call of the task's errorCallback with the stored
 * activity and a fixed cancellation message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.CancelInfo

class FlashVerifyCancelHandler(
    private val task: LoginService.FlashAuthConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : ((CancelInfo) -> Unit) {
    override fun invoke(cancelInfo: CancelInfo) {
        task.errorCallback?.invoke(activity, "登录取消")
    }
}
