/*
 * Shows each item as a single-line, centred TextView in the adapter's colour and size; subclasses
 * supply the count and the text for each index.
 */
package com.qualerel.widget.wheelcascade.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Items shown as centred text of one colour and size (in pixels). */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /**
     * The default size is in pixels, since configureTextView sets it with COMPLEX_UNIT_PX.
     */
    public static final int DEFAULT_TEXT_SIZE = 24;

    protected final Context context;
    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** The text of the item at index. */
    protected abstract CharSequence getItemText(int index);

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Takes effect on views made or reused after the call.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** Styles an item's text view; override to change the look. */
    public void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setLines(1);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An index outside 0..getItemsCount()-1 yields null instead of a view.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A TextView handed in is reused and restyled; anything else, null included, gets a fresh
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Transparent so the wheel shows through behind the text.
        view.setBackgroundColor(Color.TRANSPARENT);
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }
}
