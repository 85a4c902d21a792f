package com.fenvadex.lib.ihotelextra.service

import android.content.Context
import android.graphics.Typeface
import com.velralio.base.interfaces.ILibService

/**
 * The app's fonts for the hotel pages; null when a font can't be loaded.
 */
interface HotelFontService : ILibService {
    fun getNormalMiSansFont(context: Context): Typeface?
    fun getBoldMiSansFont(context: Context): Typeface?
}
