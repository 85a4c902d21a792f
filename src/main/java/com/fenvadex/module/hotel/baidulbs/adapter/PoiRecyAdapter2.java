/*
 * Fills a RecyclerView that shows either Baidu points of interest or surrounding hotels, picked by
 * intentType: 8 uses hotelItems, any other value uses poiInfos. A parallel selectList gives each
 * position its highlight and route-button state, so it must be at least as long as the active
 * list. onCreateViewHolder builds every row from one layout, MyViewHolder.bindData fills it, and
 * onBindViewHolder wires row taps and route-button taps to optional listeners. updateData swaps
 * the lists and the mode together, then redraws every row. Each row also shows the straight-line
 * distance from startPoint.
 */
package com.fenvadex.module.hotel.baidulbs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapBean.SelectBean;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.baidulbs.PoiRecyItemClickListener;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图POI及周边酒店列表适配器
 */

public class PoiRecyAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used in every mode except 8; updateData replaces the reference, it does not copy the list.
     */
    private List<PoiInfo> poiInfos;
    /**
     * Public, and read by the route-button handler in every mode, so any non-null value changes
     * which listener method fires.
     */
    public List<HotelDetailMapAroundHotelItem> hotelItems;
    private final Context context;
    private final HotelDetailsResponse hotelDetails;
    private final LatLng startPoint;
    /**
     * Starts at 0, but the constructor always overwrites it with the caller's mode.
     */
    private int intentType = 0;
    private PoiRecyItemClickListener itemClickListener;
    private HotelPoiRecyItemClickListener hotelItemClickListener;
    private PoiNavigateItemClickListener navigateItemClickListener;
    /**
     * Indexed by adapter position and stored by reference, so changes the caller makes show on the
     * next bind.
     */
    private List<SelectBean> selectList = new ArrayList<SelectBean>();
    /**
     * When true, a PoiInfo with a non-empty tag shows it in tagView.
     */
    private boolean global = false;

    public PoiRecyAdapter2(Context context, List<PoiInfo> poiInfos, List<HotelDetailMapAroundHotelItem> hotelItems, List<SelectBean> selectList, LatLng startPoint, HotelDetailsResponse hotelDetails, int intent_type, boolean mIsGlobal) {
        this.poiInfos = poiInfos;
        this.hotelItems = hotelItems;
        this.selectList = selectList;
        this.hotelDetails = hotelDetails;
        this.intentType = intent_type;
        this.context = context;
        this.startPoint = startPoint;
        this.global = mIsGlobal;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11547, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Counts only the list for the current mode, and a null list gives 0 rows. Example: mode 8
        // with hotelItems null shows nothing even if poiInfos has entries.
        if (intentType == 8) {
            if (hotelItems != null) {
                return hotelItems.size();
            } else {
                return 0;
            }

        } else {
            if (poiInfos != null) {
                return poiInfos.size();
            } else {
                return 0;
            }
        }
    }

    public void updateData(List<PoiInfo> addrList,
                           List<HotelDetailMapAroundHotelItem> mSurroundingHotelList,
                           List<SelectBean> list,
                           int intent_type, boolean mIsGlobal) {
        if (PatchProxy.proxy(new Object[]{addrList, mSurroundingHotelList, list, new Integer(intent_type), new Byte(mIsGlobal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11548,
                new Class[]{List.class, List.class, List.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // All five values are replaced before notifyDataSetChanged, so the next bind sees a
        // matching mode, list and selection state; a full change rebinds every visible row.
        this.poiInfos = addrList;
        this.hotelItems = mSurroundingHotelList;
        this.selectList = list;
        this.intentType = intent_type;
        this.global = mIsGlobal;
        notifyDataSetChanged();
    }

    public void setHotelItemClickListener(HotelPoiRecyItemClickListener listener) {
        this.hotelItemClickListener = listener;
    }

    public void setNavigateItemClickListener(PoiNavigateItemClickListener listener) {
        this.navigateItemClickListener = listener;
    }

    public void setItemClickListener(PoiRecyItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 11546, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder h = ((MyViewHolder) holder);
        h.bindData(position);
        // Listeners are reset on each bind because a recycled holder keeps the previous row's
        // listener; this one captures the position it was bound at.
        h.routeLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls must stay paired, so every return path
                // below calls onClickEventExit first.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11549, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A non-null hotelItems wins whatever intentType is. An empty but non-null hotel
                // list dispatches nothing and does not fall back to poiInfos. The size checks
                // guard against a list that shrank after binding.
                if (hotelItems != null) {
                    if (hotelItems.size() > 0) {
                        if (navigateItemClickListener != null && position < hotelItems.size()) {
                            navigateItemClickListener.onNavigateHotelItemClick(v, position, hotelItems
                                    .get(position));
                        }
                    }

                } else {
                    if (poiInfos != null && poiInfos.size() > 0) {
                        if (navigateItemClickListener != null && position < poiInfos.size()) {
                            navigateItemClickListener.onNavigateItemClick(v, position, poiInfos
                                    .get(position));
                        }
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11550, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Row taps read holder.getPosition() at click time, not the captured position, so
                // a row that moved since binding reports where it is now; only the index is passed
                // on.
                if (intentType == 8) {
                    if (hotelItemClickListener != null) {
                        int i = holder.getPosition();
                        hotelItemClickListener.onHotelPoiRecyItemClick(v, i);
                    }
                } else {
                    if (itemClickListener != null) {
                        int i = holder.getPosition();
                        itemClickListener.onItemClick(v, i);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(i)}, this, changeQuickRedirect, false, 11545, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // One layout serves both modes; bindData switches panels on each row.
        View view = View.inflate(context, R.layout.ih_hotel_map_poi_item_2, null);
        return new MyViewHolder(view);
    }

    /**
     * 点击导航控件
     */
    public interface PoiNavigateItemClickListener {
        /**
         * The POI method fires for poiInfos rows and the hotel method for hotelItems rows, each
         * with the position and the item at it.
         */
        public void onNavigateItemClick(View view, int i, PoiInfo poiInfos);

        public void onNavigateHotelItemClick(View view, int i, HotelDetailMapAroundHotelItem hotelItems);
    }

    /**
     * Caches a row's views once and fills them from the adapter's current lists, mode and
     * selection state, which it reads directly as an inner class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView detailView;
        private final TextView routeLineView;
        private final TextView indexView;
        private final TextView indexView2;
        private final RelativeLayout itemLayout;

        private final TextView priceView;
        private final TextView gradeView;
        private final TextView numberView;
        private final TextView locationView;
        private final LinearLayout judgeParentLayout;
        private final LinearLayout priceParentLayout;
        private TextView tagView;

        public MyViewHolder(View itemView) {
            super(itemView);
            // These defaults give the POI look: first index shown, second hidden, rating and price
            // panels gone, price text 0. bindData sets each of them again because a recycled
            // holder may still carry the hotel look.
            indexView = (TextView) itemView.findViewById(R.id.hotel_map_poi_item_index);
            indexView.setVisibility(View.VISIBLE);
            indexView2 = (TextView) itemView.findViewById(R.id.hotel_map_poi_item_index2);
            indexView2.setVisibility(View.INVISIBLE);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            detailView = (TextView) itemView.findViewById(R.id.tv_detail);
            routeLineView = (TextView) itemView.findViewById(R.id.tv_routeline);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_poi_item);
            /*价格浮窗*/
            priceView = (TextView) itemView.findViewById(R.id.hotel_poi_item_map_judge_price);
            tagView = itemView.findViewById(R.id.tv_tag);
            /*评分浮窗*/
            gradeView = (TextView) itemView.findViewById(R.id.hotel_poi_item_map_judge_grade);
            /*评论数*/
            numberView = (TextView) itemView.findViewById(R.id.hotel_poi_item_map_judge_number);
            /*简短描述信息*/
            locationView = (TextView) itemView.findViewById(R.id.hotel_poi_item_map_judge_location);
            priceView.setText("0");
            judgeParentLayout = (LinearLayout) itemView.findViewById(R.id.hotel_poi_item_map_judge_parent);
            judgeParentLayout.setVisibility(View.GONE);
            priceParentLayout = (LinearLayout) itemView.findViewById(R.id.hotel_poi_item_map_judge_price_parent);
            priceParentLayout.setVisibility(View.GONE);

        }

        public void bindData(final int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 11551, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Row numbers start at 1: position 0 shows "1".
            indexView.setText((position + 1) + "");
            // A selectList shorter than the active list throws IndexOutOfBoundsException here, and
            // a null one throws NullPointerException.
            if (selectList.get(position).getSelected()) {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ih_color_FAFAFA));
            } else {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ih_common_white));
            }
            // Each branch sets both the selected state and the text color so a recycled row does
            // not keep the last row's look.
            if (selectList.get(position).getRouteSelected()) {
                routeLineView.setSelected(true);
                routeLineView.setTextColor(context.getResources().getColor(R.color.ih_main_color));
            } else {
                routeLineView.setSelected(false);
                routeLineView.setTextColor(context.getResources().getColor(R.color.ih_common_black));
            }
            //目的地数据填充
            if (intentType == 8) {
                // Hotel rows show the price and rating panels and move the number to indexView2.
                // INVISIBLE hides the first index but keeps its space.
                if (hotelItems != null && hotelItems.size() > 0) {
                    judgeParentLayout.setVisibility(View.VISIBLE);
                    priceParentLayout.setVisibility(View.VISIBLE);
                    tagView.setVisibility(View.GONE);
                    indexView.setVisibility(View.INVISIBLE);
                    indexView2.setVisibility(View.VISIBLE);
                    indexView2.setText((position + 1) + "");
                    nameView.setText(hotelItems.get(position)
                            .getHotelName());
                    // Concatenating with "" shows whatever getCurrentPrice returns in its string
                    // form.
                    priceView.setText(hotelItems.get(position).getCurrentPrice() + "");
                    gradeView.setText(hotelItems.get(position)
                            .getHotelScore());
                    numberView.setText(hotelItems.get(position).getHotelCommentShowDesc());
                    locationView.setText(hotelItems.get(position).getHotelCenterExtraContent());

                } else {
                    // With no hotel data, mode 8 falls back to the POI look and reads poiInfos at
                    // the same position.
                    judgeParentLayout.setVisibility(View.GONE);
                    priceParentLayout.setVisibility(View.GONE);
                    indexView.setVisibility(View.VISIBLE);
                    indexView2.setVisibility(View.INVISIBLE);
                    nameView.setText(poiInfos.get(position).name);
                    // The tag shows only when global is set and TextUtils.isEmpty reports it
                    // non-empty; a null tag counts as empty.
                    if (global && !TextUtils.isEmpty(poiInfos.get(position).getTag())) {
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setText(poiInfos.get(position).getTag());
                    } else {
                        tagView.setVisibility(View.GONE);
                    }
                }

            } else {
                if (global && !TextUtils.isEmpty(poiInfos.get(position).getTag())) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(poiInfos.get(position).getTag());
                } else {
                    tagView.setVisibility(View.GONE);
                }
                // Every toggled view is set in each branch because rows are recycled between
                // modes.
                judgeParentLayout.setVisibility(View.GONE);
                priceParentLayout.setVisibility(View.GONE);
                indexView.setVisibility(View.VISIBLE);
                indexView2.setVisibility(View.INVISIBLE);
                nameView.setText(poiInfos.get(position).name);
            }
            double distance;
            if (intentType == 8
                    && hotelItems != null
                    && hotelItems.size() > 0) {
                // Hotels use the WGS84 latitude and longitude from getHotelLocationInfo; the POI
                // path below uses PoiInfo.location as it is.
                LatLng latLng = new LatLng(hotelItems.get(position).getHotelLocationInfo().getLatwgs84(), hotelItems.get(position).getHotelLocationInfo().getLngwgs84());
                // DistanceUtil.getDistance gives meters, so dividing by 1000 gives km. For
                // example, 650 m gives 0.65, which is under 1, so the text is 直线距离650m. 999.9 m
                // gives 0.9999 and is cut to 999m. 2345 m gives 2.345, which
                // MapUtils.formatDistance formats before the km suffix.
                distance = DistanceUtil.getDistance(startPoint, latLng) / 1000;
                if (distance < 1) {
                    detailView.setText("直线距离" + (int) (distance * 1000) + "m");
                } else {
                    detailView.setText("直线距离" + MapUtils.formatDistance(distance) + "km");
                }
                // Returning here stops the POI distance below from also running for a hotel row.
                return;
            }
            // Reached for every non-hotel case, including mode 8 with no hotel data; startPoint
            // and the PoiInfo location go straight to DistanceUtil.
            distance = DistanceUtil.getDistance(startPoint, poiInfos.get(position).location) / 1000;
            if (distance < 1) {
                detailView.setText("直线距离" + (int) (distance * 1000) + "m");
            } else {
                detailView.setText("直线距离" + MapUtils.formatDistance(distance) + "km");
            }
        }
    }
}
