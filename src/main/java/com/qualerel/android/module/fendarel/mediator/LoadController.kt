/*
 * Shows a loading view or an error/empty view inside a ViewGroup that the caller passes in. Each
 * view is built lazily once per controller and reused. showLoading and showError2 first call clear
 * to detach both views and then attach their own, while showEmpty attaches the error view without
 * clearing. Layout params come from createLayoutParams only on a view's first attach. Clicks on
 * the error view reach the caller's ErrorCallback through a listener that is reinstalled on every
 * show.
 */
package com.qualerel.android.module.fendarel.mediator

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import androidx.annotation.DrawableRes
import com.airbnb.lottie.LottieAnimationView
import com.qualerel.android.R
import com.qualerel.android.widget.load.error.LoadErrLayout
import com.qualerel.netframe.entity.ErrorInfo
import java.util.Objects

/**
 * LoadController:ParentViewGroup <-> Loading View
 */
class LoadController(val context: Context) {
  // 加载错误的布局
  val errorLayout: LoadErrLayout by lazy {
    // Shares its id with loadingLayout, so a lookup by R.id.loading_layout finds whichever of the
    // two is attached.
    LoadErrLayout(context).apply {
      id = R.id.loading_layout
    }
  }

  /**
   * Inflated with no root, so it starts without layout params, and showLoading supplies them on
   * first attach. Created on first access, which includes a call to cancelLoading.
   */
  private val loadingLayout: View by lazy {
    View.inflate(context, com.qualerel.android.module.fendarel.R.layout.progress_layout, null).apply {
      id = R.id.loading_layout
    }
  }

  fun setNoResultButtonText(text: String) {
    errorLayout.setNoResultBtnText(text)
  }

  fun setNoResultButtonVisibility(visibility: Int) {
    // Only VISIBLE shows the button; INVISIBLE, GONE or any other value hides it.
    if (visibility == View.VISIBLE) {
      errorLayout.setNoResultBtnVisible()
    } else {
      errorLayout.setNoResultBtnGone()
    }
  }

  fun setNoResultIcon2(@DrawableRes iconResId: Int?) {
    // A null resource id is passed on as 0.
    errorLayout.setNoResultIcon(iconResId ?: 0)
  }

  fun setNoResultTextSize(textSize: Float) {
    errorLayout.getLoad_tv_noresult().textSize = textSize
  }

  /**
   * 隐藏一切，之后只show一个
   */
  fun clear(parentView: ViewGroup?) {
    Objects.requireNonNull(parentView, "parent view is null")
    removeLoadingLayout(parentView)
    removeErrorLayout(parentView)
  }

  fun cancelLoading() {
    // The safe call skips cancelling when progress_layout holds no view with this id.
    loadingLayout.findViewById<LottieAnimationView>(com.qualerel.android.module.fendarel.R.id.lav_loading)?.cancelAnimation()
  }

  fun removeErrorLayout(parentView: ViewGroup?) {
    Objects.requireNonNull(parentView, "parent view is null")
    // Both layouts share R.id.loading_layout, so this check passes if either one is anywhere under
    // parentView; removeView then targets errorLayout specifically.
    if (parentView!!.findViewById<View>(R.id.loading_layout) == null) {
      return
    }
    parentView.removeView(errorLayout)
  }

  fun removeLoadingLayout(parentView: ViewGroup?) {
    Objects.requireNonNull(parentView, "parent view is null")
    // Uses the same shared-id check as removeErrorLayout, so it also passes when only the error
    // view is present.
    if (parentView!!.findViewById<View>(R.id.loading_layout) == null) {
      return
    }
    parentView.removeView(loadingLayout)
  }

  @Retention(AnnotationRetention.SOURCE)
  annotation class Visibility

  /**
   * 显示无结果
   *
   * @param callback 无WiFi时回调[ErrorCallback.onNetworkUnavailable]，无结果时回调[ErrorCallback.onNoResult]
   */
   fun showEmpty(parentView: ViewGroup?,
                             text: String,
                             callback: ErrorCallback?) {
    // Unlike showError2 and showLoading, nothing is cleared first, so a loading view already in
    // parentView stays there.
    Objects.requireNonNull(parentView, "parent view is null")
    errorLayout.errorEmpty(text, null)
    // Replaced on every call, so only the latest callback receives clicks; a null callback turns
    // both clicks into no-ops.
    errorLayout.errorClickListener = (object : LoadErrLayout.ErrorClickListener {
      override fun noWifiState() {
        callback?.onNetworkUnavailable()
      }

      override fun noResultState() {
        callback?.onNoResult()
      }
    })
    // Params are built only on the first attach and kept afterwards, even if a later parentView is
    // a different layout type.
    if (errorLayout.layoutParams == null) {
      val layoutParams = createLayoutParams(parentView!!)
      errorLayout.layoutParams = layoutParams
    }
    parentView!!.addView(errorLayout)
  }
  /**
   * 清除parentView中的布局，再显示错误或异常
   *
   * @param info 错误信息
   * @param errInfo  自己定义的错误描述信息
   * @param callback 无WiFi时回调[ErrorCallback.onNetworkUnavailable]，无结果时回调[ErrorCallback.onNoResult]
   */
  fun showError2(parentView: ViewGroup?,
                 info: ErrorInfo,
                 errInfo: String,
                 callback: ErrorCallback?) {
    Objects.requireNonNull(parentView, "parent view is null")
    // Detaches both layouts first, so the error view replaces a loading view or an earlier error
    // view.
    clear(parentView)
    errorLayout.showError(info, errInfo)
    errorLayout.errorClickListener = (object : LoadErrLayout.ErrorClickListener {
      override fun noWifiState() {
        callback?.onNetworkUnavailable()
      }

      override fun noResultState() {
        callback?.onNoResult()
      }
    })
    if (errorLayout.layoutParams == null) {
      val layoutParams = createLayoutParams(parentView!!)
      errorLayout.layoutParams = layoutParams
    }
    parentView!!.addView(errorLayout)
  }


  /**
   * 清除parentView中的布局，再显示加载
   */
  fun <T : ViewGroup> showLoading(parentView: T?) {
    Objects.requireNonNull(parentView, "parent view is null")
    // Removes any error view or earlier loading view, then reattaches loadingLayout at the end of
    // the child list.
    clear(parentView!!)
    if (loadingLayout.layoutParams == null) {
      val layoutParams = createLayoutParams(parentView)
      loadingLayout.setLayoutParams(layoutParams)
    }
    parentView.addView(loadingLayout)
  }


  /**
   * 生成适合parent结构的LayoutParams，居中显示
   * generate appropriate structure [LayoutParams], the margins are dp_10 (except for FrameLayout)
   *
   * @param parent parent of loadingView
   */
  private fun <T : ViewGroup> createLayoutParams(parent: T): LayoutParams {
    // TableLayout needs no entry of its own here because it is a LinearLayout subclass.
    val flag =
      parent is FrameLayout ||
        parent is RelativeLayout ||
        parent is LinearLayout
    // Any other ViewGroup subclass fails here with IllegalArgumentException.
    require(flag) { "Parameter parent is not a ViewGroup widget" }
    // Every accepted parent type replaces these plain wrap_content params in a branch below.
    var layoutParams: LayoutParams =
      LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    // This margin is used by every branch except FrameLayout, which gets centering only.
    val dp10 = context.resources.getDimensionPixelSize(R.dimen.dp_10)
    if (parent is FrameLayout) {
      layoutParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      layoutParams.gravity = Gravity.CENTER
    }
    if (parent is RelativeLayout) {
      layoutParams =
        RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
      layoutParams.leftMargin = dp10
      layoutParams.topMargin = dp10
      layoutParams.rightMargin = dp10
      layoutParams.bottomMargin = dp10
    }
    // Example: a TableLayout parent also passes the LinearLayout test, so it ends up here with
    // centred gravity and 10dp margins, and the next branch skips it.
    if (parent is TableLayout) {
      layoutParams =
        TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      layoutParams.gravity = Gravity.CENTER
      layoutParams.leftMargin = dp10
      layoutParams.topMargin = dp10
      layoutParams.rightMargin = dp10
      layoutParams.bottomMargin = dp10
    }
    // 普通LinearLayout（TableLayout已在上面处理）
    if (parent is LinearLayout && parent !is TableLayout) {
      layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // Weight 1 gives the view a share of the leftover space along the LinearLayout's
      // orientation.
      layoutParams.weight = 1.0f
      layoutParams.gravity = Gravity.CENTER
      layoutParams.leftMargin = dp10
      layoutParams.topMargin = dp10
      layoutParams.rightMargin = dp10
      layoutParams.bottomMargin = dp10
    }
    return layoutParams
  }

  /**
   * 加载错误时的回调接口
   */
  interface ErrorCallback {
    /**
     * 无网络
     */
    fun onNetworkUnavailable()

    /**
     * 无结果
     */
    fun onNoResult()
  }

}
