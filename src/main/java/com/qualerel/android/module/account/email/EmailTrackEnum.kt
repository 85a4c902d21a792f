package com.qualerel.android.module.account.email

/**
 * The events of the mailbox change flow: action and label of each one that EmailModifyTrack sends.
 */
enum class EmailTrackEnum(val action: String, val label: String) {
    CheckMobilePageShow("check_mobile_show", "手机号验证页曝光"),
    CheckGetCodeButtonClick("check_getcode_click", "获取验证码点击"),
    CheckCodeSubmitButtonClick("check_submit_click", "验证码提交点击"),
    CheckCodeErrorShow("check_error_show", "验证异常弹窗曝光"),
    CheckCodeErrorClick("check_error_click", "验证异常弹窗点击"),
    ModifyEmailPageShow("email_page_show", "修改邮箱页曝光"),
    ModifyEmailSubmitButtonClick("email_submit_click", "修改邮箱提交点击")
}
