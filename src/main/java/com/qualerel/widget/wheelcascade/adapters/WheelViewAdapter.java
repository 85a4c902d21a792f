package com.qualerel.widget.wheelcascade.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Gives a wheel its items. */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of the item at index; convertView may be reused. */
    View getItem(int index, View convertView, ViewGroup parent);
}
