/*
 * Fills a grid with string titles and marks as selected the single cell whose position equals the
 * index given to setSelectIndex; with the initial -1 no cell is marked.
 */
package com.qualerel.android.module.fendarel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.R;
import com.qualerel.widget.adapter.BaseArrayAdapter;

public class TabGridViewAdapter extends BaseArrayAdapter<String> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int selectIndex = -1;

    public TabGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 24156, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = convertView;

        // Inflates only when the grid offers no recycled cell to rebind.
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.order_search_grid_item, null);
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getItem(position));
        // Written on every bind, true or false, so a recycled cell never keeps an earlier
        // selection.
        tvTitle.setSelected(position == selectIndex);

        return view;
    }

    /**
     * Only stores the index; cells show the change once the grid redraws them.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
