package com.qualerel.android.module.launch.privacy

import com.qualerel.utils.annotation.NotProguard

/**
 * getconfig 请求：要读取的配置项列表
 */
@NotProguard
class PrivacyUpdateRequestBody(val configs: List<PrivacyUpdateRequestObj>)

/**
 * 一个配置项：所在分组与配置名
 */
@NotProguard
class PrivacyUpdateRequestObj(val group: String, val key: String)

@NotProguard
class PrivacyUpdateResponseBody {
    var timestamp: PrivacyTimestamp? = null

    @NotProguard
    class PrivacyTimestamp {
        var timestampPrivacyPolicy: String? = null
    }
}
