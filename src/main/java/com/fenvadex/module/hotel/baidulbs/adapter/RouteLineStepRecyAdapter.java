/*
 * Shows a route's steps as rows of plain text: each row is a TextView built in code, and binding
 * sets it to the step's navigation info. The list given to the constructor is kept as is, so its
 * size at each call sets the row count.
 */
package com.fenvadex.module.hotel.baidulbs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvadex.module.hotel.baidulbs.MapBean.RouteBean;
import com.fenvadex.module.hotel.utils.HotelUtils;

import java.util.List;

/**
 * The steps of a route on the navigation page, one line of directions each.
 */
public class RouteLineStepRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<RouteBean.DataBean> steps;

    public RouteLineStepRecyAdapter(Context context, int routeType, List<RouteBean.DataBean> steps) {
        this.context = context;
        this.steps = steps;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int padding = HotelUtils.dp2px(8);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        // An anonymous holder is enough, since binding only casts itemView back to TextView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(steps.get(position).getNavigationInfo());
    }

    @Override
    public int getItemCount() {
        // A null step list shows no rows rather than failing.
        return steps == null ? 0 : steps.size();
    }
}
