/*
 * Builds a Sheet dialog view: the system sheet layout holds a vertical RecyclerView listing
 * node.operations, one row per element, plus a cancel button. An anonymous SheetAdapter binds each
 * row through the same wrapper, so rows get the text, config and click handling that
 * bindElementById gives to fixed views.
 */
package com.qualerel.android.dialog.inflate

import android.app.Dialog
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.dialog.R
import com.qualerel.dialog.DialogInflater
import com.qualerel.dialog.Sheet
import com.qualerel.dialog.ViewMatcher

object SheetInflater : DialogInflater<Sheet> {
    override fun inflate(dialog: Dialog, node: Sheet): ViewMatcher {
        val wrapper = ViewMatcherWrapper(dialog, node, R.layout.tc_dialog_system_sheet)
        val adapter = object: SheetAdapter(dialog.context, node.operations) {
            override fun onBindViewHolder(holder: SheetViewHolder, position: Int) {
                // The adapter's item count comes from node.operations, so position is an index
                // into that same list.
                wrapper.bindElementToView(node.operations[position], holder.textView)
            }
        }
        val recyclerView = wrapper.findView<RecyclerView>(R.id.recycler_operations)
        recyclerView.layoutManager = LinearLayoutManager(dialog.context, RecyclerView.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(dialog.context, RecyclerView.VERTICAL)
        // Rows are separated by the sheet's own divider drawable.
        dividerItemDecoration.setDrawable(dialog.context.resources.getDrawable(R.drawable.tc_dialog_system_sheet_divider))
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.adapter = adapter

        wrapper.bindElementById(node.cancelButton, R.id.tv_cancel)
        return wrapper
    }
}
