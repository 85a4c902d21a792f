/*
 * Base RecyclerView adapter for sheet rows: it inflates the row layout for each new holder and
 * reports the size of the element list, leaving onBindViewHolder to subclasses.
 */
package com.qualerel.android.dialog.inflate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.dialog.R
import com.qualerel.dialog.DialogElement

abstract class SheetAdapter(private val context: Context, private val items:List<DialogElement>) : RecyclerView.Adapter<SheetViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SheetViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        val v = LayoutInflater.from(context).inflate(R.layout.tc_dialog_system_sheet_item, parent, false)
        return SheetViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
