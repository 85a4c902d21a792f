/*
 * Click handler for the second prompt's exit button.
 */
package com.qualerel.android.module.member

import android.view.View
import com.mob.MobSDK

class PrivacyDialogExitClick(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Reports the refused policy grant to MobSDK before PrivacySwitchItemBinder.saveAndExist
        // runs.
        MobSDK.submitPolicyGrantResult(false, null)
        PrivacySwitchItemBinder.saveAndExist(activity,item)
    }
}
