package com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice;

/**
 * Told the value that a selection pop-up chose: the pop-up's id and the chosen values.
 */
public interface IValueSelectorListener {
    void onValueSelected(int id, Object... params);
}
