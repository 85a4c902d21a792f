/*
 * Holds a block of sleep data: a start time, raw bytes and a Status. It travels over a Parcel,
 * with fields written as int, byte array and then nested Status. The Parcel constructor reads them
 * in that same order, so both sides must change together. equals, hashCode and toString handle the
 * byte array by content, not by reference.
 */
package com.heytap.wearable.oms.internal

import android.os.Parcel
import android.os.Parcelable
import com.heytap.wearable.oms.SportSleepData
import com.heytap.wearable.oms.common.Status
import java.util.Arrays

/** @suppress */
data class SportSleepDataParcelable(
    override val startTime: Int,
    override val sleepData: ByteArray?,
    override val status: Status
) : SportSleepData, Parcelable {
    /**
     * createByteArray restores a null array as null. If readParcelable yields no Status, a fixed
     * one is substituted so status is never null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.createByteArray(),
        source.readParcelable(Status::class.java.classLoader) ?: Status(8)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SportSleepDataParcelable

        if (startTime != other.startTime) return false
        // The bytes are compared element by element, so separately built arrays holding [3, 4] are
        // equal.
        if (sleepData != null) {
            if (other.sleepData == null) return false
            if (!Arrays.equals(sleepData, other.sleepData)) return false
        } else if (other.sleepData != null) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = startTime
        // A null array hashes to 0, which keeps hashCode consistent with equals.
        result = 31 * result + (sleepData?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startTime)
        dest.writeByteArray(sleepData)
        // Status is written with flags 0, and the constructor reads it back with Status's class
        // loader.
        dest.writeParcelable(status, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Arrays.toString prints the bytes themselves, or null when there is no array.
        return "SportSleepDataParcelable(startTime=$startTime, sleepData=${Arrays.toString(sleepData)}, status=$status)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SportSleepDataParcelable> {
            override fun createFromParcel(source: Parcel): SportSleepDataParcelable {
                return SportSleepDataParcelable(source)
            }

            override fun newArray(size: Int): Array<SportSleepDataParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }
}
