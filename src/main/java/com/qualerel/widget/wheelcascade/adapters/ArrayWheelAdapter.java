package com.qualerel.widget.wheelcascade.adapters;

import android.content.Context;

import java.util.List;

/** The items of a list, each shown as {@link #formatItem} makes it. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    private final List<T> items;

    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    /** The text of one item; its String form unless overridden. */
    public String formatItem(T item) {
        return String.valueOf(item);
    }

    @Override
    public CharSequence getItemText(int index) {
        return formatItem(items.get(index));
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
