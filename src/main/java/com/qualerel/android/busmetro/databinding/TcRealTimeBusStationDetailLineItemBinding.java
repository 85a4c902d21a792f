/*
 * Wraps the station detail line row, whose only referenced view is an included bus line row. The
 * constructor finds that included view by id and hands it to TcRealTimeBusLineItemBinding.bind, so
 * the name, direction and running views come from the nested binding.
 */
package com.qualerel.android.busmetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerel.android.busmetro.R;

/**
 * The views of a line row of the station detail page (layout tc_real_time_bus_station_detail_line_item).
 */
public class TcRealTimeBusStationDetailLineItemBinding extends ViewDataBinding {

    @NonNull
    public final TcRealTimeBusLineItemBinding line;

    protected TcRealTimeBusStationDetailLineItemBinding(@NonNull View root) {
        super((DataBindingComponent) null, root, 0);
        // The nested bind searches only under the bus3_station_line view, so the outer layout must
        // contain a view with that id that holds the three line views.
        line = TcRealTimeBusLineItemBinding.bind(root.findViewById(R.id.bus3_station_line));
    }

    @NonNull
    public static TcRealTimeBusStationDetailLineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating rebuilds both the outer row and the nested binding in one constructor call.
        View view = inflater.inflate(R.layout.tc_real_time_bus_station_detail_line_item, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new TcRealTimeBusStationDetailLineItemBinding(view);
    }

    @NonNull
    public static TcRealTimeBusStationDetailLineItemBinding bind(@NonNull View view) {
        return new TcRealTimeBusStationDetailLineItemBinding(view);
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
