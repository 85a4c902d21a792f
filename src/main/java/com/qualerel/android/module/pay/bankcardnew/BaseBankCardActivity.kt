/*
 * Serves as the base screen for bank-card pages. It inflates a shared shell with a collapsing app
 * bar and toolbar, then puts the subclass's data-binding layout from getLayoutID into the shell's
 * content container and shows getTitleText as the title. Subclasses also get a shared
 * BankCardViewModel, a cancelable loading dialog built on first use, and a helper that styles a
 * price line. Overrides of onCreate must call super first, because the page view is only attached
 * to the window there.
 */
package com.qualerel.android.module.pay.bankcardnew

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.appbar.AppBarLayout
import com.qualerel.android.component.activity.BaseActionBarActivity
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayBaseBankCardActivityBinding
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.immersion.ImmersionBar
import com.qualerel.utils.string.style.StringFormatBuilder
import com.qualerel.utils.string.style.StyleString
import kotlin.math.abs

abstract class BaseBankCardActivity<Binding : ViewDataBinding> :
    BaseActionBarActivity() {
  private val bindingLazy = lazy { PayBaseBankCardActivityBinding.inflate(layoutInflater) }
  private val binding: PayBaseBankCardActivityBinding
    get() = bindingLazy.value

  /**
   * The activity's default factory fills the view model's SavedStateHandle from the launching
   * intent's extras, which is where BankCardViewModel looks up its keys.
   */
  private val viewModelLazy = viewModels<BankCardViewModel>()
  val viewModel: BankCardViewModel by viewModelLazy

  private val loadingDialogLazy: Lazy<LoadingDialog> = lazy {
    LoadingDialog(this).apply {
      setCancelable(true)
      setLoadingText("正在加载...")
    }
  }
  val loadingDialog: LoadingDialog
    get() = loadingDialogLazy.value

  /**
   * The layout is inflated with no parent and is not attached, so nothing is added here. onCreate
   * adds its root to the content container, and getLayoutID is first called when this lazy is
   * read.
   */
  private val pageViewBindingLazy = lazy {
    DataBindingUtil.inflate<Binding>(
      LayoutInflater.from(this@BaseBankCardActivity),
      getLayoutID(),
      null,
      false
    )
  }
  val pageViewBinding: Binding
    get() = pageViewBindingLazy.value

  abstract fun getTitleText(): CharSequence

  @LayoutRes
  abstract fun getLayoutID(): Int

  @CallSuper
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
      val binding = this.binding
      // Fade the app bar background in as it collapses.
      binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
      val alpha = (abs(i * 1.0f / binding.appBarLayout.totalScrollRange) * 255).toInt()
      binding.appBarLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255))
    })
    ImmersionBar.with(this)
      .setCustomView(binding.appBarLayout)
      .setFitStatusBar(true)
      .reset()

    setSupportActionBar(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener {
      onBackPressed()
    }
    // Clearing the container first ensures that the page's root is the only child it holds.
    binding.contentContainer.removeAllViews()
    binding.contentContainer.addView(pageViewBinding.root)
    binding.collapsingToolbar.title = getTitleText()
  }

  /**
   * Joins the pay title, drawn in the primary colour at info size, with the price formatted
   * through R.string.yuan, drawn bold and red at list size.
   */
  fun buildPrice(context: Context, price: String?): CharSequence {
    return StringFormatBuilder()
      .appendStyle(
        StyleString(
          context, context.getString(
            R.string.pay_bank_card_pay_title
          )
        )
          .foregroundColor(R.color.main_primary)
          .absoluteSizeDimen(R.dimen.text_size_info)
      )
      .appendStyle(
        StyleString(
          context, context.getString(
            R.string.yuan, price
          )
        )
          .foregroundColor(R.color.main_red)
          .absoluteSizeDimen(R.dimen.text_size_list)
          .style(Typeface.BOLD)
      )
      .spanned
  }
}
