/*
 * Handles the member/modifyEmail route by opening OriginalMobileActivity as a phone-verification
 * step before an email change. The intent extras set the screen's title, tip and button texts, the
 * modifyEmail SMS action and email track mode. They also name the member newEmail route as the
 * next step after verification.
 */
package com.qualerel.android.module.account.email

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.qualerel.android.module.account.activity.OriginalMobileActivity
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(module = "modifyEmail", project = "member", visibility = Visibility.OUTER)
class ModifyMobileAction : ContextAction() {
    /**
     * Nothing happens for a non-Activity context, since startActivityForResult is only reached
     * through the Activity cast.
     */
    override fun actEvent(context: Context, bridgeData: BridgeData) {
        (context as? Activity)?.apply {
            Intent(this, OriginalMobileActivity::class.java).apply {
                putExtra("title_bundle", "手机号验证")
                putExtra("top_tip_bundle", "为确保账户安全，修改邮箱前，需验证身份")
                putExtra("button_text_bundle", "下一步，填写新邮箱")
                putExtra("next_action_url", "tctclient://member/newEmail")
                putExtra("send_sms_action", "modifyEmail")
                putExtra("is_email_track_mode", true)
            }.let {
                // A missing or non-numeric bridgeJumpCode becomes -1, so no result is delivered.
                startActivityForResult(it, (bridgeData.getString("bridgeJumpCode")?.toIntOrNull() ?: -1))
            }
        }
    }
}
