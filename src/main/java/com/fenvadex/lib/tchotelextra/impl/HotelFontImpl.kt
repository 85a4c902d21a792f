/*
 * Loads the medium and demi-bold font files from the app's assets on every call. Any load failure
 * becomes a null result.
 */
package com.fenvadex.lib.tchotelextra.impl

import android.content.Context
import android.graphics.Typeface
import com.fenvadex.lib.ihotelextra.service.HotelFontService

/**
 * font class
 */
class HotelFontImpl : HotelFontService {

    override fun getNormalMiSansFont(context: Context): Typeface? {
        try {
            return Typeface.createFromAsset(context.assets, "font/mi_sans_medium.otf")
        } catch (e: Exception){
            return null
        }
    }

    override fun getBoldMiSansFont(context: Context): Typeface? {
        try {
            return Typeface.createFromAsset(context.assets, "font/mi_sans_demi_bold.otf")
        } catch (e: Exception) {
            return null
        }
    }

}
