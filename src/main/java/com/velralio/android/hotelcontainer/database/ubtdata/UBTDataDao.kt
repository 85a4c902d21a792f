/*
 * A Room access interface for the event table, offering paged reads of all rows or of rows
 * matching a search text, single inserts, a lookup by eventId and save time, and a full wipe.
 */
package com.velralio.android.hotelcontainer.database.ubtdata

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface UBTDataDao {

    companion object {
        const val TABLE_NAME = "ubt_table"
    }

    /**
     * OFFSET receives pageNum directly, so it counts rows, not pages; for example, pageNum 20 with
     * pageSize 10 returns rows 21 to 30.
     */
    @Query("SELECT * FROM ubt_table LIMIT :pageSize OFFSET :pageNum")
    fun queryAllData(pageNum: Long, pageSize: Long): List<UBTData>?

    @Query(
        "SELECT * FROM ubt_table WHERE  (label LIKE '%' || :searchText || '%' ) OR (category LIKE '%' || :searchText || '%') OR (dataType LIKE '%' || :searchText || '%') LIMIT :pageSize OFFSET :pageNum"
    )
    /**
     * The search matches a substring of label, category or dataType.
     */
    fun queryData(searchText: String, pageNum: Long, pageSize: Long): List<UBTData>?

    @Insert
    fun addUBTData(ubtData: UBTData)

    /**
     * Only the id column is selected; an empty list means no row has this eventId and st.
     */
    @Query("SELECT id FROM ubt_table WHERE eventId =:eventId AND st= :saveTime")
    fun hasExits(eventId: String? = "", saveTime: String): List<UBTData>?

    @Query("DELETE FROM ubt_table")
    fun clearAllData()

}
