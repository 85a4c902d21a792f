/*
 * Builds a CalendarGridView by hand from a header row and a week row, each holding seven
 * CalendarCellView cells, and checks measuring, layout and clicks. The first test measures at a
 * fixed width to get square cells and sends clicks through the rows' CalendarCellClickListener.
 * The second lays the grid out at an offset inside its parent to check that rows are placed in the
 * grid's own coordinates.
 */
package com.qualerel.calendar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.qualerel.calendar.view.CalendarCellView;
import com.qualerel.calendar.view.CalendarGridView;
import com.qualerel.calendar.view.CalendarRowView;
import com.qualerel.calendar.view.MonthCellDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarGridViewTest {

    @Test
    public void aMonthGridLaysOutSquareCellsAndAnswersClicksOnSelectableDays() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> clicked = new ArrayList<>();
        // Calendar.MONTH is zero-based, so the May dates below come out as month 5, for example
        // "5/3".
        CalendarCellClickListener listener = c -> clicked.add(c.get(Calendar.MONTH) + 1 + "/" + c.get(Calendar.DAY_OF_MONTH));
        CalendarGridView grid = new CalendarGridView(context, null);
        CalendarRowView header = new CalendarRowView(context, null);
        CalendarRowView week = new CalendarRowView(context, null);
        header.setCellClickListener(listener);
        week.setCellClickListener(listener);
        grid.addView(header);
        grid.addView(week);
        for (int day = 1; day <= 7; day++) {
            CalendarCellView title = new CalendarCellView(context);
            // GregorianCalendar month 4 is May. The last argument is the day number the cell
            // shows.
            title.bind(new MonthCellDescriptor(new GregorianCalendar(2024, 4, day).getTime(), true, true, false, false, day), null);
            header.addView(title);
            CalendarCellView cell = new CalendarCellView(context);
            // the 6th is not selectable
            cell.bind(new MonthCellDescriptor(new GregorianCalendar(2024, 4, day).getTime(), true, day != 6, day == 3, false, day), null);
            week.addView(cell);
        }

        // Exact width and unbounded height, so the row height comes from the cells, which the
        // asserts show is equal to their width.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        // width 1000 rounds down to 994: cells of 142 x 142
        assertEquals(996, grid.getMeasuredWidth());
        assertEquals(142, week.getMeasuredHeight());
        assertEquals(142, week.getChildAt(0).getWidth());
        // Child 3 holds day 4, so the cell's text is the day number from its descriptor.
        assertEquals("4", ((CalendarCellView) week.getChildAt(3)).getText().toString());

        // Four clicks yield two entries: the 6th is not selectable, and of the two day-3 clicks,
        // one in the header and one in the week row, only one is recorded.
        header.getChildAt(2).performClick();
        week.getChildAt(2).performClick();
        week.getChildAt(5).performClick();
        week.getChildAt(6).performClick();
        assertEquals(List.of("5/3", "5/7"), clicked);
    }

    @Test
    public void rowsOfAGridPlacedAwayFromItsParentsEdgeStartAtItsOwnLeft() {
        Context context = RuntimeEnvironment.getApplication();
        CalendarGridView grid = new CalendarGridView(context, null);
        CalendarRowView week = new CalendarRowView(context, null);
        grid.addView(week);

        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The left edge sits at 40 in the parent's coordinates.
        grid.layout(40, 0, 40 + grid.getMeasuredWidth(), grid.getMeasuredHeight());

        // Child bounds are relative to the grid, so the row starts at 0 rather than 40 and spans
        // the grid's full width.
        assertEquals(0, week.getLeft());
        assertEquals(grid.getWidth(), week.getRight());
    }
}
