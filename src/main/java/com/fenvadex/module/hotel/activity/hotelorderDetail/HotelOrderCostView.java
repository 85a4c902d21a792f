/*
 * Holds two list views, one for the cost summary and one for the cost detail rows, inflated from a
 * layout added as this LinearLayout's child. showCostInfo builds a fresh adapter for each list on
 * every call, replacing any earlier data.
 */
package com.fenvadex.module.hotel.activity.hotelorderDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.adapter.HotelOrderCostDetailsAdapter;
import com.fenvadex.module.hotel.adapter.HotelOrderCostSummaryAdapter;
import com.fenvadex.module.hotel.entity.GetPaymentDetailTextResp;
import com.fenvadex.module.hotel.ui.SpecialListView;

public class HotelOrderCostView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final View contentView;
    private SpecialListView summaryListView;
    private SpecialListView detailsListView;

    /**
     * The shorter constructors chain to the three-argument one, so the layout is inflated and the
     * views bound whichever constructor is used.
     */
    public HotelOrderCostView(Context context) {
        this(context, null);
    }

    public HotelOrderCostView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelOrderCostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with a null parent drops the layout root's own layout_ attributes. The child
        // therefore gets LinearLayout's default params from addView.
        contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop_container, null);
        addView(contentView);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        summaryListView = contentView.findViewById(R.id.hotel_order_cost_pop_details_summary);
        detailsListView = contentView.findViewById(R.id.hotel_order_cost_pop_details_list);
    }

    /**
     * data is dereferenced without a check, so it must be non-null; HotelOrderCostPop.setCostData
     * returns early on null before calling here.
     */
    public void showCostInfo(GetPaymentDetailTextResp data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10694, new Class[]{GetPaymentDetailTextResp.class}, Void.TYPE).isSupported) {
            return;
        }
        HotelOrderCostSummaryAdapter summaryAdapter = new HotelOrderCostSummaryAdapter(context,data.getSumary());
        summaryListView.setAdapter(summaryAdapter);

        HotelOrderCostDetailsAdapter detailsAdapter = new HotelOrderCostDetailsAdapter(context,data.getDetails());
        detailsListView.setAdapter(detailsAdapter);
    }
}
