/*
 * Presents header views, then the rows of an inner adapter, then footer views, as one RecyclerView
 * adapter. getItemViewType maps each position to a header, a row or a footer. onCreateViewHolder
 * turns a header or footer type back into its stored view. onBindViewHolder skips those holders
 * and hands row positions, minus the header count, to the inner adapter.
 */
package com.qualerel.android.module.fendarel.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above and footer views below the rows of an inner adapter. Each header and
 * footer is its own view type; the inner adapter's positions are shifted by the header count.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header n gets type 100000 + n and footer n gets 200000 + n, so onCreateViewHolder can
     * recover the list index from the type alone.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
    }

    public boolean hasHeaderView(View view) {
        return headerViews.contains(view);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    private int getRealItemCount() {
        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return BASE_ITEM_TYPE_HEADER + position;
        }
        // Example with two headers, five rows and one footer: position 7 gives 7 - 2 - 5 = 0,
        // which is type 200000, while position 4 gives -3 and falls through to row 2 of the inner
        // adapter.
        int footerIndex = position - headerViews.size() - getRealItemCount();
        if (footerIndex >= 0) {
            return BASE_ITEM_TYPE_FOOTER + footerIndex;
        }
        return innerAdapter.getItemViewType(position - headerViews.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Footer types are checked first because every footer type is also at least the header
        // base and would otherwise be read as a header index.
        if (viewType >= BASE_ITEM_TYPE_FOOTER && viewType - BASE_ITEM_TYPE_FOOTER < footerViews.size()) {
            return new FixedViewHolder(detach(footerViews.get(viewType - BASE_ITEM_TYPE_FOOTER)));
        }
        if (viewType >= BASE_ITEM_TYPE_HEADER && viewType - BASE_ITEM_TYPE_HEADER < headerViews.size()) {
            return new FixedViewHolder(detach(headerViews.get(viewType - BASE_ITEM_TYPE_HEADER)));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer views are shown as they are, with no binding.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getRealItemCount() + footerViews.size();
    }

    /**
     * A View that still has a parent can't be added to another, so a header or footer is taken out
     * of its old parent before a new holder wraps it.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
