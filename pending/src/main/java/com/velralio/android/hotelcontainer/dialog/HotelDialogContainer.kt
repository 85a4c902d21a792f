package com.velralio.android.hotelcontainer.dialog

import android.app.Activity
import com.qualerel.dialog.showPrompt

object HotelDialogContainer {
    /**
     * Shows a title-only prompt with no message. A null listener still leaves its button shown;
     * clicking it just calls nothing.
     */
    fun showNoContentPromt(activity: Activity, title: String, positiveInfo: String, negativeInfo: String, positiveClickListener: OnPositiveButtonClickListener?, negativeClickListener: OnNegativeButtonClickListener?) {
        showPrompt(activity) {
            title(title)
            negativeButton(negativeInfo) {
                // Passes the click argument through to the listener unchanged.
                negativeClickListener?.onNegativeClick(it)
            }
            positiveButton(positiveInfo) {
                positiveClickListener?.onPositiveClick(it)
            }
        }
    }

    /**
     * Same as showNoContentPromt, plus content as the message body.
     */
    fun showNormalPromt(activity: Activity, title: String, content: String, positiveInfo: String, negativeInfo: String, positiveClickListener: OnPositiveButtonClickListener?, negativeClickListener: OnNegativeButtonClickListener?) {
        showPrompt(activity) {
            title(title)
            message(content)
            negativeButton(negativeInfo) {
                negativeClickListener?.onNegativeClick(it)
            }
            positiveButton(positiveInfo) {
                positiveClickListener?.onPositiveClick(it)
            }
        }
    }
}
