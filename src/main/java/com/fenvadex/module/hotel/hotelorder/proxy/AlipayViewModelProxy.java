/*
 * Hands the fill-in page its AlipayViewModel through the activity's ViewModelProvider.
 */
package com.fenvadex.module.hotel.hotelorder.proxy;

import androidx.lifecycle.ViewModelProvider;

import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.hotelorder.viewmodel.AlipayViewModel;

/**
 * Gives a fill-in page its instalment view model, one per page.
 */
public class AlipayViewModelProxy {
    private final HotelOrderActivity activity;

    public AlipayViewModelProxy(HotelOrderActivity activity) {
        this.activity = activity;
    }

    /**
     * The provider keeps one instance per activity, so every call returns the same view model and
     * its state.
     */
    public AlipayViewModel getViewModel() {
        return new ViewModelProvider(activity).get(AlipayViewModel.class);
    }
}
