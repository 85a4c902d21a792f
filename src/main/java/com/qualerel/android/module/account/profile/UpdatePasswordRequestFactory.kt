package com.qualerel.android.module.account.profile

import com.qualerel.android.module.account.entity.PASSWORD_UPDATE
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.netframe.Requester

/**
 * 修改密码网络请求实例的构建工厂方法
 *
 * @property areaCode 区号
 * @property mobile 手机号
 * @property verifyCode 验证码
 * @property signKey skey
 * @property memberId 会员ID
 * @property password 密码
 */
class UpdatePasswordRequestFactory(
    private val areaCode: String,
    private val mobile: String,
    private val verifyCode: String,
    private val signKey: String,
    private val memberId: String,
    private val password: String,
) : () -> Requester {

    /**
     * Each invoke builds a fresh body from the stored values; all six are passed through as given,
     * with no checks for empty strings.
     */
    override fun invoke(): Requester = createRequester(PASSWORD_UPDATE, ProfileServiceImpl.UpdatePasswordReqBody(
        areaCode = areaCode,
        mobile = mobile,
        verifyCode = verifyCode,
        signKey = signKey,
        memberId = memberId,
        password = password,
    ))
}
