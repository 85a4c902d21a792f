/*
 * Turns each cost item into a horizontal row of its title and price. getView builds a new
 * LinearLayout on every call, ignoring convertView. HotelOrderCostSummaryAdapter relies on that
 * shape when it reuses the row.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.GetPaymentDetailTextResp;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.List;

/**
 * The detail lines of an order's cost window: each item and its amount.
 */
public class HotelOrderCostDetailsAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetPaymentDetailTextResp.CostItem> items;

    public HotelOrderCostDetailsAdapter(Context context, List<GetPaymentDetailTextResp.CostItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        int padding = HotelUtils.dp2px(8);
        // The sides get twice the 8dp padding of top and bottom: 16dp against 8dp.
        row.setPadding(padding * 2, padding, padding * 2, padding);
        GetPaymentDetailTextResp.CostItem item = items.get(position);
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        // A zero width with weight 1 lets the title take all the space the price leaves, so prices
        // line up at the row's end.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView price = new TextView(context);
        price.setText(item.getPrice());
        row.addView(price);
        return row;
    }
}
