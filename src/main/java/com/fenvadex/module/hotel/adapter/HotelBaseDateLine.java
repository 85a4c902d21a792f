package com.fenvadex.module.hotel.adapter;

/**
 * A row of the hotel calendar: a month's title or a week of days.
 */
public abstract class HotelBaseDateLine {

    /** What a row shows. */
    public enum LineStatus {
        /** The month's title. */
        title,
        /** A week of days. */
        line
    }

    protected LineStatus lineStatus;

    public LineStatus getLineStatus() {
        return lineStatus;
    }
}
