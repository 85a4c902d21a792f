/*
 * Opens a shared one-button hint dialog with a given message when a view bound through
 * createHintClickListener is clicked.
 */
package com.qualerel.android.module.fendarel.mediator

import android.view.View
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.utils.LogCat
import com.qualerel.widget.dialog.CommonDialogFactory
import java.lang.ref.WeakReference

class OrderViewMediator constructor(activity: BaseActivity) {
  /**
   * Held weakly so this mediator does not keep the activity alive.
   */
  private var activityRef: WeakReference<BaseActivity> = WeakReference(activity)

  init {
    LogCat.e("OrderViewMediator", "__init__")
  }

  /**
   * Built on the first click and reused; each showHint only swaps the content text.
   */
  private val mDialogHint: CommonDialogFactory.CommonDialog by lazy {
    CommonDialogFactory.createDialog(activityRef.get()).left("知道了")
  }

  fun createHintClickListener(hint: String): View.OnClickListener {
    return View.OnClickListener { view ->
      showHint(this, hint, view)
    }
  }

  private fun showHint(mediator: OrderViewMediator, s: String, view: View) {
    mediator.mDialogHint.content(s).show()
  }
}
