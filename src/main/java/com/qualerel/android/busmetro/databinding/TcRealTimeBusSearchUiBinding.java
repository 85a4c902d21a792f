/*
 * Holds the search input, result list and empty view of the real-time bus search page, each found
 * once by id when the binding is built. inflate creates the page layout first, bind wraps an
 * existing view, and the data binding hooks are inert because no variables or observed fields
 * exist.
 */
package com.qualerel.android.busmetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerel.android.busmetro.R;

/**
 * The views of the real-time bus search page (layout tc_real_time_bus_search_ui).
 */
public class TcRealTimeBusSearchUiBinding extends ViewDataBinding {

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final TextView emptyView;

    protected TcRealTimeBusSearchUiBinding(@NonNull View root) {
        super((DataBindingComponent) null, root, 0);
        // The fields keep the views found here; a view swapped into the layout later is not picked
        // up.
        searchInput = root.findViewById(R.id.bus3_search_input);
        resultList = root.findViewById(R.id.bus3_search_result_list);
        emptyView = root.findViewById(R.id.bus3_search_empty_view);
    }

    @NonNull
    public static TcRealTimeBusSearchUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against parent for its params, but without attaching it.
        View view = inflater.inflate(R.layout.tc_real_time_bus_search_ui, parent, false);
        if (attachToParent && parent != null) {
            // Attachment happens only for a true flag and a non-null parent.
            parent.addView(view);
        }
        return new TcRealTimeBusSearchUiBinding(view);
    }

    @NonNull
    public static TcRealTimeBusSearchUiBinding bind(@NonNull View view) {
        return new TcRealTimeBusSearchUiBinding(view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variable is accepted.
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
