/*
 * Response for the mine floating layer, with a nullable list of entries that each hold an icon
 * URL, title texts, a button label, a redirect URL and a mark id.
 */
package com.qualerel.android.module.homepage.entity.resbody

/**
 * 获取我的模块浮层配置
 */
class MineFloatResBody {
    var floatList: ArrayList<MineFloatInfo>? = null

    class MineFloatInfo {
        var iconUrl: String? = null
        var title: String? = null
        var subTitle: String? = null
        var btnName: String? = null
        var redirectUrl: String? = null
        var markId: String? = null
    }
}
