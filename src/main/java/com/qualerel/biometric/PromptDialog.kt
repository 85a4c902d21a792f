/*
 * Shows a centered dialog with an optional title, message, fingerprint icon and up to two buttons,
 * built from the biometric_fingerprint_dialog layout. The constructor sets the layout and binds
 * the views. setDialog then fills in or hides each part. Each button click runs its optional
 * action and then dismisses the dialog.
 */
package com.qualerel.biometric

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.qualerel.utils.AppUtils
import com.qualerel.widget.dialog.StyleDialog

class PromptDialog(var ctx: Context) : StyleDialog(ctx) {

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var btnLeft: Button
    private lateinit var btnRight: Button
    private lateinit var mLogoView: ImageView

    init {
        setContentView(R.layout.biometric_fingerprint_dialog)
        init()
    }

    /**
     * The !! assertions throw if the layout lacks any of these ids. Until setDialog gives them
     * actions, both buttons only dismiss the dialog.
     */
    private fun init() {
        tvTitle = findViewById(R.id.tv_title)!!
        tvContent = findViewById(R.id.tv_content)!!
        btnLeft = findViewById(R.id.btn_left)!!
        btnRight = findViewById(R.id.btn_right)!!
        btnLeft.setOnClickListener(DismissClickListener(null))
        btnRight.setOnClickListener(DismissClickListener(null))
        mLogoView = findViewById(R.id.iv_logo)!!
    }

    fun cancelable(cancelable: Boolean) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)
    }

    /**
     * Each call sets every part: an argument left null hides its view and keeps that view's
     * previous text. For example, setDialog(title = "A", rightText = "OK") shows only the title
     * and the right button.
     */
    fun setDialog(title: String? = null, content: String? = null, fingerIcon: Boolean = false
                       , leftText: String? = null, rightText: String? = null
                       , leftListener: (() -> Unit)? = null, rightListener: (() -> Unit)? = null) {

        if (title != null) {
            tvTitle.text = title
        }
        tvTitle.visibility = if (title != null) View.VISIBLE else View.GONE

        if (content != null) {
            tvContent.text = content
        }
        tvContent.visibility = if (content != null) View.VISIBLE else View.GONE


        mLogoView.visibility = if (fingerIcon) View.VISIBLE else View.GONE

        // A null leftText hides the button but leaves its earlier click listener in place; the
        // right button follows the same rule.
        if (leftText != null) {
            btnLeft.text = leftText
            btnLeft.setOnClickListener(DismissClickListener(leftListener))
        }
        btnLeft.visibility = if (leftText != null) View.VISIBLE else View.GONE

        if (rightText != null) {
            btnRight.text = rightText
            btnRight.setOnClickListener(DismissClickListener(rightListener))
        }
        btnRight.visibility = if (rightText != null) View.VISIBLE else View.GONE
    }

    override fun show() {
        if (ctx is Activity) {
            val activity = ctx as Activity
            if (AppUtils.isActivityAlive(activity)) return
        }
        // The window gets the dialog animation, center gravity and a transparent background before
        // super.show displays it.
        val window = this.window
        if (window != null) {
            window.setWindowAnimations(R.style.BiometricCenterDialogWindowAnim)
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            window.attributes = lp
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        super.show()
    }

    inner class DismissClickListener(private val listener: (() -> Unit)?) : View.OnClickListener {
        /**
         * The action runs before the dismiss, and the dismiss is skipped if the action has already
         * closed the dialog.
         */
        override fun onClick(view: View) {
            if (listener != null) {
                listener.invoke()
            }
            if (this@PromptDialog.isShowing) {
                this@PromptDialog.dismiss()
            }

        }
    }
}
