package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvadex.module.hotel.ui.SpecialListView;

/**
 * A list that shows all its rows inside a scrolling window.
 */
public class ShowAllListView extends SpecialListView {

    public ShowAllListView(Context context) {
        super(context);
    }

    public ShowAllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
