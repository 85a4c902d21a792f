/*
 * Room database over the NetData, NetWork and UBTData tables, with one abstract DAO accessor for
 * each that Room implements.
 */
package com.velralio.android.hotelcontainer.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.velralio.android.hotelcontainer.database.netdata.NetData
import com.velralio.android.hotelcontainer.database.netdata.NetDataDao
import com.velralio.android.hotelcontainer.database.network.NetWork
import com.velralio.android.hotelcontainer.database.network.NetWorkDataDao
import com.velralio.android.hotelcontainer.database.ubtdata.UBTData
import com.velralio.android.hotelcontainer.database.ubtdata.UBTDataDao

@Database(
    entities = [NetData::class, NetWork::class, UBTData::class],
    version = 4,
    exportSchema = false
)

abstract class HotelDb : RoomDatabase() {

    abstract fun netDataDao(): NetDataDao

    abstract fun ubtDataDao(): UBTDataDao

    abstract fun netWorkDataDao(): NetWorkDataDao

}
