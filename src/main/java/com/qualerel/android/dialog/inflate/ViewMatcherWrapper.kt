/*
 * Inflates a layout once and binds DialogElement data onto its text views: the text decides
 * visibility, config may customise the view, and a click runs the element's action. The inflated
 * root is what matchedView hands back to callers.
 */
package com.qualerel.android.dialog.inflate

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.qualerel.dialog.AbstractDialogNode
import com.qualerel.dialog.DialogElement
import com.qualerel.dialog.DialogWrapper
import com.qualerel.dialog.ViewMatcher

class ViewMatcherWrapper(private val dialog: Dialog, private val node: AbstractDialogNode, layoutId: Int): ViewMatcher {
    private val rootView: View = dialog.layoutInflater.inflate(layoutId, null)

    fun <T : View> findView(id: Int): T {
        return rootView.findViewById(id)
    }

    fun bindElementToView(element: DialogElement, textView: TextView) {
        // Hidden first, so an element with null text leaves the view gone unless its config
        // changes that.
        textView.visibility = View.GONE
        element.text?.let {
            textView.visibility = View.VISIBLE
            textView.text = it
        }
        element.config?.invoke(textView)
        // setOnClickListener replaces any earlier listener, so a recycled sheet row keeps only the
        // click of the element bound last.
        textView.setOnClickListener { view ->
            onElementClick(element, this, textView, view)
        }
    }

    fun bindElementById(element: DialogElement, id: Int) {
        val textView = findView<TextView>(id)
        bindElementToView(element, textView)
    }

    // Runs the element's click action; only then dismisses the dialog, if the node allows it.
    private fun onElementClick(element: DialogElement, wrapper: ViewMatcherWrapper, view: TextView, clickedView: View) {
        element.click?.let {
            it.invoke(DialogWrapper(wrapper.dialog, view))
            wrapper.dialog.takeIf { wrapper.node.canDismiss }?.dismiss()
        }
    }

    override fun matchedView(): View {
        return rootView
    }
}
