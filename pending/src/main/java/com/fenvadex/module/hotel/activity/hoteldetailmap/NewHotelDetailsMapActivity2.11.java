package com.fenvadex.module.hotel.activity.hoteldetailmap;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.velralio.android.hotelcontainer.lbs.HotelLocationManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hoteldetailmap.entity.HotelDetailMapAroundHotelItem;
import com.fenvadex.module.hotel.baidulbs.HotelPoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.MapBean.SelectBean;
import com.fenvadex.module.hotel.baidulbs.MapUtils;
import com.fenvadex.module.hotel.baidulbs.PoiRecyItemClickListener;
import com.fenvadex.module.hotel.baidulbs.adapter.PoiRecyAdapter2;
import com.fenvadex.module.hotel.base.BaseMapActivity;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.tct.hegui.interfaces.IPermissionListener;
import java.util.List;

/**
 * Map screen for one hotel: draws nearby points and plans routes that always start at the hotel
 * and end at a tapped list item.
 */
@NBSInstrumented
public class NewHotelDetailsMapActivity2 extends BaseMapActivity implements View.OnClickListener,IValueSelectorListener,Handler.Callback, OnGetRoutePlanResultListener, IPermissionListener, HotelPoiRecyItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private View end_icon;
    private View start_icon;
    private List<SelectBean> flagList;
    private TextView map_end_location;
    private EditText map_start_location;
    private String selectNearbyType;

    private LatLng m_hotelPoint = null, m_startPoint = null, m_endPoint = null;

    private String address;
    private List<PoiInfo> poiResultList;
    public boolean isSwitch;
    private int routeType;
    private boolean hasPOI;
    private boolean isFromSheShiJiaoTong;
    private final List<Marker> markerList;
    private HotelDetailsResponse m_hotelDetailsInfo;
    private PoiInfo startPoi;
    private PoiInfo endPoi;
    private LinearLayout layoutJiaoTongBack;
    private LinearLayout mapview_trans;
    private boolean isGlobal;
    public boolean isRequesting;


    public void zoomPoi(List<LatLng> latlngs) {
        if (PatchProxy.proxy(new Object[]{latlngs}, this, changeQuickRedirect, false, 8904, new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (mMapView == null) {
            return;
        }

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng coordinate : latlngs) {
            builder.include(coordinate);

        }

        // Stays 0 when mapview_trans is null, so the points are fitted to the full map height.
        int height = 0;
        if (mapview_trans != null) {
            int[] location = new int[2];
            // location[1] is the layout's top edge in window coordinates, so screen height minus
            // it is the strip the layout covers.
            mapview_trans.getLocationInWindow(location);
            height = HotelUtils.getScreenHeight(this) - location[1];//底部布局占用的高度
        }


        // Fits the points into a box 40dp narrower than the map and shorter by 60dp plus the
        // bottom layout. Example: a 1080x1920 px map at density 3, with the layout's top at y=1500
        // on a 1920 screen, gives 960 x (1920-420-180) = 960 x 1320.
        MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mMapView.getWidth() - HotelUtils.dip2px(this, 40), mMapView.getHeight() - height - HotelUtils.dip2px(this, 60));

        mBaiduMap.animateMapStatus(u2);
    }

    public void setMapView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8941, new Class[0], void.class).isSupported) {
            return;
        }
        if (mapview_trans != null) {

            int[] location = new int[2];
            mapview_trans.getLocationInWindow(location);
            int height = HotelUtils.getScreenHeight(this) - location[1];//底部布局占用的高度
            if (mBaiduMap != null) {
                // The bottom padding adds the covered strip to the 20dp margin, so the map centre
                // and controls sit above the bottom layout.
                mBaiduMap.setPadding(

                        HotelUtils.dip2px(this, 20),
                        HotelUtils.dip2px(this, 40),
                        HotelUtils.dip2px(this, 20),
                        HotelUtils.dip2px(this, 20) + height);
            }

        }
    }


    /**
     * 普通情况 Marker点击信息弹窗
     */
    public void popNormalDetailInfo(PoiInfo detailInfo) {
        if (PatchProxy.proxy(new Object[]{detailInfo}, this, changeQuickRedirect, false, 8913, new Class[]{PoiInfo.class},
                void.class).isSupported) {
            return;
        }
        if (detailInfo == null)
            return;

        View view = getLayoutInflater().inflate(
                R.layout.ih_hotel_list_map_destination, null);
        TextView name = (TextView) view
                .findViewById(R.id.hotel_list_map_hotel_name);
        TextView address = (TextView) view
                .findViewById(R.id.hotel_list_map_hotel_details);

        String addString = detailInfo.address == null ? "" : detailInfo.address;
        name.setText(detailInfo.name);
        if (!HotelUtils.isEmptyString(addString))
            address.setText(addString);
        // The window is placed -31dp from the point along y, converted to pixels.
        InfoWindow window = new InfoWindow(view, detailInfo.location, MapUtils.dpToPx(this, -31));
        mBaiduMap.showInfoWindow(window);
        animateToPoint(detailInfo.location);
    }


    public class MyMapLoadCallback implements BaiduMap.OnMapLoadedCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyMapLoadCallback() {
        }

        @Override
        public void onMapLoaded() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8984, new Class[0], void.class).isSupported) {
                return;
            }
            // This runs after the map has loaded, so both layouts have been measured and their
            // heights are real.
            int mHeight = mapview_trans.getHeight() + layoutJiaoTongBack.getHeight();//加上底部布局高度
            NewHotelDetailsMapActivity2.this.setMapView(mHeight);

            // Only one of these draws runs. The flag comes first, then hasPOI, then a valid
            // location in the hotel's city.
            if (isFromSheShiJiaoTong) {
                expandJiaoTongView();
            } else if (hasPOI) {
                drawPoiInfo(true);
            } else if (HotelLocationManager.Companion.getInstanceLazy().hasValidLocation() && locationCityEqualsHotelCity())
                //地图上 如果有定位点，定位点与酒店在同一个城市 则显示poi点
                drawPoiInfo(true);
            // This is applied after the draw above. Values other than "1" to "6" are ignored, and
            // "2" opens the same view as isFromSheShiJiaoTong.
            if (!TextUtils.isEmpty(selectNearbyType)) {
                if (selectNearbyType.equals("1")) {
                    onClickHesuan();
                } else if (selectNearbyType.equals("2")) {
                    expandJiaoTongView();
                } else if (selectNearbyType.equals("3")) {
                    onClickJingdian();
                } else if (selectNearbyType.equals("4")) {
                    onClickFood();
                } else if (selectNearbyType.equals("5")) {
                    onClickEntertainment();
                } else if (selectNearbyType.equals("6")) {
                    onClickShopping();
                }
            }
        }
    }

    public class MyPoiRecyOnItemClickListener implements PoiRecyItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyPoiRecyOnItemClickListener() {
        }

        @Override
        public void onItemClick(View view, int pos) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos)}, this, changeQuickRedirect, false, 8987,
                    new Class[]{View.class, int.class}, void.class).isSupported) {
                return;
            }
            // pos indexes both poiResultList and markerList, so both must keep the adapter's
            // order. Non-empty lists alone do not keep pos in range.
            if (markerList.size() > 0 && poiResultList.size() > 0) {
                popNormalDetailInfo(poiResultList.get(pos));
                updataItemState(pos);
                showAllMarker();
                selectMarker(markerList.get(pos));
            }
        }
    }


    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult result) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult result) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult result) {

    }

    @Override
    public void onValueSelected(int id, Object... params) {

    }


    @Override
    public boolean isScreenshotShare() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapPoiClick(MapPoi arg0) {

    }


    @Override
    public void onRestart() {
        // The begin and end calls wrap super.onRestart() so the instrumentation times the restart
        // itself.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();

    }

    public class MyPoiNavigateClickListener implements PoiRecyAdapter2.PoiNavigateItemClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyPoiNavigateClickListener() {
        }

        @Override
        public void onNavigateHotelItemClick(View view, int pos, HotelDetailMapAroundHotelItem item) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos), item}, this, changeQuickRedirect, false, 8986,
                    new Class[]{View.class, int.class, HotelDetailMapAroundHotelItem.class}, void.class).isSupported) {
                return;
            }
            // Taps are ignored while isRequesting is true, so one route is built at a time.
            if (item == null || isRequesting) {
                return;
            }

            // Tapping the item whose route is already selected toggles it off and clears the start
            // point without building a new route.
            if (flagList != null && flagList.get(pos).getRouteSelected()) {
                updateItemRouteState(pos, flagList.get(pos).getRouteSelected());
                clearStartPoint();
                return;
            }

            updateItemRouteState(pos, flagList.get(pos).getRouteSelected());
            LatLng target;
            if (isGlobal) {
                // isGlobal picks the WGS84 coordinates; otherwise the BD09 coordinates used by the
                // Baidu map are read.
                target = new LatLng(item.getHotelLocationInfo().getLatwgs84(), item.getHotelLocationInfo().getLngwgs84());
            } else {
                target = new LatLng(item.getHotelLocationInfo().getLatbd09(), item.getHotelLocationInfo().getLngbd09());
            }
            // If start and end were swapped, the icons slide back from ±36dp to 0 over 200ms.
            // isSwitch is then reset because the hotel is always the start here.
            if (isSwitch) {
                ObjectAnimator.ofFloat(start_icon, "translationY", HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", -HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
            }
            isSwitch = false;
            // The start is always the hotel point, whatever was entered before.
            m_startPoint = m_hotelPoint;
            startPoi = new PoiInfo();
            startPoi.name = m_hotelDetailsInfo.getHotelName();
            startPoi.location = m_hotelPoint;
            map_start_location.setText(m_hotelDetailsInfo.getHotelName());
            map_end_location.setText(item.getHotelName());
            routeType = 2;

            m_endPoint = target;
            // endPoi is changed in place here, so it must already exist. The other handler creates
            // endPoi and changes startPoi in place instead.
            endPoi.name = item.getHotelName();
            endPoi.location = target;

            // Hides the destination's own marker while its route is shown. The size check skips
            // this when markerList is shorter than the list.
            if (markerList != null && markerList.size() > pos
                    && markerList.get(pos) != null) {
                markerList.get(pos).setVisible(false);
            }
            // Called last, after both points and both labels are set.
            rebuilddRoute();
            recordDetailMapRouteClick(item.getHotelName());

        }

        @Override
        public void onNavigateItemClick(View view, int pos, PoiInfo poi) {
            if (PatchProxy.proxy(new Object[]{view, new Integer(pos), poi}, this, changeQuickRedirect, false,
                    8985, new Class[]{View.class, int.class, PoiInfo.class}, void.class).isSupported) {
                return;
            }
            if (poi == null || isRequesting)
                return;

            // Same toggle-off rule as for hotel items.
            if (flagList != null && flagList.get(pos).getRouteSelected()) {
                updateItemRouteState(pos, flagList.get(pos).getRouteSelected());
                clearStartPoint();
                return;
            }

            updateItemRouteState(pos, flagList.get(pos).getRouteSelected());

            LatLng target = poi.location;

            if (isSwitch) {
                ObjectAnimator.ofFloat(start_icon, "translationY", HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
                ObjectAnimator.ofFloat(end_icon, "translationY", -HotelUtils.dip2px(NewHotelDetailsMapActivity2.this, 36.0F), 0).setDuration(200).start();
            }

            isSwitch = false;
            m_startPoint = m_hotelPoint;
            // A new PoiInfo receives a field-by-field copy, so endPoi is not the list's own
            // instance. Nested objects such as poiDetailInfo and parentPoiInfo are still shared.
            endPoi = new PoiInfo();
            endPoi.address = poi.address;
            endPoi.name = poi.name;
            endPoi.location = poi.location;
            endPoi.area = poi.area;
            endPoi.city = poi.city;
            endPoi.uid = poi.uid;
            endPoi.province = poi.province;
            endPoi.street_id = poi.street_id;
            endPoi.phoneNum = poi.phoneNum;
            endPoi.postCode = poi.postCode;
            endPoi.detail = poi.detail;
            endPoi.type = poi.type;
            endPoi.hasCaterDetails = poi.hasCaterDetails;
            endPoi.isPano = poi.isPano;
            endPoi.poiDetailInfo = poi.poiDetailInfo;
            endPoi.direction = poi.direction;
            endPoi.distance = poi.distance;
            endPoi.parentPoiInfo = poi.parentPoiInfo;
            map_start_location.setText(m_hotelDetailsInfo.getHotelName());
            // The label is read from poiResultList at pos, not from poi, so the list must line up
            // with the adapter.
            map_end_location.setText(poiResultList.get(pos).getName());
            routeType = 2;

            m_endPoint = target;
            // startPoi is changed in place here, so it must already exist.
            startPoi.name = m_hotelDetailsInfo.getHotelName();
            startPoi.address = m_hotelDetailsInfo.getAddress();
            startPoi.location = m_hotelPoint;

            if (markerList != null && markerList.size() > pos
                    && markerList.get(pos) != null) {
                markerList.get(pos).setVisible(false);
            }
            rebuilddRoute();
            recordDetailMapRouteClick(poi.name);
        }
    }

}
