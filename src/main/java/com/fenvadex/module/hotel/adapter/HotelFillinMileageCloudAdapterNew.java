/*
 * Lists the fill-in page's mileage entitlements as plain text rows and keeps the choice on the
 * entitlements themselves. setData adopts the caller's list as it is, so each tap's setClick
 * changes the page's own objects. It also takes the consecutive-stay dates from the first type 1
 * entitlement that has day limits. A tap runs onEntitlementClick, which flips the entitlement and
 * unticks the other type 6 ones when ticking a type 6. It then sums the paid mileage and reports
 * the list and the sum to GetEntitlementCloudInfo before redrawing.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.DayUpperLimitInfo;
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.ui.SpecialListView;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the fill-in page's mileage cloud: one entitlement each with the mileage it costs;
 * a tap chooses it or not (one cash entitlement at most) and tells the page the mileage chosen.
 * Three rows show until the list is opened.
 */
public class HotelFillinMileageCloudAdapterNew extends BaseAdapter {
    private static final int FOLDED_COUNT = 3;

    /** What the page does when the entitlements chosen change. */
    public interface GetEntitlementCloudInfo {
        /**
         * Receives the full list and the summed mileage after a tap on any entitlement that is not
         * type 5.
         */
        void getUserMileage(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage);

        /**
         * Receives the same after a tap on a type 5 entitlement, with that entitlement's new
         * ticked state as the last argument.
         */
        void getUserMileageAndFreeRoomEquities(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage, boolean isFreeRoomEquitiesClicked);

        void getbreakfastViewOpen(boolean breakfastViewOpen);

        void updateUserMileageAndFreeRoomEquities(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage, boolean isJiuzhichaoClick);
    }

    /** The nights of the consecutive-stay entitlement and how many of each the user takes. */
    public static class MileageDateAdapter {
        private final List<DayUpperLimitInfo> dayUpperLimitInfo;

        MileageDateAdapter(List<DayUpperLimitInfo> dayUpperLimitInfo) {
            this.dayUpperLimitInfo = dayUpperLimitInfo;
        }

        public List<DayUpperLimitInfo> getDayUpperLimitInfo() {
            return dayUpperLimitInfo;
        }
    }

    private final Context context;
    private final GetEntitlementCloudInfo callback;
    private List<EntitlementCloudInfo> infos = new ArrayList<>();
    private boolean expanded;
    public MileageDateAdapter mileageDateAdapter;

    public HotelFillinMileageCloudAdapterNew(SpecialListView listView, Context context, List<EntitlementCloudInfo> infos, long hasMileage, long mileage,
                                             boolean expanded, boolean viewOpen, boolean highValueUser, GetEntitlementCloudInfo callback) {
        this.context = context;
        this.callback = callback;
        setData(infos, expanded, viewOpen, hasMileage, highValueUser);
    }

    public void setData(List<EntitlementCloudInfo> infos, boolean expanded, boolean viewOpen, long hasMileage, boolean highValueUser) {
        // A null list becomes an empty one, so getCount and the mileage sum work without checks.
        this.infos = infos == null ? new ArrayList<>() : infos;
        this.expanded = expanded;
        // Reset first, so data without a type 1 entitlement that has day limits drops the previous
        // date adapter; with several such entitlements, the first one wins.
        mileageDateAdapter = null;
        for (EntitlementCloudInfo info : this.infos) {
            if (info.getEntitlementType() == 1 && info.getDayUpperLimit() != null) {
                mileageDateAdapter = new MileageDateAdapter(info.getDayUpperLimit());
                break;
            }
        }
    }

    @Override
    public int getCount() {
        // Folded, a list of five shows three rows and a list of two shows both; expanded, a list
        // of five shows all five.
        return expanded ? infos.size() : Math.min(FOLDED_COUNT, infos.size());
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        EntitlementCloudInfo info = infos.get(position);
        int padding = HotelUtils.dp2px(8);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        row.setTextColor(info.isClick() ? Color.parseColor("#FF5555") : Color.parseColor("#333333"));
        // Free entitlements show 0 mileage whatever their total points, matching selectedMileage,
        // which leaves them out of the sum; a chosen row also gets a check mark and red text.
        row.setText((info.isClick() ? "✓ " : "") + info.getTagName() + "  " + (info.isFreeExchange() ? 0 : info.getTotalPoints()) + "里程");
        row.setOnClickListener(v -> onEntitlementClick(info));
        return row;
    }

    private void onEntitlementClick(EntitlementCloudInfo info) {
        boolean click = !info.isClick();
        // Unticking a type 6 changes no other row; ticking one unticks every other type 6
        // entitlement in the list.
        if (click && info.getEntitlementType() == 6) {
            for (EntitlementCloudInfo other : infos) {
                if (other != info && other.getEntitlementType() == 6) {
                    other.setClick(false);
                }
            }
        }
        info.setClick(click);
        // The sum is taken after the flip, so the callback sees the new choice.
        long mileage = selectedMileage();
        if (info.getEntitlementType() == 5) {
            callback.getUserMileageAndFreeRoomEquities(infos, mileage, click);
        } else {
            callback.getUserMileage(infos, mileage);
        }
        notifyDataSetChanged();
    }

    /** The mileage of the chosen entitlements that are not free. */
    private long selectedMileage() {
        long mileage = 0;
        for (EntitlementCloudInfo info : infos) {
            if (info.isClick() && !info.isFreeExchange()) {
                // Chosen entitlements of 500, 200 and a free 300 give 700.
                mileage += info.getTotalPoints();
            }
        }
        return mileage;
    }
}
