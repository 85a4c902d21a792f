/*
 * Extends AppBarLayout into a collapsing header: a large expanded title sits above a toolbar, and
 * the toolbar's title, background and status-bar mode change as the bar scrolls. Construction
 * inflates the layout and wires up the views in initView. initAttribute then reads XML attributes
 * through property setters, which push the values into the toolbar and the expanded title view. An
 * offset listener turns each vertical offset into alpha values using getAlpha and
 * getColorWithAlpha. It fades the toolbar title and background in, fades the expanded title out,
 * and flips isLightMode, which retints the navigation icon and resets the status bar.
 */
package com.qualerel.android.widget.toolbar

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.meituan.robust.PatchProxy
import com.qualerel.android.core.R
import com.qualerel.immersion.ImmersionBar
import com.qualerel.immersion.ImmersionUtil
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * TC ToolBar组件
 */
class TcAppbarLayout : AppBarLayout {

    /**
     * Every PatchProxy.proxy call in this class shares this field, and JvmField exposes it as a
     * plain static field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

    // Expended 区域标题
    lateinit var expendedTitleView: TextView

    // 顶部布局Container
    lateinit var topContainer: FrameLayout

    lateinit var toolbar: Toolbar
    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    // 导航图标颜色
    var lightIconColor: Int = R.color.main_white
    /**
     * Both icon colors hold color resource ids, not color ints. They are resolved with
     * resources.getColor only when the navigation icon is retinted.
     */
    var darkIconColor: Int = R.color.main_primary

    /**
     * Holds the mode last applied, so the icon retint and status-bar reset in the offset listener
     * run only when the mode actually changes.
     */
    var isLightMode = false
    var expendedIsLightMode = true //伸展状态文本颜色是否为深色
    var collapsingIsLightMode = true //缩小状态文本颜色是否为深色

    /**
     * The setters below always store the value. Those that guard on 0 treat 0 as "unset" and leave
     * the view untouched.
     */
    var collapseTitle: CharSequence? = null
        set(value) {
            field = value
            toolbar.title = value
        }

    var collapseTitleAppearance: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                toolbar.setTitleTextAppearance(context, value)
            }
        }

    /**
     * Once the listener runs, it recomputes the toolbar title color from this value on every
     * offset change, adding the scroll-based alpha.
     */
    var collapseTitleColor: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                toolbar.setTitleTextColor(value)
            }
        }

    var collapseTitleBg: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                toolbar.setBackgroundResource(value)
            }
        }

    var expendedTitle: CharSequence? = null
        set(value) {
            field = value
            expendedTitleView.text = value
        }

    var expendedTitleAppearance: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                expendedTitleView.setTextAppearance(context, value)
            }
        }

    var navigationIcon: Int = 0
        set(value) {
            field = value
            if (value != 0) {
                toolbar.setNavigationIcon(value)
            }
        }

    //返回键点击事件
    var navigatorClick: (() -> Unit)? = null

    /**
     * initView must run before any setter, because the setters write to the lateinit toolbar and
     * expendedTitleView.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView()
        initAttribute(attributeSet)
    }

    /**
     * The collapse appearance is assigned before the collapse color, so the color set afterwards
     * overrides any text color the appearance applied to the toolbar.
     */
    fun initAttribute(attributeSet: AttributeSet) {
        val array = context.obtainStyledAttributes(attributeSet, R.styleable.TcAppbarLayout, 0, 0)
        expendedTitle = array.getString(R.styleable.TcAppbarLayout_expendedTitle)
        expendedTitleAppearance = array.getResourceId(R.styleable.TcAppbarLayout_expendedTitleAppearance, 0)
        collapseTitle = array.getString(R.styleable.TcAppbarLayout_collapseTitle)
        collapseTitleAppearance = array.getResourceId(R.styleable.TcAppbarLayout_collapseTitleAppearance, 0)
        val textColorAttr = android.R.attr.textColor
        // Reads android:textColor out of the collapse title appearance style itself, falling back
        // to tcw__primary when the style defines no color.
        val typedArray = context.obtainStyledAttributes(collapseTitleAppearance, intArrayOf(textColorAttr))
        collapseTitleColor = typedArray.getColor(0, resources.getColor(R.color.tcw__primary))
        typedArray.recycle()
        collapseTitleBg = array.getResourceId(R.styleable.TcAppbarLayout_collapseTitleBg, 0)
        navigationIcon = array.getResourceId(R.styleable.TcAppbarLayout_navigationIcon, 0)
        expendedIsLightMode = array.getBoolean(R.styleable.TcAppbarLayout_expendedIsLightMode, true)
        collapsingIsLightMode = array.getBoolean(R.styleable.TcAppbarLayout_collapsingIsLightMode, true)
        lightIconColor = array.getResourceId(R.styleable.TcAppbarLayout_lightIconColor, R.color.main_white)
        darkIconColor = array.getResourceId(R.styleable.TcAppbarLayout_darkIconColor, R.color.main_primary)
        array.recycle()
        // The bar starts expanded, so the starting mode comes from the expanded setting. The cast
        // requires the context to be an Activity.
        isLightMode = expendedIsLightMode
        ImmersionBar.with(context as Activity).setFitStatusBar(isLightMode).reset()
    }

    /**
     * Inflates tc_appbar_layout into this view, then binds the toolbar, the expanded title and the
     * top container by id.
     */
    fun initView() {
        View.inflate(context, R.layout.tc_appbar_layout, this)
        collapsingToolbarLayout = findViewById(R.id.ctl_tc_collapsing_layout)
        toolbar = findViewById(R.id.tb_tc_component)

        toolbar.setNavigationOnClickListener {
            navigatorClick?.invoke()
        }
        // When immersion is supported, the status bar height is added to the toolbar height, its
        // top padding and the expanded title's top margin. This keeps the content below the status
        // bar, which is drawn over the layout.
        val statusHeight = if (ImmersionUtil.isImmersionSupported()) ImmersionUtil.getStatusBarHeight(context) else 0
        toolbar.layoutParams.height = resources.getDimensionPixelOffset(R.dimen.tc_toolbar_height) + statusHeight
        toolbar.setPadding(paddingLeft, paddingTop + statusHeight, paddingRight, paddingBottom)

        expendedTitleView = findViewById(R.id.tv_tc_expended_title)
        topContainer = findViewById(R.id.fl_tc_expended_top)
        val layoutParams = expendedTitleView.layoutParams
        (layoutParams as CollapsingToolbarLayout.LayoutParams).topMargin = resources.getDimensionPixelOffset(R.dimen.tc_expended_title_top) + statusHeight

        // verticalOffset runs from 0 when fully expanded to -totalScrollRange when fully
        // collapsed.
        addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val os = arrayOfNulls<Any>(3)
            os[0] = this
            os[1] = appBarLayout
            os[2] = verticalOffset
            // If PatchProxy reports this call as supported, the rest of the listener is skipped
            // for this offset.
            if (PatchProxy.proxy(os, null, changeQuickRedirect, true, 32685, arrayOf<Class<*>?>(TcAppbarLayout::class.java, AppBarLayout::class.java, Int::class.java), Void.TYPE).isSupported) {
                return@OnOffsetChangedListener
            }
            // The background alpha reaches 255 after scrolling this many pixels. The toolbar title
            // starts fading in only once the bar has scrolled past this distance.
            val toolbarVerticalOffset = resources.getDimensionPixelOffset(R.dimen.tc_toolbar_alpha_offset)

            //颜色渐变
            val alpha = getAlpha(verticalOffset, toolbarVerticalOffset)
            // An alpha below 125 counts as the expanded state. For example, a 40 px threshold at
            // offset -10 gives an alpha of 63, which is treated as expanded.
            val lightMode = isLightMode(alpha < 125)
            if (lightMode != isLightMode) {
                isLightMode = lightMode
                // The icon is retinted only when one is set. Light mode tints the icon with
                // darkIconColor.
                toolbar.navigationIcon = toolbar.navigationIcon?.tintDrawable(resources.getColor(if (lightMode) darkIconColor else lightIconColor))
                ImmersionBar.with(context as Activity).setFitStatusBar(lightMode).reset()
            }

            //文本颜色渐变
            val offsetAlpha = if (abs(verticalOffset) < toolbarVerticalOffset) 0 else getAlpha(abs(verticalOffset) - toolbarVerticalOffset, totalScrollRange - toolbarVerticalOffset)
            toolbar.setTitleTextColor(getColorWithAlpha(collapseTitleColor, offsetAlpha))

            //expended伸展标题渐变消失
            if (expendedTitleView.visibility == View.VISIBLE) {
                // Mirrors the toolbar title fade: an offsetAlpha of 127 leaves the expanded title
                // at about 0.5.
                expendedTitleView.alpha = 1 - offsetAlpha / 255.0f
            }

            //背景颜色渐变
            if (childCount == 1) { //无动画渐变
                // mutate() gives this drawable its own state, so changing its alpha does not
                // change other drawables loaded from the same resource.
                toolbar.background.mutate().alpha = alpha
            } else { //完全折叠时才显示背景
                toolbar.background.mutate().alpha = if (abs(verticalOffset) < totalScrollRange) 0 else 255
            }

        })
    }

    /**
     * 文字颜色切换灰度值设置
     */
    private fun isLightMode(isExpended: Boolean): Boolean {
        // The mode setting is chosen by state: when expanded, the result is expendedIsLightMode;
        // when collapsed, it is collapsingIsLightMode.
        return (expendedIsLightMode && isExpended) || (collapsingIsLightMode && !isExpended)
    }

    /**
     * 重新着色设置
     */
    private fun Drawable.tintDrawable(@ColorInt color: Int): Drawable {
        // Unless PatchProxy supplies a result, the drawable is wrapped so that the tint can be set
        // on it.
        val patch = PatchProxy.proxy(arrayOf<Any>(this, color), this@TcAppbarLayout, changeQuickRedirect, false, 32680, arrayOf<Class<*>>(Drawable::class.java, Int::class.java), Drawable::class.java)
        return if (patch.isSupported) {
            patch.result as Drawable
        } else DrawableCompat.wrap(this).apply {
            DrawableCompat.setTint(this, color)
        }
    }

    /**
     * 根据滑动位置计算透明度
     * @param verticalOffset 偏移
     * @param totalRange 完全显示时偏移
     */
    fun getAlpha(verticalOffset: Int, totalRange: Int): Int {
        // Computes abs(offset) / totalRange clamped to [0, 1], scaled to 0–255 and truncated. For
        // example, offset -60 with range 120 gives 0.5 × 255 = 127.
        val patch = PatchProxy.proxy(arrayOf<Any>(verticalOffset, totalRange), this, changeQuickRedirect, false, 32683, arrayOf<Class<*>>(Int::class.java, Int::class.java), Int::class.javaPrimitiveType)
        return if (patch.isSupported) {
            patch.result as Int
        } else ((max(0.0f, min(1.0f, (abs(verticalOffset) * 1.0f / totalRange))) * 255).toInt())
    }

    /**
     * 设置颜色透明度
     */
    fun getColorWithAlpha(@ColorInt baseColor: Int, alpha: Int): Int {
        // Clamps alpha to 0–255, moves it into the top byte and keeps baseColor's RGB bits, so any
        // alpha already in baseColor is discarded. For example, base 0xFF336699 with alpha 128
        // gives 0x80336699.
        val patch = PatchProxy.proxy(arrayOf<Any>(baseColor, alpha), this, changeQuickRedirect, false, 32682, arrayOf<Class<*>>(Int::class.java, Int::class.java), Int::class.javaPrimitiveType)
        return if (patch.isSupported) {
            patch.result as Int
        } else min(255, max(0, alpha)) shl 24 or (baseColor and 0x00ffffff)
    }

}
