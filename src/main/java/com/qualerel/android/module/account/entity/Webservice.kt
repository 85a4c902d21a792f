/*
 * Holds shared MemberAP constants, one for each member-service call the account module makes. Each
 * one gives a service name and, unless it says otherwise, uses the default member handler with no
 * caching, so callers pass these values instead of building parameters themselves.
 */
package com.qualerel.android.module.account.entity

val SMS_SEND = MemberAP("sendsms")

val SMS_CHECK = MemberAP("checksms")

// region register
val REGISTER_BY_VALIDATE_CODE = MemberAP("registerbyvalidatecode")
val REGISTER_BY_ORDER_VALIDATE_CODE = MemberAP("registerbyvalidatecodeorder")
// endregion

// region login
val LOGIN_BY_PASSWORD = MemberAP("loginbypassword")
val LOGIN_BY_VALIDATE_CODE = MemberAP("loginbyvalidatecode")

/** 闪验登录 */
val LOGIN_BY_FLASH = MemberAP("loginbymobile")
val LOGIN_BY_FLASH_CHECK = MemberAP("loginbymobilecheck")

/** 微信登录 */
val LOGIN_BY_WE_CHAT = MemberAP("loginbywechat")
val LOGIN_BY_WE_CHAT_MOBILE = MemberAP("loginbywechatandmobile")
// endregion

/** 透传登录 */
val LOGIN_BY_TRANSFER = MemberAP("transferlogin", "member/MembershipHandler.ashx")

val CHECK_MOBILE_REGISTER_STATUS = MemberAP("checkmobileregisternew")

// region password
val PASSWORD_UPDATE = MemberAP("updatepasswordwithsign")
// endregion

val BIND_WE_CHAT = MemberAP("bindbyappmemberid")
val BIND_E_LONG = MemberAP("bindbytcmemberid")

/**
 * Also goes to the membership handler instead of the default one.
 */
val MODIFY_MOBILE = MemberAP("modifymobilenew", "member/MembershipHandler.ashx")
