/*
 * Holds one sheet row and looks up its text view once, when the holder is created.
 */
package com.qualerel.android.dialog.inflate

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualerel.android.dialog.R

class SheetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    val textView = itemView.findViewById<TextView>(R.id.tv_sheet_content)
}
