package com.fenvadex.module.hotel.activity.hotelorder;

import android.view.View;

/**
 * A part of the hotel order fill-in page (title, price, additions ...): it finds its views on the
 * page, sets their listeners and asks its data, in that order.
 */
public abstract class HotelOrderFillinFunctionModel {
    protected HotelOrderActivity parentActivity;
    /** The same page, under the name that most functions read it by. */
    protected HotelOrderActivity activity;

    public HotelOrderFillinFunctionModel(HotelOrderActivity activity) {
        this.parentActivity = activity;
        this.activity = activity;
    }

    public void initView(boolean isRecreate) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** Finds the function's views (the form of the functions that name it so). */
    public void initViews(boolean isRecreate) {
    }

    /** Sets the function's listeners. */
    public void bindEvents() {
    }

    /** The page shows its product: the function asks its own data. */
    public void onPageShown() {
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
