package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The fill-in page's scroll view, which its page scrolls to a module.
 */
public class SpecialScrollViewOfScrollMonitor extends ScrollView {

    public SpecialScrollViewOfScrollMonitor(Context context) {
        super(context);
    }

    public SpecialScrollViewOfScrollMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialScrollViewOfScrollMonitor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
