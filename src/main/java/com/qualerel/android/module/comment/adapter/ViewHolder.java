/*
 * Holder with one public TextView field that callers assign and read.
 */
package com.qualerel.android.module.comment.adapter;

import android.widget.TextView;

public class ViewHolder {

    public TextView textView;
}
