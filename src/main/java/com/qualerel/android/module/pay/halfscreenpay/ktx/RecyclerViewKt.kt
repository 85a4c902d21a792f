package com.qualerel.android.module.pay.halfscreenpay.ktx

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row holding the binding of its data-binding layout. */
class RecyclerViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

/** Inflates a data-binding row layout into this list, not attached yet. */
fun ViewGroup.createViewHolder(@LayoutRes layoutId: Int): RecyclerViewHolder {
    val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layoutId, this, false)
    return RecyclerViewHolder(binding)
}
