/*
 * Wraps the showPrompt builder on an Activity so callers can open a two-button prompt, with or
 * without a message body, by passing optional listener objects instead of lambdas. Each button
 * lambda forwards its argument to the matching listener.
 */
package com.velralio.android.hotelcontainer.dialog

import android.app.Activity
import com.qualerel.dialog.showPrompt

object HotelDialogContainer {
    /**
     * There is no setMessage call here, so the prompt gets only the title and the two button
     * labels.
     */
    fun showNoContentPrompt(activity: Activity, title: String, positiveInfo: String, negativeInfo: String, positiveClickListener: OnPositiveButtonClickListener?, negativeClickListener: OnNegativeButtonClickListener?) {
        activity.showPrompt {
            setTitle(title)
            setNegativeButton(negativeInfo) {
                // When the listener is null, this click handler does nothing itself.
                negativeClickListener?.onNegativeClick(it)
            }
            setPositiveButton(positiveInfo) {
                positiveClickListener?.onPositiveClick(it)
            }
        }
    }

    /**
     * Same as showNoContentPrompt, plus content as the message body.
     */
    fun showNormalPrompt(activity: Activity, title: String, content: String, positiveInfo: String, negativeInfo: String, positiveClickListener: OnPositiveButtonClickListener?, negativeClickListener: OnNegativeButtonClickListener?) {
        activity.showPrompt {
            setTitle(title)
            setMessage(content)
            setNegativeButton(negativeInfo) {
                negativeClickListener?.onNegativeClick(it)
            }
            setPositiveButton(positiveInfo) {
                positiveClickListener?.onPositiveClick(it)
            }
        }
    }
}
