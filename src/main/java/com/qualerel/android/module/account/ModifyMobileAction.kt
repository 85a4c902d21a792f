/*
 * Handles the member/modifyMobile route, which is visible outside its module. It opens
 * OriginalMobileActivity with extras that give its title, top tip and button text, the next route
 * URL and the SMS action name.
 */
package com.qualerel.android.module.account

import android.content.Context
import android.content.Intent
import com.qualerel.android.module.account.activity.OriginalMobileActivity
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.urlroute.core.action.ContextAction
import com.qualerel.urlroute.core.model.BridgeData

@Router(project = "member", module = "modifyMobile", visibility = Visibility.OUTER)
class ModifyMobileAction : ContextAction() {
    public override fun actEvent(context: Context, bridgeData: BridgeData) {
        context.startActivity(Intent(context, OriginalMobileActivity::class.java).apply {
            putExtra("title_bundle", "原手机号验证")
            putExtra("top_tip_bundle", "为确保账户安全，修改手机号前，需验证身份")
            putExtra("button_text_bundle", "下一步，填写新手机号")
            // The query parameter in this URL has the same value as the send_sms_action extra
            // below.
            putExtra("next_action_url", "tctclient://new/mobile?send_sms_action=modifyMobile")
            putExtra("send_sms_action", "modifyMobile")
        })
    }
}
