/*
 * Shows consecutive integers: index 0 is minValue, and the count includes both ends.
 */
package com.qualerel.widget.wheelcascade.adapters;

import android.content.Context;

/** The whole numbers from minValue to maxValue. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive, so 1 to 12 gives 12 items; a max below min gives 0 or fewer.
        return maxValue - minValue + 1;
    }
}
