/*
 * Holds the shared binding and sizing logic for top-toast views. Subclasses must assign the four
 * lateinit views before bindView or setTopPadding runs, or access throws. bindView fills the texts
 * and picks an icon source, while the drag listener is only stored here for subclasses to call.
 */
package com.qualerel.widget.toast.base

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout

import com.qualerel.imageloader.ImageLoader
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.widget.toast.entity.TopToastEntity
import com.qualerel.widget.toast.listener.ToastDragListener

abstract class BaseTopToastView : LinearLayout, BaseTopToastMethods {
    lateinit var iconView: ImageView
    lateinit var descView: TextView
    lateinit var messageView: TextView
    lateinit var motionLayout: MotionLayout
    var listener:ToastDragListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
    constructor(context: Context, attributeSet: AttributeSet, themeId: Int) : super(
        context,
        attributeSet,
        themeId
    )

    override fun bindView(entity: TopToastEntity?) {
        entity?.let {
            descView.text = it.desc
            // 图片为空边判断动态图片
            if (TextUtils.isEmpty(it.icon) && it.iconDrawable == null) {
                iconView.visibility = GONE
            } else {
                // 识别传入的动态drawable 优先级最高
                if (it.iconDrawable != null) {
                    iconView.setImageDrawable(it.iconDrawable)
                } else {
                    // 加载图片,设置默认及占位图
                    ImageLoader.getInstance()
                        .displayImage(it.icon, iconView, getDefaultIcon())

                }

                iconView.visibility = VISIBLE

            }
            // 设置文本
            messageView.text = it.message
        }
    }

    /**
     * bindView passes this value to the image loader as its default image.
     */
    override fun getDefaultIcon(): Int {
        return -1
    }

    override fun setMoveStatusListener(listener: ToastDragListener) {
        this.listener = listener
    }

    override fun setTopPadding(topPadding: Int) {
        motionLayout.setPadding(0, topPadding, 0, 0)
        // 设置高度
        val layoutParams = motionLayout.layoutParams
        // The height grows with the padding, so the area below it stays fixed: with topPadding 72
        // and dpToPx returning 369, the height becomes 441.
        layoutParams.height = topPadding + DimenUtils.dpToPx(context, 123f)
        motionLayout.layoutParams = layoutParams
    }

    override fun startPollingView() {

    }
}
