/*
 * Resolves typeface names for the virtual-view library to fonts bundled as app font resources. A
 * fixed name-to-resource map is filled at construction, and getTypeface looks each name up there,
 * returning null when nothing matches.
 */
package com.qualerel.android.initializer.app.setting

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import com.qualerel.andorid.virtualview.utils.IVirtualViewProvider
import java.util.HashMap

class VirtualViewInitializer(val context: Context) : IVirtualViewProvider {
    val fontResourceMap = HashMap<String, String>()

    init {
        fontResourceMap["DINPro-Bold"] = "din_pro_bold"
        fontResourceMap["DINPro-Medium"] = "din_pro_medium"
        fontResourceMap["TradeGothicLTStd-BdCn20"] = "trade_gothic_ltstd_bdcn20"
    }


    override fun getTypeface(name: String?): Typeface? {
        // Resources.getFont exists only from API 26 (O), so older devices always get null and fall
        // back to default fonts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        var typeface: Typeface? = null
        if (!TextUtils.isEmpty(name)) {
            if (fontResourceMap.containsKey(name)) {
                // For example, "DINPro-Bold" looks up din_pro_bold of type font; getIdentifier
                // returns 0 when the package has no such resource.
                val id: Int = context.resources.getIdentifier(fontResourceMap[name], "font",
                        context.packageName)
                if (id != 0) {
                    typeface = context.resources.getFont(id)
                }
            }
        }

        return typeface
    }


}
