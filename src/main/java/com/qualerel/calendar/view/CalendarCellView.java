package com.qualerel.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualerel.calendar.CalendarCellLookInterface;

/**
 * One day cell of a month grid: shows the day of its {@link MonthCellDescriptor}; its look comes from
 * a {@link CalendarCellLookInterface} when one is given.
 */
public class CalendarCellView extends TextView {
    private MonthCellDescriptor descriptor;

    public CalendarCellView(Context context) {
        super(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthCellDescriptor getDescriptor() {
        return descriptor;
    }

    /** Binds the cell to a day: its number, its selected and enabled states, then the given look. */
    public void bind(MonthCellDescriptor descriptor, CalendarCellLookInterface look) {
        this.descriptor = descriptor;
        setText(String.valueOf(descriptor.getValue()));
        setEnabled(descriptor.isSelectable());
        setSelected(descriptor.isSelected());
        if (look != null) {
            look.customizeCellFace(this, descriptor);
        }
    }
}
