/*
 * Privacy settings screen built on SettingActivity. onCreate inflates the privacy layout, sets the
 * title and background, then registers the personal group's switch and link items. Each item gets
 * a binder or setup object that holds this activity. Switch helpers such as ConfirmCloseAction
 * call back into reportServer to send a change to the server, passing a body builder and a result
 * callback.
 */
package com.qualerel.android.module.member

import android.os.Bundle
import com.qualerel.android.R
import com.qualerel.android.module.launch.privacy.LaunchPrivacyCache
import com.qualerel.android.module.member.entity.reqbody.PushRulaiReqBody
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility

/**
 * 隐私设置页
 */
@Router(project = "privacy", module = "home", visibility = Visibility.OUTER)
class SettingSubPrivacyActivity : SettingActivity(), LaunchPrivacyCache {

    /**
     * Personal group returned by group(); it stays null until onCreate has run.
     */
    private var mGroupPersonal: SettingGroup? = null

    /**
     * Packs the body builder, the result callback and the requested state into a
     * ReportRequestConfigurer and hands it to request. Because the builder is typed with a
     * receiver, plain (PushRulaiReqBody) -> Unit binders such as CloseFlagBinder fit it.
     */
    fun reportServer(on: Boolean, callback: (Boolean) -> Unit, builder: (PushRulaiReqBody).() -> Unit) {
        request(ReportRequestConfigurer(builder, callback, on, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = layoutInflater.inflate(R.layout.setting_layout_privacy, null)
        setContentView(contentView)
        setNestedScrollableView(contentView, true)

        title = "隐私设置"

        this.contentView.setBackgroundColor(resources.getColor(R.color.setting_bg))

        // Each item is tied to a view id from setting_layout_privacy, and each binder receives
        // this activity so it can read settings or report changes.
        mGroupPersonal = group(R.id.setting_group_personal) {
            addSwitchItem(R.id.item_personal_content, PrivacySwitchSetup(this@SettingSubPrivacyActivity))
            addSwitchItem(R.id.item_privacy_switch, PrivacySwitchItemBinder(this@SettingSubPrivacyActivity))
            addClickItem(R.id.item_privacy_link, PrivacyPolicyItemBinder(this@SettingSubPrivacyActivity))
            addClickItem(R.id.item_child_privacy_link, ChildPolicyItemBinder(this@SettingSubPrivacyActivity))
            addClickItem(R.id.item_privacy_personal_collect, PersonalInfoItemBinder(this@SettingSubPrivacyActivity))
            addClickItem(R.id.item_privacy_third_sdk, ThirdPartyShareItemBinder(this@SettingSubPrivacyActivity))
            addClickItem(R.id.item_privacy_system_permission_manifest,
                    JumpItemInflater(this@SettingSubPrivacyActivity))
        }

    }

    companion object {
        /**
         * Same keys that SwitchBinder, CloseFlagBinder and OpenFlagBinder pass as literal strings.
         */
        private const val SETTING_PERSONAL_CONTENT = "setting_search_switch"

        private const val SETTING_PERSONAL_AD = "setting_ad_switch"
    }
}
