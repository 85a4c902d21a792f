package com.velralio.android.hotelcontainer.dialog

import com.qualerel.dialog.DialogWrapper

/** Told when the positive button of a HotelDialogContainer prompt is clicked. */
interface OnPositiveButtonClickListener {
    fun onPositiveClick(dialogWrapper: DialogWrapper)
}
