/*
 * Profile requests run from a BaseActivity: changing the password, checking a mobile number's
 * register status, binding WeChat or ELong, and modifying the mobile number. Four methods create a
 * config task, run the caller's block on it, and then pass a request object, an optional dialog
 * config and callbacks built from that task and the activity to sendRequestFromActivity.
 * modifyMobile instead passes the caller's Result block straight to its callbacks. The nested data
 * classes, all marked NotProguard, hold the same fields as the method parameters.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.android.module.account.util.sendRequestFromActivity
import com.qualerel.utils.annotation.NotProguard

object ProfileServiceImpl : ProfileService<BaseActivity> {

    override fun BaseActivity.updatePassword(areaCode: String, mobile: String, verifyCode: String, signKey: String, memberId: String?, password: String?, block: ProfileService.UpdatePasswordConfigTask<BaseActivity>.() -> Unit) {
        val task = ProfileService.UpdatePasswordConfigTask<BaseActivity>()
        // The block must run before the call below, because takeIf reads isEnabled at once. With
        // isEnabled false, null is passed in place of the dialog config.
        task.block()

        // The loading configuration is only passed on when the task asks for it
        sendRequestFromActivity(UpdatePasswordRequestFactory(areaCode, mobile, verifyCode, signKey, memberId.orEmpty(), password.orEmpty()),
            UpdatePasswordDialogConfig.takeIf { task.isEnabled },
            UpdatePasswordResultCallback(task, this),
            UpdatePasswordSuccessCallback(task, this),
            UpdatePasswordErrorCallback(task, this),
            UpdatePasswordCancelCallback(task, this),
        )
    }

    /**
     * The parameters reach CheckMobileRegisterStatusRequest unchanged. Only five arguments are
     * passed here, and none of them is a cancel callback, unlike updatePassword, bindWeChat and
     * bindELong.
     */
    override fun BaseActivity.checkMobileRegisterStatus(areaCode: String, mobile: String, verifyCode: String, signKey: String, block: ProfileService.CheckMobileRegisterStatusConfigTask<BaseActivity>.() -> Unit) {
        val task = ProfileService.CheckMobileRegisterStatusConfigTask<BaseActivity>()
        task.block()

        sendRequestFromActivity(CheckMobileRegisterStatusRequest(areaCode, mobile, verifyCode, signKey),
            CheckMobileRegisterStatusDialogConfig.takeIf { task.isEnabled },
            CheckMobileRegisterStatusResultCallback(task, this),
            CheckMobileRegisterStatusResponseCallback(task, this),
            CheckMobileRegisterStatusErrorCallback(task, this),
        )
    }

    /**
     * The request is built from memberId and socialCode. The success, response, error and cancel
     * callbacks all share this one task and activity.
     */
    override fun BaseActivity.bindWeChat(memberId: String, socialCode: String, block: ProfileService.BindWeChatConfigTask<BaseActivity>.() -> Unit) {
        val task = ProfileService.BindWeChatConfigTask<BaseActivity>()
        task.block()

        sendRequestFromActivity(BindWeChatRequest(memberId, socialCode),
            BindWeChatDialogConfig.takeIf { task.isEnabled },
            BindWeChatSuccessCallback(task, this),
            BindWeChatResponseCallback(task, this),
            BindWeChatErrorCallback(task, this),
            BindWeChatCancelCallback(task, this),
        )
    }

    /**
     * This follows the bindWeChat pattern with memberId as the only request field.
     */
    override fun BaseActivity.bindELong(memberId: String, block: ProfileService.BindELongConfigTask<BaseActivity>.() -> Unit) {
        val task = ProfileService.BindELongConfigTask<BaseActivity>()
        task.block()

        sendRequestFromActivity(BindELongRequest(memberId),
            BindELongDialogConfig.takeIf { task.isEnabled },
            BindELongSuccessCallback(task, this),
            BindELongResponseCallback(task, this),
            BindELongErrorCallback(task, this),
            BindELongCancelCallback(task, this),
        )
    }

    /**
     * No config task is used here. The dialog config is passed as a lambda and is not gated by any
     * flag. All four callbacks receive the same block, which takes a Result<Unit>. financeIgnore
     * arrives as an Int, while ModifyMobileReqBody declares it as a String.
     */
    override fun BaseActivity.modifyMobile(memberId: String?, memberIdNew: String?, financeIgnore: Int, oldMobileInfo: ProfileService.MobileEntry?, newMobileInfo: ProfileService.MobileEntry?, block: (Result<Unit>) -> Unit) {
        sendRequestFromActivity(ModifyMobileRequestFactory(memberId.orEmpty(), memberIdNew.orEmpty(), financeIgnore, oldMobileInfo!!, newMobileInfo!!),
            { ModifyMobileDialogConfig()!! },
            ModifyMobileSuccessCallback(block),
            ModifyMobileResponseErrorCallback(block),
            ModifyMobileErrorCallback(block),
            ModifyMobileCancelCallback(block),
        )
    }

    /**
     * memberId and password stay nullable here, even though updatePassword sends empty strings to
     * its factory in place of nulls.
     */
    @NotProguard
    data class UpdatePasswordReqBody(
        val areaCode: String,
        val mobile: String,
        val verifyCode: String,
        val signKey: String,
        val memberId: String?,
        val password: String?,
    )

    /**
     * The fields match checkMobileRegisterStatus's parameters one for one.
     */
    @NotProguard
    data class CheckMobileRegisterStatusReqBody(
        val areaCode: String,
        val mobile: String,
        val verifyCode: String,
        val signKey: String,
    )

    /**
     * Both fields are non-null, as in bindWeChat's parameters.
     */
    @NotProguard
    data class BindWeChatReqBody(
        val memberId: String,
        val socialCode: String,
    )

    /**
     * This has the single field that bindELong takes.
     */
    @NotProguard
    data class BindELongReqBody(
        val memberId: String,
    )

    /**
     * Names differ from modifyMobile's: oldMobileInfo becomes mobileInfoOld and newMobileInfo
     * becomes mobileInfoNew.
     */
    @NotProguard
    data class ModifyMobileReqBody(
        val memberId: String?,
        val memberIdNew: String?,
        val financeIgnore: String,
        val mobileInfoOld: ProfileService.MobileEntry?,
        val mobileInfoNew: ProfileService.MobileEntry?,
    )

}
