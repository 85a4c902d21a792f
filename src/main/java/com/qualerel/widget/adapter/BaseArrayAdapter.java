package com.qualerel.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** An adapter over a list of items; {@link #replaceData(List)} swaps the list (call notifyDataSetChanged). */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected List<T> mDatas;

    public BaseArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseArrayAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /** Shows datas instead of the items held so far; null shows none. */
    public void replaceData(List<T> datas) {
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
