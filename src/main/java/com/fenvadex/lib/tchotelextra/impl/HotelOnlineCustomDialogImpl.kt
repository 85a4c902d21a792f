/*
 * Creates an online customer-service dialog and keeps it so a later call can show it. Create must
 * run before build; otherwise build does nothing.
 */
package com.fenvadex.lib.tchotelextra.impl

import android.app.Activity
import com.fenvadex.lib.ihotelextra.dialog.HotelOnlineCustomDialogService
import com.qualerel.android.module.onlinecustom.OnlineCustomDialog

class HotelOnlineCustomDialogImpl : HotelOnlineCustomDialogService {

    /**
     * Each create call replaces this reference, so only the latest dialog is shown.
     */
    private var dialog: OnlineCustomDialog? = null

    override fun creatOnlineCustomDialog(activity: Activity, projectTag: String, pageTag: String): Any {
        dialog = OnlineCustomDialog(activity, projectTag, "0")
        return dialog as OnlineCustomDialog
    }

    override fun buildOnlineCustomDialog() {
        dialog?.show()
    }
}
