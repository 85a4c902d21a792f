package com.velralio.android.hotelcontainer.dialog

import com.qualerel.dialog.DialogWrapper

/** Told when the negative button of a HotelDialogContainer prompt is clicked. */
interface OnNegativeButtonClickListener {
    fun onNegativeClick(dialogWrapper: DialogWrapper)
}
