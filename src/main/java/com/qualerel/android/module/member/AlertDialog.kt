package com.qualerel.android.module.member

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The settings pages' confirm dialog: a title, a message or a custom content view, and a negative
 * and a positive button. The positive button runs its listener and closes the dialog; the negative
 * one only closes it.
 */
class AlertDialog(context: Context) : Dialog(context) {

    private var title: String? = null
    private var message: String? = null
    private var contentLayout = 0
    private var positiveText: String? = null
    private var negativeText: String? = null
    private var positiveClick: (View) -> Unit = { }

    fun setTitle(title: String?, message: String?) {
        this.title = title
        this.message = message
    }

    fun setPositiveText(text: String) {
        positiveText = text
    }

    fun setNegativeText(text: String) {
        negativeText = text
    }

    fun setPositiveClickListener(block: (View) -> Unit) {
        positiveClick = block
    }

    fun setCustomContentView(layoutId: Int) {
        contentLayout = layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val padding = (20 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
            setBackgroundColor(Color.WHITE)
        }
        title?.let { root.addView(text(it, 17f, Color.parseColor("#333333"))) }
        message?.let { root.addView(text(it, 14f, Color.parseColor("#666666"))) }
        if (contentLayout != 0) layoutInflater.inflate(contentLayout, root, true)
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        negativeText?.let { text ->
            buttons.addView(Button(context).apply {
                this.text = text
                setOnClickListener { dismiss() }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        positiveText?.let { text ->
            buttons.addView(Button(context).apply {
                this.text = text
                setOnClickListener { v ->
                    positiveClick(v)
                    dismiss()
                }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(buttons)
        setContentView(root)
    }

    private fun text(value: String, size: Float, color: Int): TextView = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(color)
        setPadding(0, 0, 0, (12 * context.resources.displayMetrics.density).toInt())
    }
}
