/*
 * Reports QQ authorization to the caller's processor, and it never succeeds: error -1001 when the
 * QQ package is not installed, otherwise error -1002.
 */
package com.qualerel.android.module.account.service.third.tencent

import android.app.Activity
import com.qualerel.android.module.account.service.third.InnerAuthModule
import com.qualerel.android.module.account.service.third.ThirdAccountResult

/**
 * QQ 授权。QQ 的开放 SDK 不在本构建中，未安装 QQ 时如实提示，已安装时授权无法进行，按授权失败处理。
 */
class TencentAuthModule : InnerAuthModule() {

    override fun authorize(activity: Activity, processor: (Result<ThirdAccountResult>) -> Unit) {
        // getPackageInfo throws when the package is absent, so a caught exception means not
        // installed.
        val installed = runCatching { activity.packageManager.getPackageInfo("com.tencent.mobileqq", 0) }.isSuccess
        if (!installed) {
            processor.error(-1001, "您好像没有安装QQ哦~")
        } else {
            processor.error(-1002, "QQ授权失败")
        }
    }
}
