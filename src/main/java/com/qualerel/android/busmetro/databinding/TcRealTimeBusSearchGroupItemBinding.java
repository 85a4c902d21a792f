/*
 * Holds the title and description views of a search result row, found by id once when the binding
 * is built. inflate and bind both end in the same constructor, and the data binding hooks do
 * nothing because no variables or observed fields exist here.
 */
package com.qualerel.android.busmetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerel.android.busmetro.R;

/**
 * The views of a search result row (layout tc_real_time_bus_search_group_item).
 */
public class TcRealTimeBusSearchGroupItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;

    protected TcRealTimeBusSearchGroupItemBinding(@NonNull View root) {
        super((DataBindingComponent) null, root, 0);
        // Both lookups search the whole subtree of root and keep the first match.
        titleView = root.findViewById(R.id.bus3_search_title_view);
        descriptionView = root.findViewById(R.id.bus3_search_description_view);
    }

    @NonNull
    public static TcRealTimeBusSearchGroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tc_real_time_bus_search_group_item, parent, false);
        // Only a true flag together with a non-null parent adds the row to parent.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new TcRealTimeBusSearchGroupItemBinding(view);
    }

    @NonNull
    public static TcRealTimeBusSearchGroupItemBinding bind(@NonNull View view) {
        // bind looks the views up again on every call and returns a fresh binding.
        return new TcRealTimeBusSearchGroupItemBinding(view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is refused.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
