/*
 * Mutable login response body in which every field is a nullable String defaulting to null, except
 * socialUserLists and sUserList, and toLoginData reads only part of it.
 */
package com.qualerel.android.module.account.service

import com.qualerel.utils.annotation.NotProguard

@NotProguard
class LoginResBody {
    var areaCode: String? = null
    var phoneNumber: String? = null
    var memberId: String? = null
    var score: String? = null
    var versionNo: String? = null
    var headImg: String? = null
    var isSocialMember: String? = null
    var externalMemberId: String? = null
    var loginName: String? = null
    var password: String? = null
    var userId: String? = null
    var isBlack: String? = null
    var authorizeCode: String? = null
    var mobile: String? = null
    var userName: String? = null
    var trueName: String? = null
    var email: String? = null
    var memberIdNew: String? = null
    var memberIdNewForWatch: String? = null

    var securityToken: String? = null

    var cityId: String? = null

    var cityName: String? = null

    var provinceId: String? = null

    var provinceName: String? = null

    var socialUserLists: SocialBindInfo? = null
    var socialType: String? = null

    /**
     * Starts as an empty list rather than null, so toLoginData can map it without a null check
     * when nothing fills it.
     */
    var sUserList: java.util.ArrayList<SocialUser> = java.util.ArrayList()
}
