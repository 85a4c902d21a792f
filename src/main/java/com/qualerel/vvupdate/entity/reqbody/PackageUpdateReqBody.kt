package com.qualerel.vvupdate.entity.reqbody

import com.qualerel.vvupdate.entity.obj.PackageInfo

/**
 * 请求服务器，更新包数据
 */
data class PackageUpdateReqBody(val appVersion: String, val localPackages: List<PackageInfo>) {

}
