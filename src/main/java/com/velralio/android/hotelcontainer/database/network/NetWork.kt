/*
 * Room entity for one recorded network exchange. It keeps the request details, status, size, begin
 * and end times, and the raw bytes, in the table named by NetWorkDataDao.TABLE_NAME.
 */
package com.velralio.android.hotelcontainer.database.network

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = NetWorkDataDao.TABLE_NAME)
data class NetWork(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var url: String? = "",
    var status: Int? = 0,
    var aid:Long? = 0,
    var method: String? ="",
    var size: Long? = 0,
    var headers:String? = "",
    var body: String? = "",
    var beginDateTimeIntervalue: Long? = 0,
    var endDateTimeInterval: Long? = 0,
    var data: ByteArray? = ByteArray(0)
) {
    @Ignore
    constructor(aid:Long,
                url: String,
                status: Int,
                method: String,
                size: Long,
                headers:String,
                body: String,
                beginDateTimeIntervalue: Long,
                endDateTimeInterval: Long,
                data: ByteArray):
        this(id = 0, url = url,status =status ,aid = aid, method = method, size = size, headers =headers
            , body = body, beginDateTimeIntervalue = beginDateTimeIntervalue,
            endDateTimeInterval = endDateTimeInterval, data = data)
}
