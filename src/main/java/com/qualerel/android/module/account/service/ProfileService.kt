/*
 * Declares account profile operations as extensions on a caller type T. Most of them take a lambda
 * whose receiver is a task class extending ConfigTask with Unit as the result type. modifyMobile
 * instead reports through a single Result<Unit> and takes the old and new numbers as MobileEntry
 * values.
 */
package com.qualerel.android.module.account.service

import com.qualerel.utils.annotation.NotProguard

interface ProfileService<T> {

    /**
     * 修改手机号码
     */
    fun T.modifyMobile(
        memberId: String?,
        memberIdNew: String?,
        financeIgnore: Int,
        oldMobileInfo: MobileEntry?,
        newMobileInfo: MobileEntry?,
        block: (Result<Unit>) -> Unit
    )

    /**
     * 校验手机号注册状态
     */
    fun T.checkMobileRegisterStatus(
        areaCode: String,
        mobile: String,
        verifyCode: String,
        signKey: String,
        block: CheckMobileRegisterStatusConfigTask<T>.() -> Unit
    )

    /**
     * onSuccess receives only the T, since the result type is Unit and there is no data to pass.
     */
    class CheckMobileRegisterStatusConfigTask<T> : ConfigTask<T, Unit>() {
        var onSuccess: ((T) -> Unit)? = null
    }

    /**
     * 修改密码
     */
    fun T.updatePassword(
        areaCode: String,
        mobile: String,
        verifyCode: String,
        signKey: String,
        memberId: String?,
        password: String?,
        block: UpdatePasswordConfigTask<T>.() -> Unit
    )

    class UpdatePasswordConfigTask<T> : ConfigTask<T, Unit>() {
        var onSuccess: ((T) -> Unit)? = null
    }

    /**
     * 微信绑定
     */
    fun T.bindWeChat(
        memberId: String,
        socialCode: String,
        block: BindWeChatConfigTask<T>.() -> Unit
    )

    class BindWeChatConfigTask<T> : ConfigTask<T, Unit>()

    /**
     * 关联账号绑定
     */
    fun T.bindELong(
        memberId: String,
        block: BindELongConfigTask<T>.() -> Unit
    )

    class BindELongConfigTask<T> : ConfigTask<T, Unit>()

    /**
     * Groups the four values that identify and verify one phone number. It is passed to
     * modifyMobile as oldMobileInfo or newMobileInfo, and either of those may be null.
     */
    @NotProguard
    data class MobileEntry(
        val areaCode: String,
        val mobile: String,
        val verifyCode: String,
        val signKey: String
    )
}
