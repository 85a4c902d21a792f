/*
 * Shows a grid of selectable TravelType tags and reports the tapped one. The constructor copies
 * the given list and inflates the layout, then initView binds a CommentOptionAdapter to the
 * GridView. Each click marks that position selected in the adapter, redraws the grid and forwards
 * the item to the listener.
 */
package com.qualerel.android.module.comment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.CommentOptionAdapter;
import com.qualerel.android.module.comment.entity.TravelType;
import com.qualerel.android.module.comment.listener.OptionItemClickListener;

import java.util.ArrayList;

/**
 * 评论可选标签layout
 */
public class CommentOptionLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ArrayList<TravelType> optionList;
    private OptionItemClickListener listener;
    private CommentOptionAdapter adapter;

    public CommentOptionLayout(Context context, ArrayList<TravelType> optionList, OptionItemClickListener listener) {
        super(context);
        this.context = context;
        // ArrayList.clone is shallow: the list is copied but the TravelType objects are shared, so
        // adding or removing items in the caller's list later does not change the grid; optionList
        // must not be null.
        this.optionList = (ArrayList<TravelType>) optionList.clone();
        this.listener = listener;
        // Must inflate before initView, which looks up gv_option inside this view.
        LayoutInflater.from(context).inflate(R.layout.comment_option_layout, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21615, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GridView gvOption = (GridView) findViewById(R.id.gv_option);
        adapter = new CommentOptionAdapter(context, optionList);
        gvOption.setAdapter(adapter);
        gvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Enter and exit bracket the click for NetworkBench instrumentation; exit is
                // called on both return paths.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 21616, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                TravelType travelType = adapter.getItem(position);
                // 设置选中属性
                adapter.setSelectedPosition(position);
                // Redraws the grid so the new selected position shows.
                adapter.notifyDataSetChanged();

                // The listener may be null; the selection still updates.
                if (listener != null) {
                    listener.onClick(travelType);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }
}
