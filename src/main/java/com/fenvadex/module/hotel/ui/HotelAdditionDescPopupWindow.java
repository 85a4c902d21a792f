package com.fenvadex.module.hotel.ui;

import android.widget.PopupWindow;

/**
 * The pop-up that describes an addition product of the fill-in page.
 */
public class HotelAdditionDescPopupWindow extends PopupWindow {
}
