// Stands in for BaseRecyclerAdapter of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.ui.recyclerview;

import androidx.annotation.NonNull;

import com.midaza.android.framework.app.page.AppPageOwner;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a list of items, each shown by a {@link RViewBindingHolder} that the subclass
 * makes in onCreateViewHolder.
 */
public abstract class BaseRecyclerAdapter<M, VH extends RViewBindingHolder<?, M>> extends RecyclerView.Adapter<VH> {

    protected final AppPageOwner mPageOwner;

    @NonNull
    private List<M> items = new ArrayList<>();

    public BaseRecyclerAdapter(@NonNull AppPageOwner pageOwner) {
        mPageOwner = pageOwner;
    }

    @NonNull
    public List<M> getItems() {
        return items;
    }

    public void setItems(@NonNull List<M> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        M item = items.get(position);
        holder.mModel = item;
        holder.bind(item, position, 0, null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
