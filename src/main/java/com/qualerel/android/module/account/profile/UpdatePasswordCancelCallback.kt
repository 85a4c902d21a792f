/*
 * Turns a cancelled password-update request into a call to the task's error callback with a fixed
 * message. If that callback is null, nothing happens.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.CancelInfo

class UpdatePasswordCancelCallback(private val task: ProfileService.UpdatePasswordConfigTask<BaseActivity>, private val activity: BaseActivity) : Function1<CancelInfo, Unit> {
    override fun invoke(cancel: CancelInfo) {
        task.errorCallback?.invoke(activity, "修改密码取消")
    }
}
