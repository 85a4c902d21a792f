/*
 * Decides whether a banner gets a block; the block returned has no renderer until its caller calls
 * initRender.
 */
package com.qualerel.android.busmetro.qrcode.banner

import android.content.Context
import com.qualerel.android.busmetro.qrcode.banner.entity.BusMetroVVCell

/**
 * 按横幅数据建 VV 块；模板包未加载或没有模板名时没有块
 */
object BusMetroVVFactory {

    @JvmStatic
    fun createBlock(context: Context?, vv: BusMetroVVCell, loaded: Boolean): BusMetroVVBlock? {
        if (context == null || !loaded || vv.cellType.isNullOrEmpty()) return null
        return BusMetroVVBlock()
    }
}
