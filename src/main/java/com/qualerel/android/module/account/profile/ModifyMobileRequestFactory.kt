/*
 * Builds the requester for changing a member's bound mobile. Each invoke passes the MODIFY_MOBILE
 * identifier and a ModifyMobileReqBody, filled from the constructor values, to createRequester.
 */
package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.entity.MODIFY_MOBILE
import com.qualerel.android.module.account.service.ProfileService
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

/**
 * 换绑手机号网络请求实例的构建工厂方法
 *
 * @property oldMobileInfo 旧手机信息
 * @property newMobileInfo 新手机信息
 *
 */
class ModifyMobileRequestFactory(
    private val memberId: String,
    private val memberIdNew: String,
    private val financeIgnore: Int,
    private val oldMobileInfo: ProfileService.MobileEntry,
    private val newMobileInfo: ProfileService.MobileEntry,
) : () -> Requester {

    /**
     * financeIgnore is sent as its decimal string, so 1 becomes "1". The old and new entries map
     * to mobileInfoOld and mobileInfoNew, and memberId and memberIdNew pass through unchanged. A
     * new body and requester are built on each call.
     */
    override fun invoke(): Requester = createRequester(MODIFY_MOBILE, ProfileServiceImpl.ModifyMobileReqBody(
        memberId = memberId,
        memberIdNew = memberIdNew,
        financeIgnore = financeIgnore.toString(),
        mobileInfoOld = oldMobileInfo,
        mobileInfoNew = newMobileInfo,
    ))
}
