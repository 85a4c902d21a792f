package com.qualerel.widget.gradient

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.widget.R

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * 渐变色弹窗样式View
 */
class GradientPopView : FrameLayout {
    /**
     * strokePaint is set up once in initPaint. initShader gives it a new gradient on every
     * measure, and dispatchDraw uses it only when strokeWidth > 0.
     */
    private val strokePaint: Paint = Paint()
    private val fillPaint: Paint = Paint()

    /**
     * path, rectF and ovalRectF are reused on every measure. ovalRectF is overwritten before each
     * arcTo, so no earlier value carries over.
     */
    private var path: Path = Path()
    private var rectF: RectF = RectF()
    private var ovalRectF: RectF = RectF()

    // 角标高度
    private var arrowHeight: Float = 0f
    /**
     * arrowCenterX is measured from rectF.left, not from the view's edge. initPath adds rectF.left
     * to it.
     */
    private var arrowCenterX: Float = 0f // 角标中心的X坐标

    // 当使用角标的相对位置计算中心时，保存相对位置和偏移量
    // 使用角标的相对位置计算时，坐标为绘制原点（view左上角）offset + percent * 控件宽度
    private var arrowCenterXPercent: Float = 0f
    /**
     * These two fields are used only when arrowCenterXPercent > 0; a percent of 0 or below falls
     * back to arrowCenterX.
     */
    private var arrowCenterXOffset: Float = 0f

    // 控件圆角半径
    private var radius: Float = 0f
    private var topLeftRadius: Float = 0f
    private var topRightRadius: Float = 0f
    private var bottomLeftRadius: Float = 0f
    private var bottomRightRadius: Float = 0f

    // 填充颜色
    private var fillStartColor: Int = Color.parseColor("#B29EFF")
    private var fillCenterColor: Int = Color.parseColor("#38F9D7")
    private var fillEndColor: Int = Color.parseColor("#35CF78")

    // 边框颜色
    private var strokeStartColor: Int = Color.parseColor("#B29EFF")
    private var strokeCenterColor: Int = Color.parseColor("#38F9D7")
    private var strokeEndColor: Int = Color.parseColor("#35CF78")

    // 边框宽度
    private var strokeWidth: Float = 0f

    // 角标顶部转角半径
    private var arrowTopRadius: Float

    /**
     * This constructor keeps the field defaults. Only the two-argument constructor reads
     * attributes, applies corner inheritance and configures the paints.
     */
    constructor(context: Context) : super(context)

    /**
     * The order matters: initRadius needs the radii read by init, and initPaint needs the
     * strokeWidth read by init.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init(attributeSet, 0)
        initRadius()
        initPaint()
    }

    /**
     * The init block runs after the super call in each constructor and before the constructor's
     * own body. So arrowTopRadius is set from the dimen resource before initPath reads it.
     */
    init {
        arrowTopRadius = resources.getDimension(R.dimen.tcw_gradient_pop_view_arrow_top_radius)
    }

    /********************************初始化相关********************************/
    private fun init(attrs: AttributeSet, defStyle: Int) {
        // When PatchProxy reports the call as supported, the method returns at once and the rest
        // of its body is skipped. The same guard appears in the other methods that call
        // PatchProxy.proxy.
        if (PatchProxy.proxy(arrayOf(
                attrs,
                defStyle
            ), this, changeQuickRedirect, false, 38309, arrayOf(
                AttributeSet::class.java, Int::class.javaPrimitiveType
            ), Void.TYPE).isSupported
        ) {
            return
        }
        // The TypedArray must be recycled once all values are read, which happens at the end of
        // this method.
        val array = context.obtainStyledAttributes(
            attrs, R.styleable.tcw__GradientPopView, defStyle, 0
        )

        arrowHeight =
            array.getDimension(R.styleable.tcw__GradientPopView_tcw__arrowHeight, resources.getDimension(R.dimen.tcw_gradient_pop_view_arrow_height))
        arrowCenterX = array.getDimension(R.styleable.tcw__GradientPopView_tcw__arrowCenterX, 0f)

        // 圆角
        radius = array.getDimension(R.styleable.tcw__GradientPopView_android_radius, resources.getDimension(R.dimen.tcw_gradient_pop_view_radius))

        topLeftRadius = array.getDimension(
            R.styleable.tcw__GradientPopView_android_topLeftRadius, 0f
        )
        topRightRadius = array.getDimension(
            R.styleable.tcw__GradientPopView_android_topRightRadius, 0f
        )
        bottomLeftRadius = array.getDimension(
            R.styleable.tcw__GradientPopView_android_bottomLeftRadius, 0f
        )
        bottomRightRadius = array.getDimension(
            R.styleable.tcw__GradientPopView_android_bottomRightRadius, 0f
        )

        // 填充
        fillStartColor = array.getColor(
            R.styleable.tcw__GradientPopView_tcw__fillStartColor, 0
        )
        fillCenterColor = array.getColor(
            R.styleable.tcw__GradientPopView_tcw__fillCenterColor, 0
        )
        fillEndColor = array.getColor(
            R.styleable.tcw__GradientPopView_tcw__fillEndColor, 0
        )
        // 边框
        strokeStartColor = array.getColor(
            R.styleable.tcw__GradientPopView_tcw__strokeStartColor, 0
        )
        strokeCenterColor = array.getColor(
            R.styleable.tcw__GradientPopView_tcw__strokeCenterColor, 0
        )
        strokeEndColor = array.getColor(
            R.styleable.tcw__GradientPopView_tcw__strokeEndColor, 0
        )
        //边框宽度
        strokeWidth = array.getDimension(
            R.styleable.tcw__GradientPopView_tcw__strokeWidth, 0f
        )

        array.recycle()
    }

    private fun initPaint() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38310, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        strokePaint.run {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // The qualified this is needed because the receiver Paint has its own strokeWidth
            // property.
            strokeWidth = this@GradientPopView.strokeWidth
        }
        fillPaint.run {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    private fun initPath(arrowCenterX: Float) {
        if (PatchProxy.proxy(arrayOf<Any>(
                arrowCenterX
            ), this, changeQuickRedirect, false, 38313, arrayOf<Class<*>?>(
                Float::class.javaPrimitiveType
            ), Void.TYPE).isSupported
        ) {
            return
        }
        //----------------关键点----------------
        // 路径起点：左上圆角与上边交汇处
        val leftTop = floatArrayOf(rectF.left + topLeftRadius, rectF.top)

        // 计算箭头坐标
        val halfArrowTopHypotenuse =
            sqrt(2 * (arrowTopRadius.toDouble()).toDouble().pow(2.0)).toFloat()
        // The arrow's sides rise at 45° from (x − arrowHeight, top) and (x + arrowHeight, top)
        // toward a sharp apex at top − arrowHeight. A circle of radius r touching both sides has
        // its centre r·√2 below that apex. Example: top = 12, arrowHeight = 10, r = 2 gives a
        // centre y of about 4.83.
        val rightArrowY = rectF.top - arrowHeight + halfArrowTopHypotenuse
        val rightArrowX = rectF.left + arrowCenterX
        val arrowLeft = floatArrayOf(rightArrowX - arrowHeight, rectF.top)
        // arrowTop is the point at 225° on the rounding circle, offset by r/√2 in both axes, so
        // the arc that follows starts exactly here.
        val arrowTop = floatArrayOf(
            rightArrowX - halfArrowTopHypotenuse / 2,
            rightArrowY - halfArrowTopHypotenuse / 2
        )
        val arrowRight = floatArrayOf(rightArrowX + arrowHeight, rectF.top)

        // 计算箭头顶部圆形Rect
        val circleL = rightArrowX - arrowTopRadius
        val circleR = rightArrowX + arrowTopRadius
        val circleT = rightArrowY - arrowTopRadius
        val circleB = rightArrowY + arrowTopRadius

        //----------------关键点----------------
        // 各圆角起点及其所在圆的Rect
        //----------------------------------------
        // 右上
        val rightTop = floatArrayOf(rectF.right - topRightRadius, rectF.top)
        // Each corner's rect is a 2r square in its corner. A sweep of 90° from its start angle
        // runs from the end of one straight edge to the start of the next.
        val rightTopR = floatArrayOf(
            rectF.right - topRightRadius * 2, rectF.top,
            rectF.right, rectF.top + 2 * topRightRadius
        )

        // 右下
        val rightBottom = floatArrayOf(rectF.right, rectF.bottom - bottomRightRadius)
        val rightBottomR = floatArrayOf(
            rectF.right - bottomRightRadius * 2, rectF.bottom - bottomRightRadius * 2,
            rectF.right, rectF.bottom
        )

        // 左下
        val leftBottom = floatArrayOf(rectF.left + bottomLeftRadius, rectF.bottom)
        val leftBottomR = floatArrayOf(
            rectF.left, rectF.bottom - bottomLeftRadius * 2,
            rectF.left + bottomLeftRadius * 2, rectF.bottom
        )

        // 左上
        val lastLeftTop = floatArrayOf(rectF.left, rectF.top + topLeftRadius)
        val leftTopR = floatArrayOf(
            rectF.left, rectF.top,
            rectF.left + topLeftRadius * 2, rectF.top + topLeftRadius * 2
        )

        // 点
        val point = arrayOf(
            rightTop,
            rightBottom,
            leftBottom,
            lastLeftTop
        )
        // 圆角
        val circle =
            arrayOf(rightTopR, rightBottomR, leftBottomR, leftTopR)

        // Angles follow Canvas rules: 0° points right and angles grow clockwise. So 270° is up,
        // and the sweep goes top-right, then bottom-right, bottom-left and top-left.
        val startAngle = floatArrayOf(
            270f,
            0f,
            90f,
            180f
        )

        path.reset() // 归零
        path.moveTo(leftTop[0], leftTop[1])
        // The arrow is added only when it has height and its centre x lies between rectF.left and
        // rectF.right. Otherwise the top edge runs straight to the top-right corner.
        if (arrowHeight > 0 && rectF.left <= rightArrowX && rightArrowX <= rectF.right) {
            // 箭头左侧底点
            path.lineTo(arrowLeft[0], arrowLeft[1])
            // 箭头顶部圆弧起点
            path.lineTo(arrowTop[0], arrowTop[1])
            ovalRectF[circleL, circleT, circleR] = circleB
            // The 90° sweep from 225° to 315° covers the rounded tip between the two tangent
            // points. The next line then goes down the right side to the rectangle's top.
            path.arcTo(ovalRectF, 225F, 90F)
            path.lineTo(arrowRight[0], arrowRight[1])
        }

        // 依次绘制右上、右下、左下、左上圆角
        for (i in point.indices) {
            // The last arc (180° to 270° in the top-left rect) ends at leftTop, so the outline
            // returns to where it started.
            path.lineTo(point[i][0], point[i][1])
            ovalRectF[circle[i][0], circle[i][1], circle[i][2]] = circle[i][3]
            path.arcTo(ovalRectF, startAngle[i], 90F)
        }
    }

    // 处理单独设置各自圆角时，其余角圆角继承Radius
    private fun initRadius() {
        // A per-corner value of 0 inherits radius. With radius = 8, topLeft 0 becomes 8 while
        // topRight 12 stays 12. A corner can only be square when radius is also 0.
        topLeftRadius = if (topLeftRadius == 0f) radius else topLeftRadius
        topRightRadius = if (topRightRadius == 0f) radius else topRightRadius
        bottomLeftRadius = if (bottomLeftRadius == 0f) radius else bottomLeftRadius
        bottomRightRadius = if (bottomRightRadius == 0f) radius else bottomRightRadius
    }

    private fun initRect(width: Int, height: Int) {
        rectF.run {
            // The rect is inset by half the stroke width so the stroke stays inside the view. The
            // top also moves down by arrowHeight to leave room for the arrow. Example: width 200
            // and stroke 2 give left 1 and right 199.
            left = strokeWidth / 2
            top = strokeWidth / 2 + arrowHeight
            right = width - strokeWidth / 2
            bottom = height - strokeWidth / 2
        }
    }

    private fun initShader() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38312, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        // 如果填充色不为空
        if (fillStartColor != 0 || fillCenterColor != 0 || fillEndColor != 0) {
            // The gradient runs diagonally from 80/40 px inside the top-left of rectF to 80/40 px
            // inside its bottom-right. The colours sit at 15%, 72% and 95% of that line, and CLAMP
            // holds the end colours beyond it.
            fillPaint.shader = LinearGradient(
                rectF.left + 80,
                rectF.top + 40,
                rectF.right - 80,
                rectF.bottom - 40,
                intArrayOf(
                    fillStartColor,
                    fillCenterColor,
                    fillEndColor
                ),
                floatArrayOf(0.15f, 0.72f, 0.95f),
                Shader.TileMode.CLAMP
            )
        }

        // 如果边框颜色不为空
        if (strokeStartColor != 0 || strokeCenterColor != 0 || strokeEndColor != 0) {
            strokePaint.shader = LinearGradient(
                rectF.left + 80,
                rectF.top - 40,
                rectF.right - 80,
                rectF.bottom - 40,
                intArrayOf(
                    strokeStartColor,
                    strokeCenterColor,
                    strokeEndColor
                ),
                floatArrayOf(0.15f, 0.72f, 0.95f),
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * 计算角标中心的X坐标
     */
    private fun measureArrowCenterX(): Float {
        // Example: percent 0.5, rect width 198 and offset 4 give 103. initPath then adds
        // rectF.left.
        return if (arrowCenterXPercent > 0) {
            // x百分比 ✖ 控件的宽度+偏移量 = 箭头所在的位置
            arrowCenterXPercent * (rectF.right - rectF.left) + arrowCenterXOffset
        } else {
            arrowCenterX
        }
    }

    /**
     * FrameLayout normally skips onDraw, so the background shape is drawn here. Drawing before
     * super.dispatchDraw keeps the children on top of it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any?>(
                canvas
            ), this, changeQuickRedirect, false, 38314, arrayOf(
                Canvas::class.java
            ), Void.TYPE).isSupported
        ) {
            return
        }
        canvas.let {
            it.drawPath(path, fillPaint)
            if (strokeWidth > 0) {
                it.drawPath(path, strokePaint)
            }
        }
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(
                widthMeasureSpec,
                heightMeasureSpec
            ), this, changeQuickRedirect, false, 38311, arrayOf(
                Integer.TYPE,
                Integer.TYPE
            ), Void.TYPE).isSupported
        ) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // initRect must run first because measureArrowCenterX, initPath and initShader all read
        // rectF.
        initRect(measuredWidth, measuredHeight)
        initPath(measureArrowCenterX())
        initShader()
    }

    /**
     * 设置箭头中心的X坐标
     * centerX 相对于绘制区域左边的坐标
     * 结合 setArrowCenterXPercent 方法，优先取arrowCenterXPercent生效
     */
    fun setArrowCenterX(centerX: Float) {
        // The path is rebuilt only in onMeasure, so a new value shows after the next measure pass.
        this.arrowCenterX = centerX
    }

    /**
     * 设置箭头中心的X坐标
     * x 根据控件的百分比[percent]加偏移量[offset]计算
     * 结合 setArrowCenterX 方法，优先取arrowCenterXPercent生效
     */
    fun setArrowCenterXPercent(percent: Float, offset: Float = 0f) {
        // A percent above 0 overrides setArrowCenterX. The value is applied on the next onMeasure.
        this.arrowCenterXPercent = percent
        this.arrowCenterXOffset = offset
    }

    companion object {
        /**
         * This field is passed to every PatchProxy.proxy guard in the class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
