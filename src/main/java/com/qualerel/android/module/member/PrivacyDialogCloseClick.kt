/*
 * Click handler for the first prompt's close button that opens the second prompt with the same
 * activity and item.
 */
package com.qualerel.android.module.member

import android.view.View

class PrivacyDialogCloseClick(
    private val activity: SettingSubPrivacyActivity,
    private val item: SettingActivity.SettingSwitchItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        PrivacySwitchItemBinder.showPrivacyCloseDialogSecond(activity, item)
    }
}
