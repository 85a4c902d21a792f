package com.fenvadex.module.hotel.activity.hotelorder;

import android.view.View;

/**
 * A part of the hotel order fill-in page (title, price, additions ...): it finds its views on the
 * page, sets their listeners and asks its data, in that order.
 */
public abstract class HotelOrderFillinFunctionModel {
    protected HotelOrderActivity parentActivity;
    /** The same page, under the name most functions read it by. */
    protected HotelOrderActivity activity;

    public HotelOrderFillinFunctionModel(HotelOrderActivity activity) {
        this.parentActivity = activity;
        this.activity = activity;
    }

    /** Finds the function's views; the functions that name it initViews do it there. */
    public void initView(boolean isRecreate) {
        initViews(isRecreate);
    }

    public void initViews(boolean isReCreate) {
    }

    /** Sets the listeners; the functions that name it initListeners do it there. */
    public void initListener() {
        initListeners();
    }

    public void initListeners() {
    }

    public void initData() {
    }

    /** The page is going away. */
    public void onDetach() {
    }

    public HotelOrderActivity getActivity() {
        return parentActivity;
    }

    public View findView(int id) {
        return parentActivity.findViewById(id);
    }

    public String getString(int resId) {
        return parentActivity.getString(resId);
    }

    public String getFormatString(int resId, Object... args) {
        return parentActivity.getString(resId, args);
    }
}
