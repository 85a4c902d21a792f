/*
 * A FrameLayout that holds one content child beside an inflated status overlay, which has a Lottie
 * loading view and a result-status view. changeLayoutState caches the given state and, for each
 * state kind, sets which of loading, status view or content is visible. An attach listener stops
 * the animation when the view leaves the window and restarts it on return if the state is still
 * Loading. addErrorClickCall links the status view's buttons to retry callbacks that the caller
 * supplies.
 */
package com.qualerel.android.module.order.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.qualerel.android.module.order.R
import com.qualerel.android.module.order.databinding.OrderSearchStatefulLayoutBinding
import com.qualerel.android.result.Status
import com.qualerel.utils.LogCat

/**
 * The overlay is inflated and attached during construction, so the content child must be told
 * apart by id and not by its position.
 */
class OrderStatefulLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    // binding
    private val binding: OrderSearchStatefulLayoutBinding =
        DataBindingUtil.inflate<OrderSearchStatefulLayoutBinding>(
            LayoutInflater.from(context),
            R.layout.order_search_stateful_layout,
            this,
            true
        )

    init {
        // 离开窗口时停止动画
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                // A detach cancelled the animation, so it is restarted only while the cached state
                // is Loading.
                if (getCurrentState() is StatefulState.Loading) binding.lottieLoading.playAnimation()
            }
            override fun onViewDetachedFromWindow(v: View?) {
                binding.lottieLoading.cancelAnimation()
            }
        })
    }

    private var cacheState: StatefulState? = null

    /**
     * 获取当前内容区域状态
     */
    fun getCurrentState() = cacheState

    /**
     * 更改内容区域展示状态
     */
    private fun changeVisibilityOfContentView(visibility: Int) {
        getContentView()?.visibility = visibility
    }

    /**
     * 获取内容区域的View
     */
    private fun getContentView(): View? {
        // With 0 children, or more than 2, the result is null. With 1 or 2 children it returns the
        // first child whose id is not stateful_layout, and null if there is none.
        with(childCount) {
            when {
                this == 0 -> return null
                this > 2 -> {
                    LogCat.error(
                        "OrderStatefulLayout",
                        "StatefulLayout's child view must be only one, please remove others"
                    )
                    return null
                }
                this > 0 -> {
                    var i = 0
                    do {
                        val child = getChildAt(i++)
                        if (child.id != R.id.stateful_layout) { // 非异常状态页面
                            return child
                        }
                    } while (i < this)
                    return null
                }
                else -> return null
            }
        }
    }


    /**
     * 错误页的点击事件
     */
    fun addErrorClickCall(noResultCall: () -> Unit = {}, netErrorCall: () -> Unit = {}) {
        // A missing network and a network error both call netErrorCall. An empty result calls
        // noResultCall.
        binding.resultStatusView.setButtonClickListener(Status.NETWORK_NON, Status.NETWORK_ERROR) {
            netErrorCall.invoke()
        }

        binding.resultStatusView.setButtonClickListener(Status.RESULT_NON) {
            noResultCall.invoke()
        }

        // border click intercept
        setOnClickListener {

        }
    }



    /**
     * 改变页面状态
     */
    internal fun changeLayoutState(state: StatefulState) {
        // Compares by identity, so the same instance is skipped while an equal but new instance is
        // applied again.
        if (this.cacheState === state) return
        this.cacheState = state
        // 停止动画
        binding.lottieLoading.cancelAnimation()
        // Every branch sets both the status view and the loading container, so no state leaves the
        // previous state's view showing.
        when (state) {
            is StatefulState.Loading -> {
                binding.resultStatusView.visibility = View.GONE
                binding.llLoading.visibility = View.VISIBLE
                // A repeat count of -1 makes Lottie loop the animation until it is cancelled.
                binding.lottieLoading.repeatCount = -1
                binding.lottieLoading.playAnimation()
                binding.tvLoadingTip.text = state.loadingText
                // The tip is hidden when the loading text is null or empty.
                binding.tvLoadingTip.visibility = if (TextUtils.isEmpty(state.loadingText)) View.GONE else View.VISIBLE

                changeVisibilityOfContentView(View.GONE)
            }
            is StatefulState.Success -> {
                binding.resultStatusView.visibility = View.GONE
                binding.llLoading.visibility = View.GONE
                changeVisibilityOfContentView(View.VISIBLE)
            }
            is StatefulState.Error -> {
                binding.resultStatusView.visibility = View.VISIBLE
                binding.llLoading.visibility = View.GONE
                // A null errorInfo keeps whatever status the view showed before.
                state.errorInfo?.let {
                    binding.resultStatusView.setStatus(it)
                }
                changeVisibilityOfContentView(View.GONE)
            }
            is StatefulState.BizError -> {

                with(binding.resultStatusView) {
                    // Shows the no-result status with the title and content supplied by the
                    // caller, and hides the button so no retry is offered.
                    config(Status.RESULT_NON) {
                        buttonView.visibility = View.GONE
                        titleView.text = state.title
                        contentView.text = state.content
                    }
                    setStatus(Status.RESULT_NON)
                }

                binding.resultStatusView.visibility = View.VISIBLE
                binding.llLoading.visibility = View.GONE

                changeVisibilityOfContentView(View.GONE)
            }
        }
    }


}
