/*
 * Shows a string array as one text row each. setTextSizeSPContent changes the text size, and
 * setBlodContentIndex picks at most one bold row. Both setters are read in getView, so rows drawn
 * after a change pick it up.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvadex.module.hotel.utils.HotelUtils;

/**
 * The rows of a round-cornered text window: one text each, one of them bold.
 */
public class HotelWindowRoundAdapter extends BaseAdapter {
    private final Context context;
    private final String[] contents;
    private final boolean showDivider;
    private float textSizeSP = 13f;
    /**
     * -1 matches no position, so no row is bold until an index is set.
     */
    private int boldIndex = -1;

    public HotelWindowRoundAdapter(Context context, String[] contents, boolean showDivider) {
        this.context = context;
        this.contents = contents;
        this.showDivider = showDivider;
    }

    public void setTextSizeSPContent(float textSizeSP) {
        this.textSizeSP = textSizeSP;
    }

    public void setBlodContentIndex(int index) {
        this.boldIndex = index;
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return contents == null ? 0 : contents.length;
    }

    @Override
    public Object getItem(int position) {
        return contents[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // showDivider only changes the padding: 16dp at the sides and 8dp top and bottom with it,
        // 8dp and 4dp without.
        int padding = HotelUtils.dp2px(showDivider ? 8 : 4);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSP);
        // Every row resets its typeface, so a reused bold view turns plain again.
        text.setTypeface(position == boldIndex ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        text.setText(contents[position]);
        return text;
    }
}
