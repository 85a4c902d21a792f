/*
 * Builds a bottom-anchored dialog whose body sits inside a DragLayout, so dragging fades the dim
 * behind it and the end of a drag dismisses it. Callers set the public fields or the chained
 * setters (background, top banner, titles, close button, drag bar, window size and gravity) and
 * must assign content before the dialog is first shown. onCreate reads all of them once:
 * onCreateContainer builds the layout, onCreate fills it and calls setContentView, then
 * onViewAttached sets the window animation, gravity and size. onStart reapplies the dim flag and
 * amount on every show. Most methods first ask PatchProxy with the companion's
 * changeQuickRedirect, and when it reports isSupported they return its result instead of running
 * their own body.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Px
import androidx.core.content.ContextCompat

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.widget.R

class BottomDragDialog(context: Context) : Dialog(context, R.style.Tcw_BottomDialog) {

    var backGround: Drawable? = null
    var topBgbackGround: Drawable? = null
    /**
     * Height in pixels for topView; onCreate uses 100 when this is null.
     */
    var topBgHeight: Int? = null
    var showCloseView: Boolean = false
    var mFullScreen: Boolean = false
    var dragBarEnable: Boolean = true
    /**
     * Drawable resource for the drag_shape view; onCreate applies it only when it is above 0, so 0
     * keeps the layout's own background.
     */
    var dragShapeBackGround: Int = 0

    var titleLeft: String? = null
    var titleCenter: String? = null
    var titleCenterColor: Int = 0   // color resource id
    /**
     * Applied only when above 0 and set through TextView.textSize, so the value is in sp;
     * titleCenterColor above is likewise applied only when above 0.
     */
    var titleCenterSize: Float = 0f

    private lateinit var container: ViewGroup
    /**
     * Must be assigned before the first show, because onCreate adds it to dialog_content and
     * reading an unset lateinit throws.
     */
    lateinit var content: View
    lateinit var dragRootView: View
    lateinit var topView: View
    lateinit var closeView: ImageView

    var dimBehind: Boolean = true
    /**
     * Dim at rest and the base that dragging scales down; if null, resetDim copies the window's
     * current amount into it so the drag fade still has a base.
     */
    var dimAmount: Float? = 0.7F
    var gravity: Int = Gravity.BOTTOM
    /**
     * A null width or height leaves the matching window attribute as it is.
     */
    var width: Int? = ViewGroup.LayoutParams.MATCH_PARENT
    var height: Int? = ViewGroup.LayoutParams.WRAP_CONTENT


    /**
     * Called from onStart, so changes to dimBehind or dimAmount between shows take effect on the
     * next show, and any dim lowered by an earlier drag is set back to full.
     */
    private fun resetDim() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38115, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        window!!.apply {
            if (dimBehind) addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) else clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // With a value, that amount is set on the window; with null, the window's own amount
            // is read back instead.
            dimAmount?.run { window!!.setDimAmount(this) } ?: run {
                dimAmount = attributes.dimAmount
            }
        }
    }

    /**
     * Sets both the back-key and the outside-touch behaviour to the same value, the same as
     * calling the two methods below in turn.
     */
    fun cancelable(cancelable: Boolean) :BottomDragDialog{
        val result = PatchProxy.proxy(arrayOf<Any?>((if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 38118, arrayOf<Class<*>>(java.lang.Boolean.TYPE), BottomDragDialog::class.java)
        return if (result.isSupported) {
            result.result as BottomDragDialog
        } else {
            cancelableOnClickKeyBack(cancelable)
            cancelableOnTouchOutside(cancelable)
            this
        }
    }

    fun cancelableOnClickKeyBack(cancelable: Boolean): BottomDragDialog{
        val result = PatchProxy.proxy(arrayOf<Any?>((if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 38119, arrayOf<Class<*>>(java.lang.Boolean.TYPE), BottomDragDialog::class.java)
        return if (result.isSupported) {
            result.result as BottomDragDialog
        } else {
            setCancelable(cancelable)
            this
        }
    }

    fun cancelableOnTouchOutside(cancelable: Boolean): BottomDragDialog{
        val result = PatchProxy.proxy(arrayOf<Any?>((if (cancelable) 1 else 0).toByte()), this, changeQuickRedirect, false, 38120, arrayOf<Class<*>>(java.lang.Boolean.TYPE), BottomDragDialog::class.java)
        return if (result.isSupported) {
            result.result as BottomDragDialog
        } else {
            setCanceledOnTouchOutside(cancelable)
            this
        }
    }

    fun setLeftTitle(title: String):BottomDragDialog{
        val result = PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 38116, arrayOf<Class<*>>(String::class.java), BottomDragDialog::class.java)
        if (result.isSupported) {
            return result.result as BottomDragDialog
        } else {
            titleLeft = title
            return this
        }
    }

    fun setCenterTitle(title: String) :BottomDragDialog{
        val result = PatchProxy.proxy(arrayOf<Any?>(title), this, changeQuickRedirect, false, 38117, arrayOf<Class<*>>(String::class.java), BottomDragDialog::class.java)
        if (result.isSupported) {
            return result.result as BottomDragDialog
        } else {
            titleCenter = title
            return this
        }
    }

    /**
     * dragBarEnable is only read in onCreateContainer, so this must be called before the first
     * show to hide the drag area.
     */
    fun disableDragBar(): BottomDragDialog{
        dragBarEnable = false
        return this
    }

    /**
     * @param drawable drawable resource shown behind the top of the dialog
     * @param height height of that top background in pixels
     */
    fun setTopBgDrawable(drawable: Int, @Px height: Int){
        if (PatchProxy.proxy(arrayOf<Any?>(drawable, height), this, changeQuickRedirect, false, 38125, arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        topBgbackGround = ContextCompat.getDrawable(context, drawable)
        topBgHeight = height
    }

    /**
     * Read only in onCreate; once visible, the close view is never hidden again by this class.
     */
    fun showCloseButton(){
        showCloseView = true
    }

    /**
     * Stored here and put on dragRootView in onCreate; without it the layout's own background
     * stays.
     */
    fun setBackgroundDrawable(drawable: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(drawable), this, changeQuickRedirect, false, 38124, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        backGround = context.getDrawable(drawable)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 38111, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // The container must exist before the lookups below; each !! throws if the inflated layout
        // lacks that id.
        container = onCreateContainer()
        dragRootView = container.findViewById(R.id.drag_root_view)!!
        topView = container.findViewById(R.id.top_bg)!!
        closeView = container.findViewById(R.id.dialog_close)!!
        backGround?.let {
            dragRootView.background = it
        }
        topBgbackGround?.let {
            topView.visibility = View.VISIBLE
            topView.background = it
            // Assigning layoutParams back makes the new height request a layout pass; the
            // visibility change happens only when a top drawable was set.
            topView.layoutParams.let {
                it.height = topBgHeight ?: 100
                topView.layoutParams = it
            }

        }
        // The cast expects drag_root_view to sit in a FrameLayout; only the left, right and bottom
        // margins are zeroed, and the top margin is kept.
        if (mFullScreen){
            var layoutParam = dragRootView.layoutParams as FrameLayout.LayoutParams
            layoutParam.let {
                it.leftMargin = 0
                it.rightMargin = 0
                it.bottomMargin = 0
            }
            dragRootView.layoutParams = layoutParam
        }
        // addView throws if content already has a parent, so the same view cannot be reused in a
        // second dialog while still attached.
        container.findViewById<FrameLayout>(R.id.dialog_content)!!.addView(content)

        // The receiver here is the left title TextView, so inside titleLeft?.run the bare
        // visibility and text refer to that view, while this is the title string.
        container.findViewById<TextView>(R.id.dialog_title_left)!!.run {
            container.findViewById<TextView>(R.id.dialog_title_center)!!.let { centerTitle ->
                if (dragShapeBackGround > 0){
                    val dragShape = container.findViewById<View>(R.id.drag_shape)!!
                    dragShape.setBackgroundResource(dragShapeBackGround)
                }

                titleLeft?.run {
                    visibility = View.VISIBLE
                    text = this
                } ?: run {
                    visibility = View.GONE
                }

                titleCenter?.run {
                    centerTitle.visibility = View.VISIBLE
                    centerTitle.text = this
                    if (titleCenterColor > 0) {
                        centerTitle.setTextColor(this@BottomDragDialog.context.resources.getColor(titleCenterColor))
                    }
                    if (titleCenterSize > 0){
                        centerTitle.textSize = titleCenterSize
                    }
                } ?: run{
                    centerTitle.visibility = View.GONE
                }


            }
            if (showCloseView) {
                closeView.visibility = View.VISIBLE
            }
            // The click listener is set even while the close view is hidden; a tap on it dismisses
            // the dialog.
            this@BottomDragDialog.let {dialog->
                closeView.setOnClickListener {
                    dialog.dismiss()
                }
            }
        }
        // The content is set first and the window settings follow, so onViewAttached works on a
        // window that already holds the layout.
        setContentView(container)
        onViewAttached(container, savedInstanceState)
    }

    /**
     * Zero decor padding and a transparent decor background leave the dialog's own drawable as the
     * visible shape; gravity is always overwritten, width and height only when non-null.
     */
    fun onViewAttached(content: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(content, savedInstanceState), this, changeQuickRedirect, false, 38113, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        window!!.apply {
            setWindowAnimations(R.style.Tcw_BottomDialogAnimBottom)
            decorView.apply {
                setPadding(0, 0, 0, 0)
                setBackgroundColor(Color.TRANSPARENT)
            }
            attributes.apply {
                gravity = this@BottomDragDialog.gravity
                this@BottomDragDialog.width?.let { this.width = it }
                this@BottomDragDialog.height?.let { this.height = it }
            }
        }
    }

    fun onCreateContainer(): ViewGroup {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38112, arrayOf<Class<*>>(), ViewGroup::class.java)
        return if (result.isSupported) {
            result.result as ViewGroup
        } else {
            val layout = DragLayout(context)
            // Dim is scaled by the remaining share of the drag: with dimAmount 0.7 and percent 0.5
            // the window dims to 0.35, and at percent 1 it reaches 0.
            layout.onDragging { percent: Float ->
                dimAmount?.run {
                    window?.setDimAmount(this * (1 - percent))
                }
            }
            // Ending a drag always dismisses the dialog.
            layout.onDragEnd {
                dismiss()
            }
            // attachToRoot is true, so the inflated views become children of the DragLayout;
            // drag_area can only be found after this call.
            layoutInflater.inflate(R.layout.tcw__bottom_dialog, layout, true)
            val dragArea = layout.findViewById<LinearLayout>(R.id.drag_area)!!
            layout.dragArea = dragArea
            // Only the drag bar is hidden; the layout still gets dragArea and its drag callbacks
            // stay registered.
            if (!dragBarEnable)
                dragArea.visibility = View.GONE
            layout
        }
    }

    public override fun onStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 38114, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // resetDim runs before super.onStart, so the dim settings are in place before the dialog
        // becomes visible.
        resetDim()
        super.onStart()
    }

    /**
     * The lambda runs with this dialog as receiver; a second call replaces the earlier show
     * listener, because Dialog keeps only one.
     */
    fun onShow(listener: BottomDragDialog.() -> Unit): BottomDragDialog {
        val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 38121, arrayOf<Class<*>>(Function1::class.java), BottomDragDialog::class.java)
        return if (result.isSupported) {
            result.result as BottomDragDialog
        } else {
            setOnShowListener { listener(this) }
            this
        }
    }

    fun onDismiss(listener: BottomDragDialog.() -> Unit): BottomDragDialog {
        val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 38122, arrayOf<Class<*>>(Function1::class.java), BottomDragDialog::class.java)
        return if (result.isSupported) {
            result.result as BottomDragDialog
        } else {
            // Like onShow, this replaces any dismiss listener set earlier, including one set
            // through setOnDismissListener.
            setOnDismissListener { listener(this) }
            this
        }
    }

    /**
     * Returning true from the lambda consumes the key, so, for example, true for the back key
     * stops the dialog from cancelling.
     */
    fun onKey(listener: BottomDragDialog.(keyCode: Int, event: KeyEvent) -> Boolean): BottomDragDialog {
        val result = PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 38123, arrayOf<Class<*>>(Function3::class.java), BottomDragDialog::class.java)
        return if (result.isSupported) {
            result.result as BottomDragDialog
        } else {
            setOnKeyListener { _, keyCode, event ->
                listener(this, keyCode, event)
            }
            this
        }
    }

    companion object {
        /**
         * Null by default; passed to each PatchProxy.proxy call in this class as the redirect to
         * consult.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
