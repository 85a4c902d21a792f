package com.velralio.android.hotelcontainer.database.ubtdata

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The table name is read from the DAO's constant rather than written out here.
 */
@Entity(tableName = UBTDataDao.TABLE_NAME)
data class UBTData(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var eventId: String? = "",
    var label: String? = "",
    var leadLabel: String? = "",
    var dataType: String? = "",
    var category: String? = "",
    var value: String? = "",
    var ext: String? = "",
    var st: String? = ""
) {

    @Ignore
    constructor(
        eventId: String,
        label: String,
        leadLabel: String,
        dataType: String,
        category: String,
        value: String,
        ext: String,
        st: String
    ):this(0, eventId, label, leadLabel, dataType, category, value, ext, st) {
        this.eventId = eventId
        this.label = label
        this.leadLabel = leadLabel
        this.dataType = dataType
        this.category = category
        this.value = value
        this.ext = ext
        this.st = st
    }

}
