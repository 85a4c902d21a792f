/*
 * Maps login response objects to LoginData entities: toLoginData copies a fixed set of fields and
 * converts each SocialUser in sUserList through toUserSocialObject, keeping the list order.
 */
package com.qualerel.android.module.account.service

import com.qualerel.android.module.account.entity.UserSocialObject
import com.qualerel.android.module.account.entity.resbody.LoginData

/**
 * Builds a fresh LoginData, and response fields such as score, headImg, city and province are not
 * carried over.
 */
fun LoginResBody.toLoginData(): LoginData {
    return LoginData().also { data ->
        data.areaCode = this.areaCode
        data.phoneNumber = this.phoneNumber
        data.memberId = this.memberId
        data.externalMemberId = this.externalMemberId
        data.loginName = this.loginName
        data.password = this.password
        data.mobile = this.mobile
        data.userName = this.userName
        data.trueName = this.trueName
        data.email = this.email
        data.memberIdNew = this.memberIdNew
        data.memberIdNewForWatch = this.memberIdNewForWatch
        data.securityToken = this.securityToken
        // A new list is filled, so LoginData does not share the response's list, and an empty
        // sUserList gives an empty list.
        data.sUserList = ArrayList<UserSocialObject>().apply {
            addAll(sUserList.map { it.toUserSocialObject() })
        }
    }
}

fun SocialUser.toUserSocialObject(): UserSocialObject {
    return UserSocialObject().also { data ->
        data.socialType = this.socialType
        data.accessToken = this.accessToken
        data.userId = this.userId
        data.bindDate = this.bindDate
        data.unionId = this.unionId
    }
}
