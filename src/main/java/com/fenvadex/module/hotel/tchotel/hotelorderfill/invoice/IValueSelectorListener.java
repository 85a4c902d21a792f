package com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice;

/**
 * Hears the value picked in a selector pop-up: the id the pop-up was shown with and the picked
 * position.
 */
public interface IValueSelectorListener {
    void onValueSelected(int id, Object... params);
}
