/*
 * Builds the unregistered-number prompt with a fixed title and a question. Its cancel button runs
 * TrackCancelAction, and its register button runs HalfScreenLoginRegisterClick with the stored
 * phone details.
 */
package com.qualerel.android.module.account.activity

import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.dialog.Prompt

class HalfScreenLoginUnregisteredPrompt(
        private val owner: HalfScreenLoginActivity,
        private val activity: BaseActivity,
        private val areaCode: String,
        private val phoneNumber: String,
        private val sign: String,
        private val code: String,
        private val showErrorAlert: (String) -> Unit
) : (Prompt) -> Unit {

    override fun invoke(prompt: Prompt) {
        prompt.setTitle("温馨提示")
        prompt.setMessage("该号码未注册会员,是否立即注册?")
        prompt.setNegativeButton("取消",
                TrackCancelAction(owner, activity)
        )
        // Only the register handler needs the full set of inputs, including the error callback,
        // and that is why this class keeps them all.
        prompt.setPositiveButton("立即注册",
                HalfScreenLoginRegisterClick(owner, activity, areaCode, phoneNumber, sign, code, showErrorAlert)
        )
    }
}
