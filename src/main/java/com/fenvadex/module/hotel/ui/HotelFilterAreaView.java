/*
 * Shows one flat list of area rows as two scrolling columns. The left column holds the group
 * names, taken from each row's parent name in first-seen order; the right column holds the rows of
 * the current group. initData picks the current group from the first selected row not named
 * UNLIMITED, falls back to the first row's group, and tells the listener when there is no data. A
 * row tap is only reported to the listener; selection flags change only in refreshViewAndData,
 * which sets them from a list passed in. Every render rebuilds both columns from scratch.
 */
package com.fenvadex.module.hotel.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvadex.module.hotel.entity.FilterItemResult;
import com.fenvadex.module.hotel.entity.Group;
import com.fenvadex.module.hotel.entity.HotelSearchChildDataInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The area panel of the hotel list's filters: the groups (trade areas, districts, ...) on the left,
 * the rows of the chosen group on the right; a tap on a row goes to the listener.
 */
public class HotelFilterAreaView extends LinearLayout {

    public interface OnHotelAreaViewListener {
        void exeNoAreaData();

        void exeSelectLeaf(HotelSearchChildDataInfo childInfo);
    }

    /**
     * Rows with this name are handled apart: they are skipped when picking the current group, and
     * refreshViewAndData works out their selection from the group's other rows.
     */
    private static final String UNLIMITED = "不限";

    private final LinearLayout groupColumn;
    private final LinearLayout rowColumn;
    private OnHotelAreaViewListener listener;
    /**
     * The rows are stored as given, so setSelect changes flags on the same row objects the caller
     * holds.
     */
    private List<HotelSearchChildDataInfo> data = new ArrayList<>();
    private String currentGroup;

    public HotelFilterAreaView(Context context) {
        this(context, null);
    }

    public HotelFilterAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Weights 2 and 3 give the left column two fifths of the width and the right column three
        // fifths.
        groupColumn = addColumn(2);
        rowColumn = addColumn(3);
    }

    private LinearLayout addColumn(float weight) {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        scrollView.addView(column);
        addView(scrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return column;
    }

    public void setOnSelectLeafListener(OnHotelAreaViewListener listener) {
        this.listener = listener;
    }

    public void initData(Group<HotelSearchChildDataInfo> group) {
        // A null group becomes an empty list, so render and refreshViewAndData can always loop
        // over data.
        data = group == null ? new ArrayList<HotelSearchChildDataInfo>() : group;
        currentGroup = null;
        if (data.isEmpty()) {
            if (listener != null) {
                // With no data render is not called, so the columns keep whatever they showed
                // before.
                listener.exeNoAreaData();
            }
            return;
        }
        for (HotelSearchChildDataInfo row : data) {
            if (row.isSelect() && !UNLIMITED.equals(row.getName())) {
                currentGroup = row.getParentName();
                break;
            }
        }
        if (currentGroup == null) {
            // Example: with rows A/UNLIMITED (selected), A/x and B/y (selected), the current group
            // is B; with nothing selected it is A.
            currentGroup = data.get(0).getParentName();
        }
        render();
    }

    /** Marks the rows among the selection chosen; a group's "不限" row is chosen when none of its rows is. */
    public void refreshViewAndData(List<HotelSearchChildDataInfo> selectedItems) {
        // Ordinary rows are set first because the second pass reads their flags through hasChosen.
        for (HotelSearchChildDataInfo row : data) {
            if (!UNLIMITED.equals(row.getName())) {
                row.setSelect(isAmong(row, selectedItems));
            }
        }
        for (HotelSearchChildDataInfo row : data) {
            if (UNLIMITED.equals(row.getName())) {
                row.setSelect(!hasChosen(row.getParentName()));
            }
        }
        render();
    }

    private static boolean isAmong(HotelSearchChildDataInfo row, List<HotelSearchChildDataInfo> selectedItems) {
        if (selectedItems == null) {
            return false;
        }
        for (HotelSearchChildDataInfo item : selectedItems) {
            // A match is the same object or, when the selected item's tag is a FilterItemResult,
            // an equal tag; other tag types match only the same object.
            if (item == row || (item != null && item.getTag() instanceof FilterItemResult && item.getTag().equals(row.getTag()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the group has a selected row other than its UNLIMITED one.
     */
    private boolean hasChosen(String groupName) {
        for (HotelSearchChildDataInfo row : data) {
            if (TextUtils.equals(groupName, row.getParentName()) && row.isSelect() && !UNLIMITED.equals(row.getName())) {
                return true;
            }
        }
        return false;
    }

    private void render() {
        groupColumn.removeAllViews();
        rowColumn.removeAllViews();
        List<String> groups = new ArrayList<>();
        for (final HotelSearchChildDataInfo row : data) {
            final String groupName = row.getParentName();
            if (!groups.contains(groupName)) {
                groups.add(groupName);
                // A group is shown selected when it is current or has a selected row, so several
                // groups can be highlighted at once.
                TextView groupView = cell(groupName, TextUtils.equals(groupName, currentGroup) || hasChosen(groupName));
                groupView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A group tap changes only the current group and redraws; no listener is
                        // told.
                        currentGroup = groupName;
                        render();
                    }
                });
                groupColumn.addView(groupView);
            }
            // Right-column rows keep the order they have in the data.
            if (TextUtils.equals(groupName, currentGroup)) {
                TextView rowView = cell(row.getName(), row.isSelect());
                rowView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The row is passed as it is; its select flag is not changed here.
                            listener.exeSelectLeaf(row);
                        }
                    }
                });
                rowColumn.addView(rowView);
            }
        }
    }

    private TextView cell(String text, boolean selected) {
        TextView textView = new TextView(getContext());
        // 12dp of padding, for example 36px at density 3, truncated to an int.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        // The text colour follows the selected state: the first colour when selected, the second
        // otherwise, because the empty state set matches any state.
        textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#4499FF"), Color.parseColor("#333333")}));
        textView.setSelected(selected);
        return textView;
    }
}
