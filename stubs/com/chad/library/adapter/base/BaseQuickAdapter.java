// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry serves: only the
// members the app calls. A RecyclerView adapter over a list that inflates one item layout and hands
// each item to convert(), after the header views added to it (each in its own row above the items).
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    protected List<T> mData;

    private static final int HEADER_TYPE = 0x10000000;
    private final List<View> headerViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /** Hears a click on an item's view, with the item's position. */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Hears a long click on an item's view, with the item's position; true when it is consumed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE) {
            return (K) new BaseViewHolder(headerViews.get(viewType - HEADER_TYPE));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (position < headerViews.size()) {
            return;
        }
        convert(holder, mData.get(position - headerViews.size()));
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, at - headerViews.size());
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                int at = holder.getAdapterPosition();
                return at != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(this, v, at - headerViews.size());
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerViews.size() ? HEADER_TYPE + position : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Adds a view in its own row below the headers added before it, above the items. */
    public void addHeaderView(View header) {
        headerViews.add(header);
        notifyDataSetChanged();
    }

    /** The number of header rows above the items. */
    public int getHeaderLayoutCount() {
        return headerViews.size();
    }

    public List<T> getData() {
        return mData;
    }

    /** Shows the given list in place of the current one. */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + mData.size();
    }
}
