/*
 * One row of the calendar: either a month title, whose text sits in monthTitle, or a week of seven
 * HotelDateItem cells, told apart by the LineStatus given at construction. The items list is
 * created once, and getItems returns that same list, so changes made through it show in the line.
 */
package com.fenvadex.module.hotel.adapter;

import java.util.ArrayList;
import java.util.List;

public class HotelDateLine extends HotelBaseDateLine {
    private final List<HotelDateItem> items;
    private String monthTitle;

    public HotelDateLine(LineStatus status) {
        this.items = new ArrayList<>();
        // lineStatus is inherited; HotelDate reads it through getLineStatus to tell title lines
        // from week lines.
        lineStatus = status;
    }

    public void addItem(HotelDateItem item) {
        if (items == null)
            return;
        items.add(item);
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public List<HotelDateItem> getItems() {
        if (items == null)
            return new ArrayList<>();
        return items;
    }

    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    public String getMonthTitle() {
        if (monthTitle == null)
            return "";
        return monthTitle;
    }

    public void setMonthTitle(String monthTitle) {
        this.monthTitle = monthTitle;
    }

    public void refresh() {

    }
}
