package com.qualerel.vvupdate.entity.resbody

import com.qualerel.vvupdate.entity.obj.PackageInfo

/**
 * 更新服务器包资源数据
 */
data class PackageUpdateResBody(val remotePackages: ArrayList<PackageInfo>?) {

}
