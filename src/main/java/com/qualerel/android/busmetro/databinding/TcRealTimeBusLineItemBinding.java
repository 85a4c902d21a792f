/*
 * Holds the three text views of a bus line row, found by id when the binding is built. Besides its
 * own inflate, bind lets other bindings wrap an already inflated copy of this layout, as the
 * station detail line item does for its included row.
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
 * The views of a line with its next bus (layout tc_real_time_bus_line_item).
 */
public class TcRealTimeBusLineItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView directionView;
    @NonNull
    public final TextView runningView;

    /**
     * No observable fields are tracked, hence the zero count.
     */
    protected TcRealTimeBusLineItemBinding(@NonNull View root) {
        super((DataBindingComponent) null, root, 0);
        // The bus3 ids are looked up under this root only, so a nested copy resolves its own
        // views.
        nameView = root.findViewById(R.id.bus3_line_name_view);
        directionView = root.findViewById(R.id.bus3_line_direction_view);
        runningView = root.findViewById(R.id.bus3_line_running_view);
    }

    @NonNull
    public static TcRealTimeBusLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends its layout params here; the view is added below when asked.
        View view = inflater.inflate(R.layout.tc_real_time_bus_line_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new TcRealTimeBusLineItemBinding(view);
    }

    @NonNull
    public static TcRealTimeBusLineItemBinding bind(@NonNull View view) {
        // When used on an included view, the argument must be that row's root so the lookups stay
        // inside it.
        return new TcRealTimeBusLineItemBinding(view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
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
