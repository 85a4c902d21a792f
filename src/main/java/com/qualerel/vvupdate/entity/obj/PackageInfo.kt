package com.qualerel.vvupdate.entity.obj

/**
 *  升级的zip包信息
 */
data class PackageInfo(
        val name: String,           // zip包名称不能修改, 否则升级的时候无法替换已经存在的包
        val version: String,        // zip包版本
        val vvId: String) {         // zip文件对应的容器id
    /**
     * Set after construction. equals and hashCode ignore this field and md5.
     */
    var downloadUrl: String? = null // zip下载地址
    var md5: String? = null         // zip包md5校验码
}
