/*
 * Binds a list of mock result items to rows that each show the item's request name. The activity
 * hands over the list through setMockResultList and then calls notifyDataSetChanged. getItemCount
 * reports zero while no list is set, so no rows are bound before then.
 */
package com.velralio.android.hotelcontainer.network.mock.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelcontainer.network.mock.HotelMockResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The adapter uses the raw holder type, so onBindViewHolder casts each holder to
 * HotelMockListHolder, which is the type the normal path of onCreateViewHolder returns.
 */
public class HotelMockListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<HotelMockResponse.AppUserTrackMockResultItem> mockResultList;

    public HotelMockListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores only the reference. Rows update only after the caller calls notifyDataSetChanged, as
     * refreshView in the activity does.
     */
    public void setMockResultList(List<HotelMockResponse.AppUserTrackMockResultItem> mockResultList) {
        this.mockResultList = mockResultList;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2257, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return mockResultList != null ? mockResultList.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 2256, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // RecyclerView passes only positions below getItemCount, and that count is non-zero only
        // when a list is set, so the list is non-null here.
        HotelMockResponse.AppUserTrackMockResultItem item = mockResultList.get(position);
        HotelMockListHolder itemHolder = (HotelMockListHolder) holder;
        itemHolder.requestName.setText(item.getReqName());
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 2255, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }

        // With a null parent, the layout_* attributes on the row's root are not applied, and
        // RecyclerView gives the row default layout parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.hc_hotel_mock_item, null);
        return new HotelMockListHolder(view);
    }

    public static class HotelMockListHolder extends RecyclerView.ViewHolder {
        public TextView requestName;

        public HotelMockListHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so each bind only sets its text.
            requestName = (TextView) itemView.findViewById(R.id.requst_name);
        }
    }
    /**
     * Static field passed to each patch check in this adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
