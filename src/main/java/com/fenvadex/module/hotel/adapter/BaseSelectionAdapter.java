package com.fenvadex.module.hotel.adapter;

import android.widget.BaseAdapter;

/**
 * A list adapter with one chosen row; -1 when none is chosen.
 */
public abstract class BaseSelectionAdapter extends BaseAdapter {
    private int selection = -1;

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public int getSelection() {
        return selection;
    }
}
