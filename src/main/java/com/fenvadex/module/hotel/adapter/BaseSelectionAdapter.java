package com.fenvadex.module.hotel.adapter;

import android.widget.BaseAdapter;

/**
 * An adapter whose rows show which one is selected.
 */
public abstract class BaseSelectionAdapter extends BaseAdapter {

    protected int selection = -1;

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
