package com.qualerel.android.module.launch.wake.request

import com.qualerel.utils.annotation.NotProguard

/**
 * decode 响应中微信转 App 账号的信息
 */
@NotProguard
class WeChatConvertObj
