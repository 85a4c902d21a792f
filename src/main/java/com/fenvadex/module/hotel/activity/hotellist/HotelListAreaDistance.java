/*
 * Builds the distance filter row in code: a header holding a title and a content text, and below
 * it a horizontally scrolling row with one TextView per distance item. initDistanceData or
 * refreshViewAndData stores the data and the grey flag, then calls render. render clears and
 * rebuilds every item view from each item's select flag. refreshViewAndData writes those select
 * flags onto the item objects themselves, so the caller's list sees the change. Clicks are passed
 * to the item click listener with the row and its index.
 */
package com.fenvadex.module.hotel.activity.hotellist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.Group;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The distance part of the hotel list's area panel: what the distance is measured from (a title and
 * its text, given by the page) and the distance rows ("不限", 1km, ...), greyed when the chosen area
 * type takes no distance.
 */
public class HotelListAreaDistance extends LinearLayout {

    /**
     * getDistanceMeData chooses the content text's selected state on refresh, and setDistanceDesc
     * lets the page fill the two header texts on every render.
     */
    public interface DistanceDescListener {
        boolean getDistanceMeData();

        void setDistanceDesc(TextView titleTextView, TextView contentTextView);
    }

    public interface DistanceItemClickListener {
        void onDistanceItemClick(HotelSearchChildDataInfo childInfo, int curSelIndex);
    }

    /**
     * A row is matched to this by name, and it ends up selected exactly when no other row is.
     */
    private static final String UNLIMITED = "不限";

    private final TextView titleTextView;
    private final TextView contentTextView;
    private final LinearLayout itemRow;
    private DistanceDescListener descListener;
    private DistanceItemClickListener itemClickListener;
    /**
     * Holds the given group itself, not a copy, so the select flags set here land on the caller's
     * objects.
     */
    private List<HotelSearchChildDataInfo> data = new ArrayList<>();
    private boolean grey;

    public HotelListAreaDistance(Context context) {
        this(context, null);
    }

    public HotelListAreaDistance(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        titleTextView = new TextView(context);
        titleTextView.setText("距离");
        contentTextView = new TextView(context);
        contentTextView.setTextColor(colors());
        header.addView(titleTextView);
        header.addView(contentTextView);
        addView(header);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        itemRow = new LinearLayout(context);
        scrollView.addView(itemRow);
        addView(scrollView);
    }

    public void setDistanceDescListener(DistanceDescListener descListener) {
        this.descListener = descListener;
    }

    public void setDistanceItemClickListener(DistanceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void initDistanceData(Group<HotelSearchChildDataInfo> group, boolean grey, boolean distanceMeChecked) {
        // A null group gives an empty list, so render shows no rows.
        data = group == null ? new ArrayList<HotelSearchChildDataInfo>() : group;
        this.grey = grey;
        render(distanceMeChecked);
    }

    /** Marks the rows among the selection chosen ("不限" when none is) and greys them as told. */
    public void refreshViewAndData(List<HotelSearchChildDataInfo> selectedItems, boolean grey) {
        this.grey = grey;
        // Two passes are needed because the "不限" row's state depends on every other row. For
        // example, if selectedItems holds the 3km row, 3km is selected and "不限" is cleared; an
        // empty or null selection clears every row except "不限", which is then selected.
        boolean anyChosen = false;
        for (HotelSearchChildDataInfo row : data) {
            if (!UNLIMITED.equals(row.getName())) {
                row.setSelect(isAmong(row, selectedItems));
                anyChosen |= row.isSelect();
            }
        }
        for (HotelSearchChildDataInfo row : data) {
            if (UNLIMITED.equals(row.getName())) {
                row.setSelect(!anyChosen);
            }
        }
        // The header's selected state comes from the listener, and it is false while no listener
        // is set.
        render(descListener != null && descListener.getDistanceMeData());
    }

    private static boolean isAmong(HotelSearchChildDataInfo row, List<HotelSearchChildDataInfo> selectedItems) {
        if (selectedItems == null) {
            return false;
        }
        for (HotelSearchChildDataInfo item : selectedItems) {
            // A row matches by identity, or by tag equality when the selected item's tag is a
            // FilterItemResult. Null entries are skipped.
            if (item == row || (item != null && item.getTag() instanceof FilterItemResult && item.getTag().equals(row.getTag()))) {
                return true;
            }
        }
        return false;
    }

    private void render(boolean distanceMeChecked) {
        contentTextView.setSelected(distanceMeChecked);
        if (descListener != null) {
            descListener.setDistanceDesc(titleTextView, contentTextView);
        }
        // Each render discards the previous item views and their click listeners before building
        // new ones.
        itemRow.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final HotelSearchChildDataInfo row = data.get(i);
            // Copied into final locals so the click listener reports the row and position this
            // view was built for.
            final int index = i;
            TextView itemView = new TextView(getContext());
            // 10dp is converted to pixels with the screen density; at density 3 this gives 30px.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setText(row.getName());
            itemView.setTextColor(colors());
            itemView.setSelected(row.isSelect());
            // A disabled view takes no clicks, so grey rows never reach itemClickListener.
            itemView.setEnabled(!grey);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onDistanceItemClick(row, index);
                    }
                }
            });
            itemRow.addView(itemView);
        }
    }

    private static ColorStateList colors() {
        // State sets are matched in order, so a disabled view takes the first colour even when it
        // is selected. An enabled, selected view takes the second colour, and any other view takes
        // the third.
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#CCCCCC"), Color.parseColor("#4499FF"), Color.parseColor("#333333")});
    }
}
