/*
 * Holds the station name, map, line count and line list views of the station detail page, looked
 * up by id when the binding is built. The map is an AMap MapView; the binding only finds it and
 * forwards none of its lifecycle calls, so the hosting page must drive it. inflate and bind both
 * lead to the one constructor, and the data binding hooks are inert.
 */
package com.qualerel.android.busmetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.amap.api.maps.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerel.android.busmetro.R;

/**
 * The views of the station detail page (layout tc_real_time_bus_station_detail).
 */
public class TcRealTimeBusStationDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView stationNameView;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final TextView lineCountView;
    @NonNull
    public final RecyclerView lineList;

    protected TcRealTimeBusStationDetailBinding(@NonNull View root) {
        super((DataBindingComponent) null, root, 0);
        stationNameView = root.findViewById(R.id.bus3_station_name_view);
        mapView = root.findViewById(R.id.bus3_station_map_view);
        lineCountView = root.findViewById(R.id.bus3_station_line_count_view);
        // The line list is only found here; its adapter and layout manager come from the caller.
        lineList = root.findViewById(R.id.bus3_station_line_list);
    }

    @NonNull
    public static TcRealTimeBusStationDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.tc_real_time_bus_station_detail, parent, false);
        // A true flag adds the view to parent only when parent is non-null.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return new TcRealTimeBusStationDetailBinding(view);
    }

    @NonNull
    public static TcRealTimeBusStationDetailBinding bind(@NonNull View view) {
        return new TcRealTimeBusStationDetailBinding(view);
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
        // Always reports that no bindings are pending.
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
