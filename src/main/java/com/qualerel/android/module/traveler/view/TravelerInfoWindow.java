/*
 * Shows a title and a content text inside a scroll view, inflated from traveler_info_window in the
 * constructor before initView looks up the children. setWindowView fills both labels in one call.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;

/**
 * 显示标题和内容的出行人window view
 */
public class TravelerInfoWindow extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ScrollView mScrollView;
    private TextView mTvTitle;
    private TextView mTvContent;

    public TravelerInfoWindow(Context context) {
        super(context);
        // Inflation must come before initView, because findViewById there only finds children that
        // have already been added.
        inflate(getContext(), R.layout.traveler_info_window, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28984, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mScrollView = findViewById(R.id.sv_traveler_window);
        mTvTitle = findViewById(R.id.tv_traveler_window_title);
        mTvContent = findViewById(R.id.tv_traveler_window_content);
    }

    public void setWindowView(String title, String content) {
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 28985, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty values are skipped, so the label keeps its previous text instead of being
        // cleared.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }
}
