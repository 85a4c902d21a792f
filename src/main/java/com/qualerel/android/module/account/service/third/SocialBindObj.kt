/*
 * Gathers one social account's identifiers and converts them into two request bodies: one to bind
 * the account and one to check whether it is bound.
 */
package com.qualerel.android.module.account.service.third

import com.qualerel.android.module.account.entity.reqbody.CheckSocialUserBindReqBody
import com.qualerel.android.module.account.entity.reqbody.SocialUserBindReqBody

class SocialBindObj {
    var socialType: String? = null
    var socialCode: String? = null
    var userId: String? = null
    var accessToken: String? = null
    var memberId: String? = null

    /**
     * Copies all five fields, memberId included, so the member is linked to the social identity.
     */
    fun toSocialUserBindReqBody(): SocialUserBindReqBody {
        return SocialUserBindReqBody().apply {
            memberId = this@SocialBindObj.memberId
            socialType = this@SocialBindObj.socialType
            socialCode = this@SocialBindObj.socialCode
            userId = this@SocialBindObj.userId
            accessToken = this@SocialBindObj.accessToken
        }
    }

    /**
     * Copies the same fields except memberId; the check body never receives it.
     */
    fun toCheckSocialUserBindReqBody(): CheckSocialUserBindReqBody {
        return CheckSocialUserBindReqBody().apply {
            socialType = this@SocialBindObj.socialType
            socialCode = this@SocialBindObj.socialCode
            userId = this@SocialBindObj.userId
            accessToken = this@SocialBindObj.accessToken
        }
    }
}
