/*
 * Inflates a count-down layout into this LinearLayout and offers setters for its image, progress
 * bar and text. updateText and finish both set the text but apply different background drawables,
 * which gives finish its finished look.
 */
package com.qualerel.widget.stay

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.qualerel.widget.R

class StayTimeView(context: Context) : LinearLayout(context) {
    private val imageView: ImageView
    private val progressBar: ProgressBar
    private val textView: TextView

    init {
        // Passing this as the root attaches the inflated children directly, so the ids below are
        // found inside this view; a missing id throws during construction.
        val stayView = LayoutInflater.from(context).inflate(R.layout.tcw__count_down_view, this)
        imageView = stayView.findViewById(R.id.tcw__iv_count_down)!!
        progressBar = stayView.findViewById(R.id.tcw__pb_count_down_progress)!!
        textView = stayView.findViewById(R.id.tcw__tv_count_down_text)!!
    }

    /**
     *更新图片
     */
    fun updateImage(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    /**
     *更新进度条
     */
    fun updateProgress(progress: Int) {
        // ProgressBar clamps the value to its range.
        progressBar.progress = progress
    }

    /**
     *更新文字
     */
    fun updateText(text: String) {
        textView.text = text
        textView.background = resources.getDrawable(R.drawable.tcw__stay_time_text_bg)
    }

    fun finish(text: String?) {
        textView.text = text
        textView.background = resources.getDrawable(R.drawable.tcw__stay_time_text_bg_finish)
    }

}
