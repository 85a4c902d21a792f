package com.velralio.android.hotelcontainer.database.netdata

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 移动设备网络图片大小数据库表结构
 */
@Entity(tableName = "NetData")
data class NetData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var type: Int? = 0,
    var url: String? = "",
    var width: Double? = 0.0,
    var height: Double? = 0.0,
    var size: Int? = 0,
    var errorCode: Int? = 0,
    var errorDesc: String? = ""
) {
    /**
     * Ignored by Room; delegating to this() leaves id at 0, so an insert assigns a new key.
     */
    @Ignore
    constructor(
        type: Int?,
        url: String?,
        width: Double?,
        height: Double?,
        size: Int?,
        errorCode: Int?,
        errorDesc: String?)
        : this() {
        this.type = type
        this.url = url
        this.width = width
        this.height = height
        this.size = size
        this.errorCode = errorCode
        this.errorDesc = errorDesc
    }
}
