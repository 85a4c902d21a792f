package com.qualerel.android.module.homepage.entity.resbody

import androidx.annotation.Keep

/**
 * 返回用户信息
 */
@Keep
data class MineLoginInfoVo(
    var nickName: String? = null,//昵称
    var headImage: String? = null,//头像
    var subTitle: String? = null,
    var isNewMember: String? = null
)
