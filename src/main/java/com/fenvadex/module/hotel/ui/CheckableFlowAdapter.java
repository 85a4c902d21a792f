package com.fenvadex.module.hotel.ui;

import android.view.View;

import java.util.List;

/**
 * The labels of a {@link CheckableFlowLayout}: one view per item of the list.
 */
public abstract class CheckableFlowAdapter<T> {

    private final List<T> data;

    public CheckableFlowAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
