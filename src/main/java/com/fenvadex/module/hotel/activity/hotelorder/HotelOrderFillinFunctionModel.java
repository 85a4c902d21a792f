package com.fenvadex.module.hotel.activity.hotelorder;

import android.view.View;

/**
 * A part of the hotel order fill-in page (title, price, additions ...): it finds its views on the
 * page, sets their listeners and asks its data, in that order.
 */
public abstract class HotelOrderFillinFunctionModel {
    /** The currency codes of yuan. */
    protected static final String rmbCurrency = "RMB";
    protected static final String cnyCurrency = "CNY";
    /** The currency of the function's own products (the additions are sold in yuan). */
    protected String currency = rmbCurrency;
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

    /** The page was made again (isReCreate) or its data changed: the part shows itself anew. */
    public void onReCreate(boolean isReCreate) {
    }

    /** The page is going away. */
    public void onDetach() {
    }

    /** Sets the function's listeners (the form of the functions that name it so). */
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

    public String formatString(int resId, Object... args) {
        return getFormatString(resId, args);
    }

    /** The amount without trailing zeros, e.g. 120.5. */
    public String formatPrice(double price) {
        return com.fenvadex.module.hotel.utils.MathUtils.formatPriceTrimmed(price);
    }

    /** The amount with its currency: ¥ for yuan, else the currency's code before it. */
    public String formatCurrencyPrice(double price, String currency) {
        boolean yuan = currency == null || rmbCurrency.equalsIgnoreCase(currency) || cnyCurrency.equalsIgnoreCase(currency);
        return (yuan ? "¥" : currency + " ") + formatPrice(price);
    }

    public void startActivityForResult(android.content.Intent intent, int requestCode) {
        parentActivity.startActivityForResult(intent, requestCode);
    }
}
