package com.fenvadex.module.hotel.recyclerview;

import androidx.annotation.NonNull;

/**
 * One kind of row of a list of several kinds: its layout and how an item of it is shown.
 */
public abstract class MultiItemView<T> {

    public abstract int getLayoutId();

    public abstract void bindViewData(@NonNull ViewHolder holder, @NonNull T item, int position);
}
