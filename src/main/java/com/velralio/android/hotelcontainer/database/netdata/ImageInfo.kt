/*
 * Parcelable record of nullable type, URL, width, height, size, error code and error description;
 * @Keep stops shrinking from removing or renaming it.
 */
package com.velralio.android.hotelcontainer.database.netdata

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class ImageInfo(
    val type: Int?,
    val url: String?,
    val width: Double?,
    val height: Double?,
    val size: Int?,
    val errorCode: Int?,
    val errorDesc: String?
) : Parcelable
