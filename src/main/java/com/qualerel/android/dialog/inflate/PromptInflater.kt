/*
 * Builds the view for a Prompt node from one of five layouts, binding title, message and the
 * positive and negative buttons through a ViewMatcherWrapper. Selection goes in order: shown picks
 * the system layout; otherwise a non-null content view picks a custom layout; getDismissed() then
 * chooses between a wide and a standard variant. For example, shown false, a content view present
 * and getDismissed() true gives tc_dialog_wide_prompt_custom, with positive at the top and
 * negative at the bottom.
 */
package com.qualerel.android.dialog.inflate

import android.app.Dialog
import android.widget.FrameLayout
import com.qualerel.android.dialog.R
import com.qualerel.dialog.DialogInflater
import com.qualerel.dialog.Prompt
import com.qualerel.dialog.ViewMatcher

object PromptInflater : DialogInflater<Prompt> {
    override fun inflate(dialog: Dialog, node: Prompt): ViewMatcher {
        // node.shown is checked first and selects the system layout whatever contentView or
        // getDismissed() hold.
        if (node.shown) {
            val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_system_prompt)
            wrapper.bindElementById(node.title, R.id.tv_dialog_title)
            wrapper.bindElementById(node.message, R.id.tv_dialog_content)
            wrapper.bindElementById(node.positive, R.id.btn_dialog_right)
            wrapper.bindElementById(node.negative, R.id.btn_dialog_left)
            return wrapper
        }
        // getContentView() is read once, so the view that is checked for null is the same one
        // added to the layout.
        val customView = node.getContentView()
        if (customView != null) {
            // node.getDismissed() selects the wide layout, where positive goes on top and negative
            // below instead of right and left.
            if (node.getDismissed()) {
                val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_wide_prompt_custom)
                wrapper.bindElementById(node.title, R.id.tv_dialog_title)
                // In the custom layouts the content view fills this FrameLayout and node.message
                // is never bound.
                wrapper.findView<FrameLayout>(R.id.fl_custom_content).addView(customView)
                wrapper.bindElementById(node.positive, R.id.btn_dialog_top)
                wrapper.bindElementById(node.negative, R.id.btn_dialog_bottom)
                return wrapper
            } else {
                val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_prompt_custom)
                wrapper.bindElementById(node.title, R.id.tv_dialog_title)
                wrapper.findView<FrameLayout>(R.id.fl_custom_content).addView(customView)
                wrapper.bindElementById(node.positive, R.id.btn_dialog_right)
                wrapper.bindElementById(node.negative, R.id.btn_dialog_left)
                return wrapper
            }
        }

        // Reached only when there is no content view; the same wide-or-standard choice as above,
        // but the message text is bound instead of a custom view.
        if (node.getDismissed()) {
            val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_wide_prompt)
            wrapper.bindElementById(node.title, R.id.tv_dialog_title)
            wrapper.bindElementById(node.message, R.id.tv_dialog_content)
            wrapper.bindElementById(node.positive, R.id.btn_dialog_top)
            wrapper.bindElementById(node.negative, R.id.btn_dialog_bottom)
            return wrapper
        } else {
            // Standard layout: positive goes on the right button and negative on the left.
            val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_prompt)
            wrapper.bindElementById(node.title, R.id.tv_dialog_title)
            wrapper.bindElementById(node.message, R.id.tv_dialog_content)
            wrapper.bindElementById(node.positive, R.id.btn_dialog_right)
            wrapper.bindElementById(node.negative, R.id.btn_dialog_left)
            return wrapper
        }
    }
}
