/*
 * Describes a node by its id and a Status, and also serves as the NodeResult for node queries. Its
 * secondary constructors cover a found node with success status, or a bare failure status with a
 * blank id. Parcelling writes the id and then the Status as a nested Parcelable, and the Parcel
 * constructor reads them back in that order.
 */
package com.heytap.wearable.oms.internal

import android.os.Parcel
import android.os.Parcelable
import com.heytap.wearable.oms.Node
import com.heytap.wearable.oms.NodeClient
import com.heytap.wearable.oms.common.Status

/** @suppress */
data class NodeParcelable(
    override val id: String,
    override val status: Status
) : Node, NodeClient.NodeResult, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NodeParcelable> {
            override fun createFromParcel(source: Parcel): NodeParcelable {
                return NodeParcelable(source)
            }

            override fun newArray(size: Int): Array<NodeParcelable?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(id: String) : this(id, Status.SUCCESS)

    /**
     * Leaves the id blank, so callers should check status before using id.
     */
    constructor(status: Status) : this("", status)

    /**
     * Passes Status's class loader so readParcelable can find the Status CREATOR. A fixed Status
     * is substituted if none is read.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readParcelable(Status::class.java.classLoader) ?: Status(6)
    )

    /**
     * The result and the node are the same object, so the status stays attached to the returned
     * node.
     */
    override fun getNode(): Node {
        return this
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeParcelable(status, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeParcelable) return false

        if (id != other.id) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "NodeParcelable(id=$id, status=$status)"
    }
}
