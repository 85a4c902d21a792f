/*
 * Reuses the detail row from HotelOrderCostDetailsAdapter unchanged and only switches its text to
 * bold, so both windows share one row layout.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.GetPaymentDetailTextResp;

import java.util.List;

/**
 * The summary lines of an order's cost window: what is paid for and its amount, in bold.
 */
public class HotelOrderCostSummaryAdapter extends HotelOrderCostDetailsAdapter {

    public HotelOrderCostSummaryAdapter(Context context, List<GetPaymentDetailTextResp.CostItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the parent builds a LinearLayout whose two children, title then
        // price, are both TextViews.
        LinearLayout row = (LinearLayout) super.getView(position, convertView, parent);
        for (int i = 0; i < row.getChildCount(); i++) {
            ((TextView) row.getChildAt(i)).setTypeface(Typeface.DEFAULT_BOLD);
        }
        return row;
    }
}
