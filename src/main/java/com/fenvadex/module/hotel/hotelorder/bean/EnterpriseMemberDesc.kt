package com.fenvadex.module.hotel.hotelorder.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * One line of the enterprise member's description.
 */
@Keep
@Parcelize
class EnterpriseMemberDesc : Parcelable, Serializable
