/*
 * A verification-code style input that hides its own text, cursor and background and paints a row
 * of boxes through a list of drawers instead. The constructor reads the styled attributes once to
 * build an optional cursor drawer, a box drawer, a text drawer and a configurator that shares the
 * box list. On measure the configurator lays out the boxes first and each drawer is then given
 * that list and the view size. Text and focus changes are pushed to every drawer and to the two
 * optional listeners, and detach/attach free and rebuild the drawers' bitmaps.
 */
package com.qualerel.widget.vc

import android.content.ClipboardManager
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.text.InputFilter
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText
import com.qualerel.widget.R

class VCEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Kept so beforeRecycle can obtain the styled attributes.
     */
    private val mContext: Context = context
    /**
     * Used by sp and dp to turn attribute defaults into pixels.
     */
    private val mMetrics: DisplayMetrics = context.resources.displayMetrics
    /**
     * Filled in the order cursor, box, text; onDraw walks it in that order, so later drawers paint
     * over earlier ones.
     */
    private val mDrawerList: ArrayList<Drawer> = ArrayList()
    /**
     * The same list object the configurator clears and refills on each measure, and the one passed
     * to each drawer's initCanvas.
     */
    private val mRectList: ArrayList<Rect> = ArrayList()
    private var mRectListConfigurator: RectListConfigurator? = null

    private var mInputChangedListener: ((String) -> Unit)? = null
    private var mInputCompletedListener: ((String) -> Unit)? = null

    init {
        run {
            beforeRecycle(attrs, defStyleAttr) { typedArray ->
                if (typedArray.getBoolean(R.styleable.VCEditText_showCursor, false)) {
                    mDrawerList.add(
                        CursorDrawer(
                            typedArray.getDimensionPixelSize(
                                R.styleable.VCEditText_cursorWidth, dp(40)
                            ),
                            typedArray.getDimensionPixelSize(
                                R.styleable.VCEditText_cursorHeight, dp(20)
                            ),
                            typedArray.getColor(
                                R.styleable.VCEditText_cursorColor, Color.BLACK
                            ),
                            typedArray.getInteger(
                                R.styleable.VCEditText_cursorDuration, 500
                            )
                        )
                    )
                }
                mDrawerList.add(
                    RectDrawer(
                        typedArray.getColor(
                            R.styleable.VCEditText_rectActivationColor, Color.BLACK
                        ),
                        typedArray.getColor(
                            R.styleable.VCEditText_rectFocusColor, Color.BLACK
                        ),
                        typedArray.getColor(
                            R.styleable.VCEditText_rectNormalColor, Color.GRAY
                        ),
                        typedArray.getDimensionPixelSize(
                            R.styleable.VCEditText_rectQuality, dp(1)
                        )
                    )
                )
                mDrawerList.add(
                    TextDrawer(
                        typedArray.getColor(
                            R.styleable.VCEditText_fontColor, Color.BLACK
                        ),
                        typedArray.getDimensionPixelSize(
                            R.styleable.VCEditText_fontSize, sp(12)
                        )
                    )
                )
                mRectListConfigurator = RectListConfigurator(
                    mRectList,
                    typedArray.getDimensionPixelSize(R.styleable.VCEditText_rectSpace, 0),
                    typedArray.getInteger(R.styleable.VCEditText_rectCount, 4)
                )
            }
        }
        // 内部配置
        setTextIsSelectable(false)
        // Returning false from onCreateActionMode stops the selection action mode from starting.
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }
        }
        // Native cursor, background and text colour are all hidden so only the drawers' output is
        // visible; super.onDraw still runs but paints transparent text.
        isCursorVisible = false
        background = null
        // Caps input at the box count, 4 when rectCount is not set, so text can never outrun the
        // boxes.
        filters = arrayOf(InputFilter.LengthFilter(mRectListConfigurator?.count ?: 0))
        setTextColor(Color.TRANSPARENT)
        super.setSingleLine()
    }

    override fun isSuggestionsEnabled(): Boolean {
        return false
    }

    /**
     * Passes the attributes to block and recycles the TypedArray afterwards, so block must not
     * keep the array.
     */
    private fun beforeRecycle(
        attrs: AttributeSet?, defStyleAttr: Int, block: (TypedArray) -> Unit
    ) {
        val typedArray = mContext.obtainStyledAttributes(
            attrs, R.styleable.VCEditText, defStyleAttr, 0
        )
        block.invoke(typedArray)
        typedArray.recycle()
    }

    private fun sp(value: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. sp(12) at a scaled
        // density of 1.5 gives 18.5, which truncates to 18.
        return (value * mMetrics.scaledDensity + 0.5f).toInt()
    }

    private fun dp(value: Int): Int {
        // Same rounding as sp, e.g. dp(40) at density 1.5 gives 60.5, which truncates to 60.
        return (value * mMetrics.density + 0.5f).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (drawer in mDrawerList) {
            drawer.draw(canvas)
        }
        // Schedules another draw after every draw, so the view keeps redrawing for as long as it
        // is shown.
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 计算格网
        mRectListConfigurator?.layoutRects(measuredWidth, measuredHeight)
        for (drawer in mDrawerList) {
            drawer.initCanvas(mRectList, measuredWidth, measuredHeight)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Skips listeners and drawers in the layout editor preview.
        if (isInEditMode) {
            return
        }
        // An empty-to-empty change carries nothing new, so nothing is notified.
        if (lengthBefore == lengthAfter && lengthBefore == 0) {
            return
        }
        text?.let {
            val content = it.toString()
            mInputChangedListener?.invoke(content)
            mInputCompletedListener?.let { listener ->
                if (content.length == mRectListConfigurator?.count) {
                    listener.invoke(content)
                }
            }
            // Every drawer gets the new index before any drawer gets the new content.
            mDrawerList.forEach { drawer ->
                drawer.setIndex(content.length)
            }
            // 设置内容
            mDrawerList.forEach { drawer ->
                drawer.setContent(content)
            }
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Each drawer learns about the focus state.
        mDrawerList.forEach { drawer ->
            drawer.setFocused(focused)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching recycled the drawers' bitmaps, and a reattach may skip onMeasure, so they are
        // built again here once the view has a measured size.
        if (measuredWidth > 0 && measuredHeight > 0) {
            for (drawer in mDrawerList) {
                drawer.initCanvas(mRectList, measuredWidth, measuredHeight)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for (drawer in mDrawerList) {
            drawer.recycleBitmap()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Blocks the platform paste so the only paste path is the menu item added below.
        if (id == android.R.id.paste) {
            return false
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onCreateContextMenu(menu: ContextMenu?) {
        super.onCreateContextMenu(menu)
        // The added item appends clipboard text to the Editable; the length filter still applies,
        // so text beyond the box count is dropped.
        menu?.add(0, android.R.id.paste, 0, resources.getString(R.string.vc_edit_paste))?.apply {
            setOnMenuItemClickListener {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE)
                if (clipboardManager is ClipboardManager) {
                    val content = clipboardManager.text
                    if (content != null) {
                        val appendText = content.toString()
                        text?.append(appendText)
                    }
                }
                false
            }
        }
    }

    /**
     * Holds a single listener, so a later call replaces the earlier one; it receives the full text
     * after each change.
     */
    fun setInputChangedListener(listener: (String) -> Unit) {
        this.mInputChangedListener = listener
    }

    fun setInputCompletedListener(listener: (String) -> Unit) {
        this.mInputCompletedListener = listener
    }

    /**
     * Splits the measured width into count equal boxes separated by space pixels, each as tall as
     * the view.
     */
    class RectListConfigurator(
        val rects: ArrayList<Rect>,
        val space: Int,
        val count: Int
    ) {
        fun layoutRects(measureWidth: Int, measureHeight: Int) {
            // 计算格子宽度
            rects.clear()
            // 内容宽度
            val innerWidth = measureWidth - space * (count - 1)
            // Integer division leaves any remainder unused at the right edge, e.g. width 431,
            // space 10, count 4 gives inner 401 and box width 100.
            val rectWidth = innerWidth / count
            var left = 0
            for (index in 0 until count) {
                rects.add(Rect(left, 0, left + rectWidth, measureHeight))
                // Continuing that example with width 430, the boxes start at 0, 110, 220 and 330,
                // and the last one ends at 430.
                left += rectWidth + space
            }
        }
    }

}
