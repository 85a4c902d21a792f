// Stands in for RViewBindingHolder of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.ui.recyclerview;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midaza.android.framework.app.page.AppPageOwner;

import java.util.List;

/**
 * A RecyclerView row made from a binding, on a page; {@link BaseRecyclerAdapter} hands it its item.
 *
 * @param <VB> the row's binding
 * @param <M>  the item type
 */
public abstract class RViewBindingHolder<VB extends ViewDataBinding, M> extends RecyclerView.ViewHolder {

    public final AppPageOwner mPageOwner;

    public final VB mBinding;

    public final Context context;

    /** The item the row shows now. */
    @Nullable
    public M mModel;

    public RViewBindingHolder(@NonNull AppPageOwner pageOwner, @NonNull VB binding) {
        super(binding.getRoot());
        mPageOwner = pageOwner;
        mBinding = binding;
        context = binding.getRoot().getContext();
    }

    @NonNull
    public VB getBinding() {
        return mBinding;
    }

    /** Shows the item at the position; offsetTotal is the number of rows before the items. */
    public abstract void bind(@Nullable M model, int position, int offsetTotal, @Nullable List<Object> payloads);
}
