package com.fenvadex.module.hotel.recyclerview.nestListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A list inside a list's row: all its rows laid out one under another, made again when its adapter
 * is set.
 */
public class NestListView extends LinearLayout {

    public NestListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public NestListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> void setAdater(NestListViewAdapter<T> adapter) {
        removeAllViews();
        List<T> data = adapter.getData();
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            View row = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.convert(i, data.get(i), new NestListViewHolder(row));
            addView(row);
        }
    }
}
