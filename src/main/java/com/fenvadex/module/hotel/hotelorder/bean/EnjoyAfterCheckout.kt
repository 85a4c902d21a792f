package com.fenvadex.module.hotel.hotelorder.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * What the guest enjoys after checking out, as an enjoy row of the fill-in page carries it.
 */
@Keep
@Parcelize
class EnjoyAfterCheckout : Parcelable, Serializable
