/*
 * Request body that carries the member id used to fetch the mine floating-layer configuration.
 */
package com.qualerel.android.module.homepage.entity.reqbody

/**
 * 获取我的模块浮层配置
 */
class MineFloatReqBody {
    var memberId: String? = null
}
