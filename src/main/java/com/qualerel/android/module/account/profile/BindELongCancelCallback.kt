/*
 * Routes a cancelled bind request into the task's error callback, so callers handle cancels the
 * same way as errors.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.netframe.entity.CancelInfo

/**
 * 绑定艺龙账号取消请求时的回调
 */
class BindELongCancelCallback(
        private val task: ProfileService.BindELongConfigTask<BaseActivity>,
        private val activity: BaseActivity
) : (CancelInfo) -> Unit {

    /**
     * A null errorCallback makes this a no-op.
     */
    override fun invoke(cancelInfo: CancelInfo) {
        task.errorCallback?.invoke(activity, cancelInfo.desc)
    }
}
