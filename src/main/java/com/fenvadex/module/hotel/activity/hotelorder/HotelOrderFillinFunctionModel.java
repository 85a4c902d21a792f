package com.fenvadex.module.hotel.activity.hotelorder;

import android.view.View;

/**
 * A part of the hotel order fill-in page (title, price, additions ...): it finds its views on the
 * page, sets their listeners and asks its data, in that order.
 */
public abstract class HotelOrderFillinFunctionModel {
    protected HotelOrderActivity parentActivity;

    public HotelOrderFillinFunctionModel(HotelOrderActivity activity) {
        this.parentActivity = activity;
    }

    public void initView(boolean isRecreate) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** The page was made again (isReCreate) or its data changed: the part shows itself anew. */
    public void onReCreate(boolean isReCreate) {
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
