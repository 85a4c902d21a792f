/*
 * Builds a dialog that drops from the top of the screen. onCreate asks onCreateContainer for a
 * TopDragLayout holding the inflated layout, puts the caller's content view, optional background
 * and drag-handle drawable into it, then sets it as the dialog's content and styles the window.
 * The window is styled in two passes, setProperties first and onViewAttached second, so the
 * configurable width, height, gravity and dim fields win. Those fields, along with content,
 * backGround and dragShapeBackGround, are read inside onCreate, so they must be set before the
 * first show. Before running its body, each method hands its arguments and its own id to
 * PatchProxy.proxy with the static changeQuickRedirect, and returns the supplied result instead
 * when that result reports isSupported.
 */
package com.qualerel.widget.dialog.bottomdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.immersion.ImmersionBar
import com.qualerel.widget.R

/**
 * The base theme is Holo with no action bar, and the constructor needs an Activity context because
 * the status-bar setup in onCreate is bound to an activity.
 */
class TopDragDialog(context: Context) :
    Dialog(context, android.R.style.Theme_Holo_NoActionBar) {
    private lateinit var mActivity: Activity

    init {
        // The cast throws ClassCastException when the dialog is built from a context that is not
        // an Activity.
        mActivity = context as Activity
        // Touch-outside cancel is on by default; cancelable or cancelableOnTouchOutside called
        // before the first show overrides it.
        setCanceledOnTouchOutside(true)
    }

    private var contentView: View? = null
    /**
     * This is the view placed into the dialog_content frame. Reading it before it is assigned
     * throws the same UninitializedPropertyAccessException a lateinit property would, and onCreate
     * reads it, so it must be assigned before the first show.
     */
    var content: View
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                38150,
                arrayOfNulls<Class<*>?>(0),
                View::class.java
            )
            // When the proxy result is supported, its value is returned and the backing field is
            // not read.
            if (result.isSupported) return result.result as View
            return contentView ?: throw UninitializedPropertyAccessException("lateinit property content has not been initialized")
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    38151,
                    arrayOf<Class<*>?>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            contentView = value
        }

    private var dragRootViewField: View? = null
    /**
     * onCreate assigns this from the drag_root_view in the new container, so reading it before the
     * first create throws.
     */
    var dragRootView: View
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                38152,
                arrayOfNulls<Class<*>?>(0),
                View::class.java
            )
            if (result.isSupported) return result.result as View
            return dragRootViewField ?: throw UninitializedPropertyAccessException("lateinit property dragRootView has not been initialized")
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    38153,
                    arrayOf<Class<*>?>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            dragRootViewField = value
        }

    private lateinit var container: ViewGroup
    /**
     * This holds a drawable resource id for the drag_shape view. Only values above zero are
     * applied, and only while onCreate runs.
     */
    var dragShapeBackGround: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                38154,
                arrayOf<Class<*>?>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) return
        super.onCreate(savedInstanceState)
        // Inside apply, findViewById resolves on the new container rather than the dialog, so
        // these views are found before setContentView attaches anything to the window.
        container = onCreateContainer().apply {
            dragRootView = findViewById(R.id.drag_root_view)!!
            backGround?.run {
                dragRootView.background = this
            }
            // The content view must not already have a parent, or ViewGroup.addView throws
            // IllegalStateException.
            findViewById<FrameLayout>(R.id.dialog_content)!!.addView(content)
            if (dragShapeBackGround > 0) {
                findViewById<View>(R.id.drag_shape)!!.setBackgroundResource(dragShapeBackGround)
            }
        }
        setContentView(container)

        // This forces full width, wrap-content height and top centring on every create; then
        // onViewAttached applies the open width, height, gravity and dim properties.
        setProperties()
        onViewAttached(container, savedInstanceState)

        // Status-bar handling is set up for this dialog against the host activity with status-bar
        // fitting disabled, after both window styling passes.
        ImmersionBar.withDialog(mActivity, this)
            .setFitStatusBar(false)
            .reset()
    }

    open fun onCreateContainer(): ViewGroup {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            38155,
            arrayOfNulls<Class<*>?>(0),
            ViewGroup::class.java
        )
        if (result.isSupported) return result.result as ViewGroup
        // The dragging callback is empty, so intermediate drag positions do nothing, and only the
        // end of a drag acts.
        return TopDragLayout(context).apply {
            onDragging {

            }
            // 拖拽结束时关闭弹窗
            onDragEnd {
                if (PatchProxy.proxy(
                        arrayOfNulls(0),
                        this,
                        changeQuickRedirect,
                        false,
                        38168,
                        arrayOfNulls<Class<*>?>(0),
                        Void.TYPE
                    ).isSupported
                ) return@onDragEnd
                // Inside the layout's apply block this call still resolves to the dialog's
                // dismiss, so finishing a drag closes the dialog.
                dismiss()
            }
        }.apply {
            // The layout is inflated straight into the TopDragLayout with attachToRoot set to
            // true, and dragArea is then assigned the view with id drag_area found in it.
            layoutInflater.inflate(R.layout.tcw__top_drag_dialog, this, true)
            dragArea = findViewById(R.id.drag_area)
        }
    }

    /**
     * This second styling pass runs after setProperties, so a non-null width or height and the
     * gravity field replace the fixed values set there.
     */
    open fun onViewAttached(content: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(content, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                38156,
                arrayOf<Class<*>?>(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) return
        window!!.apply {
            setWindowAnimations(R.style.Tcw_TopDialogAnimTop)
            decorView.apply {
                setPadding(0, 0, 0, 0)
                setBackgroundColor(Color.TRANSPARENT)
            }
            // With the defaults, gravity becomes Gravity.TOP and replaces TOP or
            // CENTER_HORIZONTAL. Because the width is MATCH_PARENT, dropping the horizontal part
            // changes nothing visible.
            attributes.gravity = gravity
            // A null width or height leaves what setProperties wrote, which is MATCH_PARENT and
            // WRAP_CONTENT.
            width?.let {
                attributes.width = it
            }
            height?.let {
                attributes.height = it
            }
            // The flag is explicitly added or cleared, so the outcome depends only on the value of
            // dimBehind when the dialog is created.
            if (dimBehind) addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) else clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // A null dimAmount keeps the window's current dim amount.
            dimAmount?.let { setDimAmount(it) }
        }
    }


    /**
     * 弹窗宽度，为空时不修改窗口宽度
     */
    open var width: Int? = ViewGroup.LayoutParams.MATCH_PARENT

    /**
     * 弹窗高度，为空时不修改窗口高度
     */
    open var height: Int? = ViewGroup.LayoutParams.WRAP_CONTENT


    /**
     * This first styling pass uses fixed values and assigns attributes back to the window so they
     * take effect. The transparent background drawable keeps the window from painting behind the
     * container.
     */
    private fun setProperties() {
        if (PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                38157,
                arrayOfNulls<Class<*>?>(0),
                Void.TYPE
            ).isSupported
        ) return
        window!!.apply {
            setWindowAnimations(R.style.Tcw_TopDialogAnimTop)
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            }
            setBackgroundDrawableResource(android.R.color.transparent)
        }


    }

    /**
     * 设置是否可以通过点击dialog外部或者返回键关闭dialog
     */
    open fun cancelable(cancelable : Boolean):TopDragDialog{
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(cancelable),
            this,
            changeQuickRedirect,
            false,
            38158,
            arrayOf(Boolean::class.javaPrimitiveType),
            TopDragDialog::class.java
        )
        if (result.isSupported) return result.result as TopDragDialog
        // The back-key setting is applied before the outside-touch setting, so true turns both on
        // and false turns both off.
        cancelableOnClickKeyBack(cancelable)
        cancelableOnTouchOutside(cancelable)
        return this
    }

    /**
     * 设置是否可以通过点击返回键关闭dialog
     */
    open fun cancelableOnClickKeyBack(cancelableOnClickKeyBack: Boolean): TopDragDialog {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(cancelableOnClickKeyBack),
            this,
            changeQuickRedirect,
            false,
            38159,
            arrayOf(Boolean::class.javaPrimitiveType),
            TopDragDialog::class.java
        )
        if (result.isSupported) return result.result as TopDragDialog
        // On the platform dialog, setCancelable(false) blocks cancelling by outside touch as well
        // as by the back key.
        setCancelable(cancelableOnClickKeyBack)
        return this
    }

    /**
     * 设置是否可以通过点击dialog外部关闭dialog
     */
    open fun cancelableOnTouchOutside(cancelableOnTouchOutside: Boolean): TopDragDialog {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(cancelableOnTouchOutside),
            this,
            changeQuickRedirect,
            false,
            38160,
            arrayOf(Boolean::class.javaPrimitiveType),
            TopDragDialog::class.java
        )
        if (result.isSupported) return result.result as TopDragDialog
        // On the platform dialog, passing true here also switches cancelable on when it was off.
        // Calling this with true after cancelableOnClickKeyBack(false) therefore re-enables
        // back-key cancelling.
        setCanceledOnTouchOutside(cancelableOnTouchOutside)

        return this

    }

    open fun onDismiss(listener: (dialog: TopDragDialog) -> Unit): TopDragDialog {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(listener),
            this,
            changeQuickRedirect,
            false,
            38162,
            arrayOf(Function1::class.java),
            TopDragDialog::class.java
        )
        if (result.isSupported) return result.result as TopDragDialog
        // A dialog keeps a single dismiss listener, so each call replaces the one set earlier,
        // including any set directly through setOnDismissListener.
        setOnDismissListener { dialogInterface ->
                if (PatchProxy.proxy(
                        arrayOf(listener, this, dialogInterface),
                        null,
                        changeQuickRedirect,
                        true,
                        38166,
                        arrayOf(Function1::class.java, TopDragDialog::class.java, DialogInterface::class.java),
                        Void.TYPE
                    ).isSupported
                ) return@setOnDismissListener
                // The listener receives this dialog instead of the DialogInterface that the
                // platform passes.
                listener(this)
                
        }

        return this
    }

    open fun onShow(listener: (dialog: TopDragDialog) -> Unit): TopDragDialog {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(listener),
            this,
            changeQuickRedirect,
            false,
            38161,
            arrayOf(Function1::class.java),
            TopDragDialog::class.java
        )
        if (result.isSupported) return result.result as TopDragDialog
        // As with onDismiss, only the latest show listener is kept, and it receives this dialog.
        setOnShowListener { dialogInterface ->
            if (PatchProxy.proxy(
                    arrayOf(listener, this, dialogInterface),
                    null,
                    changeQuickRedirect,
                    true,
                    38165,
                    arrayOf(Function1::class.java, TopDragDialog::class.java, DialogInterface::class.java),
                    Void.TYPE
                ).isSupported
            ) return@setOnShowListener
            listener(this)
        }


        return this
    }

    /**
     * This drawable is used for the drag_root_view and is read only in onCreate. Null leaves that
     * view's background as inflated.
     */
    var backGround: Drawable? = null

    open fun setBackgroundDrawable(backgroundResId: Int) {
        if (PatchProxy.proxy(
                arrayOf(backgroundResId),
                this,
                changeQuickRedirect,
                false,
                38164,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) return
        // The drawable is loaded immediately, so an unknown id throws Resources.NotFoundException
        // here rather than when the dialog is shown.
        backGround = context.getDrawable(backgroundResId)
    }

    /**
     * onViewAttached reads this value, adding FLAG_DIM_BEHIND when it is true and clearing it when
     * false.
     */
    open var dimBehind: Boolean = true

    /**
     * 弹窗背景的变暗程度
     */
    open var dimAmount: Float? = 0.7f

    /**
     * This is applied in onViewAttached after setProperties, so it replaces TOP or
     * CENTER_HORIZONTAL.
     */
    open var gravity: Int = Gravity.TOP

    open fun onKey(listener: (dialog: TopDragDialog, keyCode: Int, event: KeyEvent) -> Boolean): TopDragDialog {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(listener),
            this,
            changeQuickRedirect,
            false,
            38163,
            arrayOf(Function3::class.java),
            TopDragDialog::class.java
        )
        if (result.isSupported) return result.result as TopDragDialog
        // The listener's Boolean goes back to the platform as whether the key was consumed.
        // Returning true for the back key stops that key from cancelling the dialog, and only the
        // latest listener is kept.
        setOnKeyListener { dialogInterface, keyCode, event ->
            val keyResult: PatchProxyResult = PatchProxy.proxy(
                arrayOf(listener, this, dialogInterface, keyCode, event),
                null,
                changeQuickRedirect,
                true,
                38167,
                arrayOf(Function3::class.java, TopDragDialog::class.java, DialogInterface::class.java, Int::class.javaPrimitiveType, KeyEvent::class.java),
                Boolean::class.javaPrimitiveType
            )
            if (keyResult.isSupported) return@setOnKeyListener keyResult.result as Boolean
            listener(this, keyCode, event)

        }

        return this
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
