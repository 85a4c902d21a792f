/*
 * Reports a cancelled dynamic-config login request through the task's optional errorCallback,
 * passing the stored activity and a fixed cancel message.
 */
package com.qualerel.android.module.account.login

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.netframe.entity.CancelInfo

internal class DynamicLoginCancelHandler(
    private val task: LoginService.DynamicConfigTask<BaseActivity>,
    private val activity: BaseActivity
) : (CancelInfo) -> Unit {
    override fun invoke(cancelInfo: CancelInfo) {
        // The CancelInfo is ignored, and if errorCallback is null the cancel is dropped with no
        // notice.
        task.errorCallback?.invoke(activity, "登录取消")
    }

}
