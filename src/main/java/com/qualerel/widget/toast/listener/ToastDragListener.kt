package com.qualerel.widget.toast.listener

/** Told when the user starts dragging a top toast and when the drag settles (dismissed or back). */
interface ToastDragListener {
    fun onMoveStart()

    fun onMoveStop(isDismiss: Boolean)
}
