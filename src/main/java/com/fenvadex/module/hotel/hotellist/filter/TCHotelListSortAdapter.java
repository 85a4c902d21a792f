/*
 * Supplies the rows of a single-choice sort list. Each row shows an item's sorting name, or 无 when
 * the item or its name is missing. The row whose position equals selectedPos is drawn in the main
 * green color with its check mark shown, and every other row is gray with the check hidden.
 * getSelectedIndex maps already-checked filter items to a position, which the caller passes back
 * through setSelectedPos before the list renders.
 */
package com.fenvadex.module.hotel.hotellist.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velralio.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.FilterItemResult;

import java.util.ArrayList;
import java.util.List;

public class TCHotelListSortAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as an empty list, so the adapter has zero rows when the constructor receives null. A
     * non-null list is kept by reference and is not copied.
     */
    private List<FilterItemResult> sortingItems = new ArrayList<FilterItemResult>();

    public TCHotelListSortAdapter(Context context, List<FilterItemResult> sortingItems) {
        // Both colors are resolved once here, and bind reads them for every row, so they are ready
        // before the first getView.
        this.MAIN_COLOR = context.getResources().getColor(R.color.ih_main_color_green);
        this.COLOR_GRAY = Color.parseColor("#444444");
        if (null != sortingItems) {
            this.sortingItems = sortingItems;
        }

    }

    @Override
    public int getCount() {
        // When PatchProxy.proxy reports the call as supported, its result is returned and the body
        // is skipped. The same guard opens the other guarded methods in this file, each with its
        // own number.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13241, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return null != sortingItems ? sortingItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13242, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return null != sortingItems ? sortingItems.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Returns the position in sortingItems of a checked item, matched on both filter id and type
     * id. It returns -1 when either list is null or empty, or when nothing matches. The inner loop
     * stops at its first match, but the outer loop keeps going, so the last checked item that
     * matches wins. With checked items A then B, where A sits at position 2 and B at 0, the result
     * is 0.
     */
    public int getSelectedIndex(List<FilterItemResult> checkedItems) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checkedItems}, this, changeQuickRedirect, false, 13240, new Class[]{List.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        int selectIndex = -1;
        if (checkedItems == null || checkedItems.size() < 1
                || sortingItems == null || sortingItems.size() < 1) {
            return selectIndex;
        }
        FilterItemResult checkedItem;
        for (int i = 0; i < checkedItems.size(); i++) {
            checkedItem = checkedItems.get(i);
            for (int j = 0; j < sortingItems.size(); j++) {
                FilterItemResult sorting = sortingItems.get(j);
                if (checkedItem.getFilterId() == sorting.getFilterId() && checkedItem.getTypeId() == sorting.getTypeId()) {
                    selectIndex = j;
                    break;
                }
            }
        }

        return selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 13243, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // A row view is inflated only when the list offers no recycled one. A recycled view
        // already carries its ViewHolder in its tag, so both paths rebind the holder to the
        // current position.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ih_hotellist_sortorder_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            viewHolder.bind(position);
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.bind(position);
        }

        return convertView;
    }

    /**
     * Holds the three views of a row. They are looked up once per inflated view and reused when
     * that view is recycled. As an inner class, it reads the adapter's list, colors and
     * selectedPos directly.
     */
    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView typeText;
        public TextView text;
        public CheckedTextView checkBox;

        public ViewHolder(View view) {
            this.typeText = (TextView) view.findViewById(R.id.checklist_item_text_type);
            this.text = (TextView) view.findViewById(R.id.checklist_item_text);
            this.checkBox = (CheckedTextView) view.findViewById(R.id.checklist_item_check);
        }

        public void bind(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13244, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 设置当前position的item数据
            if (sortingItems != null && position < sortingItems.size()) {
                // A position past the list's end, a null item and an empty sorting name all fall
                // back to the text 无.
                FilterItemResult item = sortingItems.get(position);
                if (item != null) {
                    if (StringUtils.isNotEmpty(item.getSortingName())) {
                        this.typeText.setText(item.getSortingName());
                    } else {
                        this.typeText.setText("无");
                    }
                } else {
                    this.typeText.setText("无");
                }
            } else {
                this.typeText.setText("无");
            }

            // Whether the check shows depends only on selectedPos, read at bind time. Calling
            // setSelectedPos alone does not redraw rows already shown; they change only when they
            // are bound again.
            this.checkBox.setCheckMarkDrawable(R.drawable.ih_tc_check_box_single_selected_new);
            if (selectedPos == position) {
                this.typeText.setTextColor(MAIN_COLOR);
                this.text.setTextColor(MAIN_COLOR);
                this.checkBox.setVisibility(View.VISIBLE);
            } else {
                this.typeText.setTextColor(COLOR_GRAY);
                this.text.setTextColor(COLOR_GRAY);
                this.checkBox.setVisibility(View.GONE);
            }
        }
    }

    public int MAIN_COLOR;
    public int COLOR_GRAY;

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPos is called. A value
     * outside 0 to getCount()-1 highlights no row.
     */
    public int selectedPos = 0;

    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

}
