/*
 * Response model for the mine page's welfare area: a list of entries, each with titles, icon,
 * button name, redirect URL and head mark, plus a mark-id string and two type codes.
 */
package com.qualerel.android.module.mine.entity.resbody

import java.util.ArrayList

class MineWelfareResBody {
    var middleList: ArrayList<MineWelfareInfo>? = null
    var markIds: String? = null

    class MineWelfareInfo {
        var markId: String? = null
        var title: String? = null
        var subTitle: String? = null
        var iconUrl: String? = null
        var btnName: String? = null
        var redirectUrl: String? = null
        var headMark: String? = null
        var headText: String? = null
    }

    companion object {
        const val TYPE_TASK = "0"
        const val TYPE_WELFARE = "1"
    }
}
