/*
 * Owns the lazily built Room database and buffers UBT records before writing them. enqueueUBTData
 * appends to a pending deque and moves records into a running deque, which is written in one
 * transaction once it holds 20 or more entries; all deque access holds this object's monitor.
 * Whether the debug tool is on combines the debug build flag with a stored switch.
 */
package com.velralio.android.hotelcontainer.database

import androidx.room.Room
import com.velralio.android.hotelcontainer.cache.HotelMMKV
import com.velralio.android.hotelcontainer.database.ubtdata.UBTData
import com.velralio.android.hotelcontainer.database.ubtdata.UBTDataDao
import com.velralio.android.hotelproxy.config.IConfig
import com.velralio.base.BaseApplication
import java.util.ArrayDeque
import java.util.Deque

object HotelDbManager {

    const val switchKey = "debug_tool_switch"



    @JvmStatic
    fun isDebugToolOn(): Boolean {
        return IConfig.isDebug() && enabled
    }

    /**
     * Read from MMKV once when the object initialises, defaulting to true; assigning it later
     * changes only the in-memory value.
     */
    @JvmStatic
    var enabled: Boolean =
        HotelMMKV.getBooleanWithDefault("Hotel", switchKey, true)
        set(value) {
            field = value
        }

    private val pendingUBTData: Deque<UBTData> = ArrayDeque<UBTData>()
    private val runningUBTData: Deque<UBTData> = ArrayDeque<UBTData>()
    private const val dbName = "hotel"
    private const val batchSize = 20


    /**
     * 懒加载数据库实例
     */
    private val hotelDbLazy = lazy {
        Room.databaseBuilder(
            BaseApplication.getContext(),
            HotelDb::class.java,
            dbName // 数据库名称
        )
            // 允许在主线程操作
            .allowMainThreadQueries()

            // 关键配置：允许在版本升级时，直接删除旧表结构，重新创建
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * 获取数据库实例（Java/Kotlin 调用核心入口）
     */
    fun getHotelDb(): HotelDb {
        // 懒加载只会初始化一次，且线程安全
        return hotelDbLazy.value
    }


    /**
     * With one record per call, records 1 to 19 stay only in memory; the 20th fills the running
     * deque and triggers the flush.
     */
    fun enqueueUBTData(ubtData: UBTData) {
        // 保证线程安全
        synchronized(this) {
            pendingUBTData.addLast(ubtData)
        }

        moveReadyToRunning()
    }

    // 将准备好的数据移动到运行队列
    private fun moveReadyToRunning() {
        synchronized(this) {
            val iterator = pendingUBTData.iterator() // 获取迭代器，支持安全删除
            while (iterator.hasNext()) { // 遍历集合中的每一个元素
                val data = iterator.next() // 获取下一个数据
                // Checked before adding, so the running deque can reach 21 entries before this
                // stops moving records.
                if (runningUBTData.size > batchSize) { // 如果运行队列的大小大于批量大小，则退出循环
                    break
                }
                runningUBTData.add(data) // 将数据添加到运行队列
                iterator.remove() // 安全删除
            }
        }
        flushIfBatchFull()
    }

    private fun flushIfBatchFull() {
        synchronized(this) {
            if (runningUBTData.size < batchSize) return
            getHotelDb().runInTransaction {
                flushRunningBatch()
            }
        }
    }

    @JvmStatic
    private fun flushRunningBatch() {
        val iterator = runningUBTData.iterator() // 获取迭代器，支持安全删除
        while (iterator.hasNext()) { // 遍历集合中的每一个元素
            val data = iterator.next() // 获取下一个数据
            val dao: UBTDataDao = getHotelDb().ubtDataDao()
            // Duplicates are looked up by event id and st; a missing st is replaced by the current
            // time, which the lookup then uses.
            val eventIdKey: String = data.eventId ?: ""
            val dataSource: String =
                data.st ?: System.currentTimeMillis().toString()
            val hasRet = dao.hasExits(eventIdKey, dataSource)
            // 增加防重复数据
            if (hasRet?.size ?: 0 <= 0) {
                getHotelDb().ubtDataDao().addUBTData(data)
            }
            iterator.remove() // 安全删除
        }
    }

    @JvmStatic
    fun releaseResources() {
    }

    @JvmStatic
    fun resetState() {
    }
}
