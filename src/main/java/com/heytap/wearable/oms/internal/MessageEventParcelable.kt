/*
 * Carries one message event across a Binder boundary: a request id, a path, an optional byte
 * payload and the source node id. It also acts as a Result, and its status is fixed to success.
 * writeToParcel and the Parcel constructor must use the same field order: int, string, byte array,
 * string. Android rebuilds instances through CREATOR, which calls that constructor. equals and
 * hashCode compare and hash the payload by content, not by array reference.
 */
package com.heytap.wearable.oms.internal

import android.os.Parcel
import android.os.Parcelable
import com.heytap.wearable.oms.MessageEvent
import com.heytap.wearable.oms.common.Result
import com.heytap.wearable.oms.common.Status
import java.util.Arrays

/** @suppress */
data class MessageEventParcelable(
    override val requestId: Int,
    override val path: String,
    override val data: ByteArray?,
    override val sourceNodeId: String
) : MessageEvent, Result, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageEventParcelable> {
            override fun createFromParcel(source: Parcel): MessageEventParcelable {
                return MessageEventParcelable(source)
            }

            override fun newArray(size: Int): Array<MessageEventParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No status is parcelled, so every instance, including one rebuilt from a Parcel, reports
     * success.
     */
    override val status: Status
        get() = Status.SUCCESS

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageEventParcelable

        if (requestId != other.requestId) return false
        if (path != other.path) return false
        // A null payload equals only another null payload. Two events whose separate arrays both
        // hold [1, 2] are equal.
        if (data != null) {
            if (other.data == null) return false
            if (!Arrays.equals(data, other.data)) return false
        } else if (other.data != null) return false
        if (sourceNodeId != other.sourceNodeId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestId
        result = 31 * result + path.hashCode()
        // A null payload hashes to 0, so objects that equals treats as equal also hash alike.
        result = 31 * result + (data?.let { Arrays.hashCode(it) } ?: 0)
        result = 31 * result + sourceNodeId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageEventParcelable(requestId=$requestId, path=$path, data=${Arrays.toString(data)}, sourceNodeId=$sourceNodeId)"
    }

    /**
     * Reads the fields in the order writeToParcel writes them, and reordering either side would
     * shift every later field. A null string read back is replaced with a non-null one.
     * createByteArray returns null when null was written, so a missing payload stays null.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString() ?: "",
        source.createByteArray(),
        source.readString() ?:""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(requestId)
        dest.writeString(path)
        dest.writeByteArray(data)
        dest.writeString(sourceNodeId)
    }

    override fun describeContents(): Int {
        return 0
    }
}
