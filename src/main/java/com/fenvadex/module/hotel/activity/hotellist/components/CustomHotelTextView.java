package com.fenvadex.module.hotel.activity.hotellist.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view of the hotel pages that shows the spannable text built by SpannableHelper, and keeps
 * the display model its page sets.
 */
public class CustomHotelTextView extends AppCompatTextView {
    private int model;

    public CustomHotelTextView(Context context) {
        super(context);
    }

    public CustomHotelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHotelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getModel() {
        return model;
    }

    /**
     * Shows the built text; a null text clears the view.
     */
    public void update(TCSpannable spannable) {
        setText(spannable == null ? "" : spannable);
    }
}
