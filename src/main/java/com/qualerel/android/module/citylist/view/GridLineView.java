/*
 * Binds a GridLineItem to a row of three text cells, one per entry of the item's list, and reports
 * taps on a cell. prepareItemView looks up the three cells, and setObject, which needs them, fills
 * the cells in order, hides any cell past the end of the list, highlights the cell whose text
 * equals the item's title, and gives each shown cell a listener. That listener passes the cell's
 * text and the title to the item's listener. Each method returns early when PatchProxy.proxy
 * reports isSupported.
 */
package com.qualerel.android.module.citylist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.citylist.OnLetterItemClickedListener;
import com.qualerel.android.module.citylist.R;
import com.qualerel.android.module.citylist.model.GridLineItem;
import com.qualerel.android.module.citylist.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行三个网格的item
 */
public class GridLineView extends LinearLayout implements ItemView {
    /**
     * Handed to every PatchProxy.proxy call in this class; a supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GridLineView(Context context) {
        this(context, null);
    }

    public GridLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TextView tv_grid_view_item_a, tv_grid_view_item_b, tv_grid_view_item_c;

    @Override
    public void prepareItemView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21006, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_grid_view_item_a = (TextView) findViewById(R.id.tv_grid_view_item_a);
        tv_grid_view_item_b = (TextView) findViewById(R.id.tv_grid_view_item_b);
        tv_grid_view_item_c = (TextView) findViewById(R.id.tv_grid_view_item_c);
    }

    @Override
    public void setObject(Item item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21007, new Class[]{Item.class}, Void.TYPE).isSupported) {
            return;
        }
        final GridLineItem gridLineItem = (GridLineItem) item;
        // Fixes the cell order a, b, c, so cell i always shows entry i of the item's list.
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(tv_grid_view_item_a);
        textViewList.add(tv_grid_view_item_b);
        textViewList.add(tv_grid_view_item_c);

        // Any exception, such as a cell still null because prepareItemView has not run, stops the
        // loop at that cell; earlier cells keep their new state and later ones keep their old
        // state.
        try {
            int gridLineSize = gridLineItem.items.size();
            int textViewListSize = textViewList.size();
            for (int i = 0; i < textViewListSize; i++) {
                // Example: entries ["Beijing", "Shanghai"] with title "Shanghai" give cell a the
                // normal style, cell b the highlight and cell c INVISIBLE.
                if (i <= gridLineSize - 1) {
                    // Final so each listener reports its own cell's text rather than a value from
                    // a later pass of the loop.
                    final String itemValue = gridLineItem.items.get(i);
                    textViewList.get(i).setText(itemValue);
                    textViewList.get(i).setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21008, new Class[]{View.class}, Void.TYPE).isSupported) {
                                OnLetterItemClickedListener onLetterItemClickedListener = gridLineItem.listener;
                                if (onLetterItemClickedListener != null) {
                                    onLetterItemClickedListener.onClicked(itemValue, gridLineItem.title);
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    textViewList.get(i).setVisibility(VISIBLE);

                    // isEmpty is checked first so a null entry never reaches equals; null or empty
                    // entries, and entries that differ from the title, get the normal style.
                    if (TextUtils.isEmpty(itemValue) || !itemValue.equals(gridLineItem.title)) {
                        textViewList.get(i).setBackgroundResource(R.drawable.comment_list_label_up);
                        textViewList.get(i).setTextColor(this.getContext().getResources().getColor(R.color.main_secondary));
                    } else {
                        textViewList.get(i).setBackgroundResource(R.drawable.comment_list_label_down);
                        textViewList.get(i).setTextColor(this.getContext().getResources().getColor(R.color.main_green));
                    }
                } else {
                    // INVISIBLE rather than GONE, so an unused cell still takes up its layout
                    // space; its old listener stays attached but the hidden view receives no taps.
                    textViewList.get(i).setVisibility(INVISIBLE);
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }
}
