package com.qualerel.android.module.mine.entity.reqbody

/**
 * The member and the mark ids of the welfare entries already shown to it, comma separated.
 */
class MineWelfareReqBody {
    var memberId: String? = null
    var markIds: String? = null
}
