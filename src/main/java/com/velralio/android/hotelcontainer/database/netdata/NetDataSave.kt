/*
 * Saves a NetData row off the main thread and skips duplicates. saveNetData launches on a shared
 * main scope and switches to the IO dispatcher. Under one shared mutex, it asks the DAO for rows
 * that match the url and size, and inserts only if none come back.
 */
package com.velralio.android.hotelcontainer.database.netdata

import com.velralio.android.hotelcontainer.database.HotelDbManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class NetDataSave {
    companion object {
        private val scope  = MainScope()
        private val mutex = Mutex()
        /**
         * Lazy, so the database is first reached inside the IO block and not when the class loads.
         */
        private val netDataDao: NetDataDao by lazy { HotelDbManager.getHotelDb().netDataDao() }
        /**
         * The lookup uses url, width and height, not netData's fields, so callers must pass
         * matching values.
         */
        fun saveNetData(url: String?="", width: Double? = 0.0,height: Double? = 0.0,  netData: NetData) {
            scope.launch {
                withContext(Dispatchers.IO) {
                    // Insert only when no record with the same url and size is stored yet; failures are ignored
                    try {
                        val dao = netDataDao
                     // Holding the lock across check and insert stops two concurrent calls from
                     // both seeing an empty list and inserting twice.
                     mutex.withLock {
                     val list = dao.hasExist(url, width, height)
                    if(list.size == 0){
                        dao.addNetData(netData)
                    }
                     }
                    }catch (ee:Exception){

                    }

                }
            }
        }
    }
}
