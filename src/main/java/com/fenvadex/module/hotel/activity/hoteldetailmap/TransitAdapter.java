/*
 * Lists transit routes in a RecyclerView, one row per TransitRouteLine. setData copies the given
 * routes into the adapter's own list. Each bound row joins the titles of the route's vehicles with
 * " - " and shows the route's duration, cut to whole minutes, through MapUtils.formatDuration.
 */
package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.baidulbs.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The transit routes to the hotel, one row each: the lines ridden and the time the route takes.
 */
public class TransitAdapter extends RecyclerView.Adapter<TransitAdapter.Holder> {
    private final Context context;
    /**
     * The adapter owns this list: setData refills it and never keeps the caller's list.
     */
    private final List<TransitRouteLine> lines = new ArrayList<>();

    public TransitAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TransitRouteLine> data) {
        // Clearing comes first, so a null argument leaves no rows rather than the previous routes.
        lines.clear();
        if (data != null) {
            lines.addAll(data);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.hmap9_transit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TransitRouteLine line = lines.get(position);
        List<String> titles = new ArrayList<>();
        for (TransitRouteLine.TransitStep step : line.getAllStep()) {
            // Steps with no vehicle info, or with an empty title, add nothing, so they leave no
            // empty segment in the joined text.
            if (step.getVehicleInfo() != null && !TextUtils.isEmpty(step.getVehicleInfo().getTitle())) {
                titles.add(step.getVehicleInfo().getTitle());
            }
        }
        // With no titles collected the join gives an empty string, and the row shows only its
        // time.
        holder.title.setText(TextUtils.join(" - ", titles));
        // Integer division drops the remainder: a duration of 125 passes 2, and 59 passes 0.
        holder.time.setText(MapUtils.formatDuration(line.getDuration() / 60));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hmap9_transit_title);
            time = itemView.findViewById(R.id.hmap9_transit_time);
        }
    }
}
