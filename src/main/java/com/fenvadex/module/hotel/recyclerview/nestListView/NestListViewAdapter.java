package com.fenvadex.module.hotel.recyclerview.nestListView;

import java.util.List;

/**
 * The rows of a NestListView: one row of the layout per item, filled by convert.
 */
public abstract class NestListViewAdapter<T> {
    private final int layoutId;
    private final List<T> data;

    public NestListViewAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public abstract void convert(int position, T item, NestListViewHolder holder);
}
