/*
 * Shows a small non-focusable popup countdown for one task and counts the ticks spent on it.
 * bindView supplies the task settings and total time, and start() changes the status. The status
 * observer shows the popup on the first start and starts the shared StayTimeManager ticker. Each
 * onTick adds one to wasteTime while processing; its observer refreshes the progress, reports to
 * flowCallback, and finishes once the total is reached. The context must be an Activity, and
 * bindView must run before a callback fires, because the callbacks read entity?.taskId!!.
 */
package com.qualerel.widget.stay

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.google.mytcjson.Gson
import com.qualerel.utils.ui.DimenUtils
import com.qualerel.utils.ui.WindowUtils
import com.qualerel.widget.R
import com.qualerel.widget.stay.entity.StayTimeParamEntity
import com.qualerel.widget.stay.entity.StayTimeTrackEntity
import com.qualerel.widget.stay.sp.StayTimeSp
import kotlin.properties.Delegates

/**
 * 停留时长控件
 *
 * 停留时长控制开始、结束
 * 倒计时控件提示刷新
 */
class StayTimeWidget(val context: Context) : PopupWindow(context), CountDownCallback {
    private var gson: Gson
    private var entity: StayTimeParamEntity? = null

    // 已耗时长
    var wasteTime: Long by Delegates.observable(0L) { _, _, _ ->
        countDownView?.updateProgress(progress)
        // Throws when a flowCallback is set but no entity has been bound yet.
        flowCallback?.process(entity?.taskId!!, wasteTime)
        // With the default total of 15, the 15th tick makes wasteTime 15 and triggers finish(). A
        // total of 0 never finishes automatically.
        if (totalTime > 0L && wasteTime >= totalTime) {
            finish()
        }
    }
    private var totalTime: Long = 0L

    // 计时状态
    var status: Int by Delegates.observable(STATUS_NONE) { _, oldValue, newValue ->
        when (newValue) {
            STATUS_PROCESSING -> {
                // Only the first start from STATUS_NONE shows the popup; resuming from STATUS_STOP
                // reuses the popup already shown.
                if (oldValue == STATUS_NONE) {
                    attach()
                }
                StayTimeManager.start()
                flowCallback?.onStart(entity?.taskId!!)
            }
            STATUS_STOP -> {
                StayTimeManager.stopIfIdle(this)
                flowCallback?.onStop(entity?.taskId!!, wasteTime)
            }
            STATUS_FINISH -> {
                StayTimeManager.unregister(this)
                // Falls back to the bundled finish string when the entity has no finishText.
                countDownView?.finish(entity?.finishText ?: countDownView?.resources?.getString(R.string.tcw__stay_finish))
                // Stores "1" under the task id in StayTimeSp once the stay completes.
                StayTimeSp.putString(context, entity?.taskId!!, "1")
                flowCallback?.onFinish(entity?.taskId!!)
            }
        }
    }
    var flowCallback: StayTimeFlowCallback? = null
    private var countDownView: StayTimeView? = null

    // x轴坐标
    private val x: Float
        get() = WindowUtils.getWindowX(context).toFloat()

    // y轴坐标
    private val y: Float
        get() = WindowUtils.getScreenHeight(context) * (entity?.rpy?.toFloatOrNull() ?: DEFAULT_RPY) - DimenUtils.dpToPx(context, 50f)

    // 本次停留事件实体对象
    val trackEntity: StayTimeTrackEntity
        get() {
            return StayTimeTrackEntity().also { trackEntity ->
                trackEntity.isFinish = if (isFinish) "完成" else "未完成"
                trackEntity.wasteTime = wasteTime.toString()
                trackEntity.refid = entity?.refId ?: "0000"
            }
        }

    // 是否停留时长已完成
    val isFinish: Boolean
        get() = status == STATUS_FINISH

    // 倒计时进度值
    private val progress: Int
        get() = if (totalTime > 0L) (wasteTime * 100 / totalTime).toInt() else 0

    init {
        gson = Gson()

        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(context.resources.getColor(android.R.color.transparent)))
        // The interceptor returns false, so touches fall through to the popup's normal handling.
        setTouchInterceptor { _, _ ->
            return@setTouchInterceptor false
        }
        countDownView = StayTimeView(context).also { view ->
            view.setOnKeyListener { _, _, _ ->
                return@setOnKeyListener false
            }
            contentView = view
        }
        // Stays registered with the manager until finish or destroy unregisters it.
        StayTimeManager.register(this)
    }

    // 展示在视图上
    fun attach() {
        // If the decor view is not attached yet, showing waits for the attach callback, since a
        // popup needs an attached anchor window.
        if ((context as Activity).window.decorView.isAttachedToWindow) {
            val parent = context.window.decorView
            show(parent)
        } else {
            context.window.decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val parent = context.window.decorView
                    show(parent)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    // 绑定View
    fun bindView(entityStr: String?) {
        val entity = gson.fromJson(entityStr, StayTimeParamEntity::class.java)
        bindView(entity)
    }

    // 销毁控件,结束时长计时器
    fun destroy() {
        flowCallback?.onDestroy(entity?.taskId!!)
        detach()
        StayTimeManager.unregister(this)
    }

    // 从视图移除
    fun detach() {
        dismiss()
    }

    // 停留时间结束
    fun finish() {
        status = STATUS_FINISH
    }

    // view绑定配置的参数
    fun bindView(entity: StayTimeParamEntity) {
        this.entity = entity
        // Uses 15 ticks when stayTime is null or not a number.
        totalTime = entity.stayTime?.toLongOrNull() ?: 15L

        countDownView?.let { view ->
            val processText = entity.processText ?: view.resources.getString(R.string.tcw__stay_progress)
            view.updateText(processText)
            // Progress is recomputed from the current wasteTime, so rebinding keeps the ticks
            // already counted.
            view.updateProgress(progress)
        }
    }

    fun show(anchorView: View) {
        showAtLocation(anchorView, Gravity.TOP or Gravity.LEFT, x.toInt(), y.toInt())
        flowCallback?.onShow(entity?.taskId!!)
    }

    // 开始计时
    fun start() {
        // Once finished, start() is ignored, so a completed stay cannot restart.
        if (status != STATUS_FINISH) {
            status = STATUS_PROCESSING
        }
    }

    // 暂停计时, 返回已计时时长
    fun stop(): Long {
        if (status != STATUS_FINISH) {
            status = STATUS_STOP
            return wasteTime
        }
        // After finishing, the full total is returned instead of the elapsed count.
        return totalTime
    }

    //定时器回调
    override fun onTick() {
        val activity = context as Activity
        // Moves to the UI thread so the wasteTime observer updates the view there. Ticks arriving
        // while not processing are dropped.
        activity.runOnUiThread {
            if (status == STATUS_PROCESSING) {
                ++wasteTime
            }
        }
    }

    companion object {
        // 比例值 RPY : Ratio of popup window Y-axis to height
        const val DEFAULT_RPY = 0.75f

        // 未计时
        const val STATUS_NONE = 0

        // 计时中
        const val STATUS_PROCESSING = 1

        // 停止计时
        const val STATUS_STOP = 2

        // 计时结束
        const val STATUS_FINISH = 3
    }
}
