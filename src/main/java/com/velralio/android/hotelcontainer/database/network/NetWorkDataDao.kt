/*
 * Room DAO for recorded exchanges: lookup by url and begin time, newest-first paging, full
 * listing, insert and wipe. None of these is suspend, so each call blocks its thread.
 */
package com.velralio.android.hotelcontainer.database.network

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface NetWorkDataDao {
    companion object {
        const val  TABLE_NAME =  "NetWork_table"
    }

    /**
     * Returns all rows that match url and begin time; an empty list means none is stored.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE url =:url AND beginDateTimeIntervalue=:beginTime")
    fun hasExist(url: String? = "",beginTime:Long? = 0): List<NetWork>

    @Query("SELECT * FROM $TABLE_NAME WHERE url =:url AND beginDateTimeIntervalue=:beginTime ORDER BY beginDateTimeIntervalue DESC")
    fun queryNetData(url: String? = "",beginTime: Long =0): NetWork

    @Insert
    fun addNetWorkData(netWorkData: NetWork)

    /**
     * Newest first: limit 20 with offset 40 returns the third page of 20 rows.
     */
    @Query("SELECT * FROM $TABLE_NAME ORDER BY beginDateTimeIntervalue DESC LIMIT :limit OFFSET :offset")
     fun queryPageNetData(limit:Long, offset:Long): List<NetWork>

    @Query("SELECT * FROM $TABLE_NAME")
    fun queryAllNetData(): List<NetWork>

    @Query("DELETE FROM $TABLE_NAME")
    fun clearAllNetWorkData()
}
