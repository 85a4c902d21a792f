/*
 * Wraps a caller-supplied view in an inflated container layout and shows it as a styled Dialog.
 * The view and layout fields must be set before onCreate runs. onCreate puts view into the
 * container and then sets the window's animation, padding, gravity and size. onStart reapplies the
 * dim settings each time the dialog starts.
 */
package com.qualerel.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * [Dialog] 容器
 *
 * @property view 展示的view
 * @property dimBehind 浮层是否有背景色遮罩， [TRUE] 为有
 * @property dimAmount view 背后浮层的透明值
 * @property useAnim 是否使用动画进入， [TRUE] 为使用
 * @property gravity view 的位置
 */
internal class DialogContainer(context: Context) : Dialog(context, R.style.LIB_Dialog) {
    internal lateinit var container: ViewGroup
    internal lateinit var view: View

    internal var dimBehind: Boolean = true
    internal var dimAmount: Float = 0.7F

    internal var useAnim: Boolean = true
    internal var gravity: Int = Gravity.BOTTOM

    /**
     * -1 and -2 equal MATCH_PARENT and WRAP_CONTENT, so by default the window spans the full width
     * and wraps its content's height.
     */
    internal var width: Int = -1
    internal var height: Int = -2

    private fun onViewAttached(content: View, savedInstanceState: Bundle?) {
        val window = window!!

        if (useAnim) {
            window.setWindowAnimations(R.style.LIB_bottomAnimDialog)
        }

        // 去掉对话框自带padding
        val decor = window.decorView
        decor.setPadding(0, 0, 0, 0)
        decor.setBackgroundColor(Color.TRANSPARENT)

        val dialogWindow = window
        val lp = dialogWindow.attributes
        lp.gravity = gravity
        lp.width = width
        lp.height = height
    }

    private fun resetDim() {
        val window = window!!

        if (dimBehind) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        window.setDimAmount(dimAmount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        container = layoutInflater.inflate(R.layout.lb_dialog_container, null) as ViewGroup

        // The container layout must contain dialog_container, or this assertion throws during
        // onCreate.
        val viewContainer = container.findViewById<FrameLayout>(R.id.dialog_container)!!
        viewContainer.addView(view)

        setContentView(container)

        onViewAttached(container, savedInstanceState)
    }

    override fun onStart() {
        // Runs before super.onStart so the dim flag and amount are already on the window when it
        // appears.
        resetDim()

        super.onStart()
    }
}
