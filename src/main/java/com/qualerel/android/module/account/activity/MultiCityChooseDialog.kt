/*
 * Shows a list of entries in a bottom drag dialog, marks the selected one and reports which row
 * the user taps. The constructor inflates the content layout, attaches the adapter and puts the
 * title and content on the dialog. Callers register a listener with setOnSelectedListener and then
 * call show, which rebinds every row so the highlight matches the current selection. Tapping a row
 * replaces the selection, calls the listener and dismisses the dialog.
 */
package com.qualerel.android.module.account.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualerel.android.module.account.R
import com.qualerel.widget.dialog.bottomdialog.BottomDragDialog

class MultiCityChooseDialog(activity: Activity,title:String,list: List<Entry>,defaultSelected:Entry) {
    private val bottomDialog = BottomDragDialog(activity)
    private val contentView = activity.layoutInflater.inflate(R.layout.account_dialog_multi_chosen,null)
    private val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
    private val entries = list

    private val adapter = MultiChosenAdapter()
    /**
     * Starts as defaultSelected. Row taps and selectByAreaCode replace it, and each bind compares
     * its row against it.
     */
    private var selected =defaultSelected
    private val defaultEntry = defaultSelected
    /**
     * Stays null until setOnSelectedListener runs. A tap before that still changes the selection
     * and closes the dialog, but notifies no one.
     */
    private var onSelected:((Entry)->Unit)? =null

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        bottomDialog.titleLeft = title
        bottomDialog.content = contentView
    }


    // Falls back to the first known entry when the area code is not found
    fun selectByAreaCode(areaCode:String){
        selected = countryEntries.find { it.value == areaCode } ?: countryEntries[0]
    }
    
    fun setOnSelectedListener(block :(Entry)->Unit){
        onSelected = block
    }

    @SuppressLint("NotifyDataSetChanged")
    fun show(){
        // Rebinds every row because the selection can change while the dialog is hidden, for
        // example through selectByAreaCode.
        adapter.notifyDataSetChanged()
        bottomDialog.show()
    }

    inner class MultiChosenAdapter :RecyclerView.Adapter<MultiChosenViewHolder>(){
        override fun onBindViewHolder(holder: MultiChosenViewHolder, position: Int) {
            val entry = entries[position]
            // Both displayName and value must match. An entry with the same name but a different
            // value stays unhighlighted.
            val isContain = (entry.displayName == selected.displayName && entry.value == selected.value)
            holder.nameView.text = entry.displayName
            holder.nameView.setTextColor(Color.parseColor(if(isContain)"#06C584" else "#333333"))
            holder.chosenView.visibility = if(isContain)View.VISIBLE else View.GONE
            
            // The click listener is set again on each bind, so a recycled holder always acts on
            // the entry it now shows.
            holder.itemView.setOnClickListener { 
                selected = entry
                onSelected?.invoke(entry)
                bottomDialog.dismiss()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiChosenViewHolder {
            val view =LayoutInflater.from(parent.context).inflate(R.layout.account_dialog_area_code_item,parent,false)
            return MultiChosenViewHolder(view)
        }

        override fun getItemCount(): Int = entries.size
    }

    inner class MultiChosenViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val nameView: TextView = itemView.findViewById(R.id.tv_name)
        val chosenView: ImageView = itemView.findViewById(R.id.img_chosen)
    }
}
