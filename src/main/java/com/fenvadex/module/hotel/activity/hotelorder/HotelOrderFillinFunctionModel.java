package com.fenvadex.module.hotel.activity.hotelorder;

import android.view.View;

/**
 * A part of the hotel order fill-in page (title, price, additions ...): it finds its views on the
 * page, sets their listeners and asks its data, in that order.
 */
public abstract class HotelOrderFillinFunctionModel {
    protected HotelOrderActivity parentActivity;
    /** The same page; the price, addition, upgrade and credit functions read it by this name. */
    protected HotelOrderActivity activity;

    public HotelOrderFillinFunctionModel(HotelOrderActivity activity) {
        this.parentActivity = activity;
        this.activity = activity;
    }

    public abstract void initView(boolean isRecreate);

    public abstract void initListener();

    public abstract void initData();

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
