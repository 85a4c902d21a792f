/*
 * Wraps one content child and switches between it, a loading view and an error view according to a
 * StatefulState. The binding layout is inflated and attached as a child of this FrameLayout, and
 * any other child counts as the content. changeLayoutState shows the binding's loading or error
 * layout and hides or shows that content to match. cacheState holds the last state so repeat calls
 * with the same instance return early. The loading animation is cancelled on every state change
 * and when the view is detached.
 */
package com.qualerel.android.module.pay.halfscreenpay.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayWidgetStatefulLayoutBinding
import com.qualerel.android.widget.load.error.LoadErrLayout

class StatefulLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  private val binding: PayWidgetStatefulLayoutBinding = DataBindingUtil.inflate(
    LayoutInflater.from(context), R.layout.pay_widget_stateful_layout, this, true
  )

  /**
   * Null until the first changeLayoutState call; it is compared by identity, so a new but equal
   * state object is applied again.
   */
  private var cacheState: StatefulState? = null

  init {
    addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View?) {

      }

      override fun onViewDetachedFromWindow(v: View?) {
        // Stops the infinitely repeating loading animation once the view leaves its window.
        binding.loadingAnimationView.cancelAnimation()
      }

    })
  }

  fun changeLayoutState(state: StatefulState) {

    if (cacheState === state) return

    cacheState = state

    // Cancelled up front so that only the Loading branch restarts it; every other state leaves it
    // stopped.
    binding.loadingAnimationView.cancelAnimation()

    when (state) {
      is StatefulState.Loading -> {
        binding.loadErrorLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE
        binding.loadingAnimationView.repeatCount = ValueAnimator.INFINITE
        binding.loadingAnimationView.playAnimation()
        binding.loadingTextView.text = state.loadingText
        // The text view collapses when loadingText is null or empty.
        binding.loadingTextView.visibility = if (TextUtils.isEmpty(state.loadingText)) View.GONE else View.VISIBLE
        changeVisibilityOfContentView(View.GONE)
      }
      is StatefulState.Success -> {
        binding.loadErrorLayout.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        changeVisibilityOfContentView(View.VISIBLE)
      }
      is StatefulState.Error -> {
        binding.loadErrorLayout.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        // With a null errorInfo the error layout is shown without calling error, so it keeps
        // whatever content it had before.
        state.errorInfo?.run { binding.loadErrorLayout.error(this) }
        changeVisibilityOfContentView(View.GONE)
      }
      is StatefulState.BizError -> {
        binding.loadErrorLayout.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
        binding.loadErrorLayout.errorEmpty(state.title, state.subTitle)
        changeVisibilityOfContentView(View.GONE)
      }
    }
  }

  fun doNoResultState(action: () -> Unit): LoadErrLayout.ErrorClickListener {
    return addErrorClickListener(noResult = action)
  }

  fun doNoWifiState(action: () -> Unit): LoadErrLayout.ErrorClickListener {
    return addErrorClickListener(noWifi = action)
  }

  fun getErrorLayout(): LoadErrLayout {
    return binding.loadErrorLayout
  }

  fun getCurrentState() = cacheState

  /**
   * Each call replaces the error layout's previous listener, so calls to doNoResultState and
   * doNoWifiState do not combine; the callback not passed becomes a no-op.
   */
  fun addErrorClickListener(noResult: () -> Unit = {}, noWifi: () -> Unit = {}): LoadErrLayout.ErrorClickListener {
    val errorClickListener = object : LoadErrLayout.ErrorClickListener {
      override fun noResultState() {
        noResult.invoke()
      }

      override fun noWifiState() {
        noWifi.invoke()
      }
    }
    binding.loadErrorLayout.errorClickListener = errorClickListener

    // An empty click listener makes this view clickable, so taps on it are consumed instead of
    // reaching views behind it.
    setOnClickListener { }

    return errorClickListener
  }

  private fun getContentView(): View? {
    val childCount = childCount
    if (childCount == 0) return null
    // At most two children are allowed: the inflated layout plus one content view. The loop
    // returns the first child whose id is not stateful_layout, or null if there is none.
    if (childCount > 2) throw RuntimeException("StatefulLayout's child view must be only one, please remove others")

    for (i in 0 until childCount) {
      val childAt = getChildAt(i)
      childAt?.run {
        if (childAt.id != R.id.stateful_layout) {
          return childAt
        }
      }
    }

    return null
  }

  private fun changeVisibilityOfContentView(visibility: Int) {
    // Does nothing when there is no content child.
    getContentView()?.run { this.visibility = visibility }
  }
}
