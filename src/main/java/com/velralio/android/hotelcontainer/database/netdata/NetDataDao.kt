package com.velralio.android.hotelcontainer.database.netdata

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * 移动设备网络图片大小数据库表操作接口
 */
@Dao
interface NetDataDao {

    //查询全部网络图片大小数据库表数据
    @Query("SELECT * FROM NetData LIMIT :pageSize OFFSET :pageNum")
    fun queryAllNetData(pageNum: Long, pageSize: Long): List<NetData>

    /**
     * @Description 增加网络图片大小数据库表数据
     */
    @Insert
    fun addNetData(netData: NetData)

    /**
     * @Description 清空网络图片大小数据库表数据
     */
    @Query("DELETE FROM NetData")
    fun clearAllNetData()

    // 查询存在的数据
    @Query("SELECT * FROM NetData WHERE url = :url AND width = :width AND height = :height")
    fun hasExist(url: String? = "", width: Double? = 0.0, height: Double? = 0.0): List<NetData>
}
