package com.fenvadex.lib.ihotelextra.dialog

import android.app.Activity
import com.velralio.base.interfaces.ILibService

/**
 * The app's online service dialog for a hotel page: created for a project and page tag, then shown.
 */
interface HotelOnlineCustomDialogService : ILibService {
    fun creatOnlineCustomDialog(activity: Activity, projectTag: String, pageTag: String): Any
    fun buildOnlineCustomDialog()
}
