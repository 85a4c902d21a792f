/*
 * Shows one or more locations passed in an intent as markers on a map, with a detail panel for the
 * selected location. startActivity packs a title, a show-first flag and the location list into the
 * intent, and initUI reads them back when initContentView runs. onCreate then calls initMapData,
 * which builds one marker per location, focuses the first and sets the zoom. A marker tap goes
 * through InnerOnMarkerSelectListener into showDetail, which fills the panel and records
 * selectedLocation; a tap on the panel opens that location's jumpUrl. Marker indexes and
 * mLocations indexes must stay aligned, because every step uses them interchangeably.
 */
package com.qualerel.android.module.webapp.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.map.BaseMapActivity;
import com.qualerel.android.module.map.entity.MarkerInfo;
import com.qualerel.android.module.map.overlay.MarkerOverlay;
import com.qualerel.android.module.map.overlay.adapter.MarkerOverlayAdapter;
import com.qualerel.android.module.webapp.entity.map.params.MapLocationObject;
import com.qualerel.android.serv.R;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;

/**
 * 通用地图页面
 */
@NBSInstrumented
public class WebappMapActivity extends BaseMapActivity {

    /**
     * Intent extra keys shared by startActivity, which writes them, and initUI, which reads them.
     */
    private static final String EXTRA_LOCATIONS = "locations";

    private static final String EXTRA_SHOW_FIRST = "show_first";

    private static final String EXTRA_TITLE = "title";

    public static ChangeQuickRedirect changeQuickRedirect;

    public NBSTraceUnit _nbs_trace;

    /**
     * Default title; initUI replaces it with the extra and falls back to this same text when the
     * extra is empty.
     */
    private String mTitle = "地图";

    /**
     * When true, which is the default, the map zooms to a fixed close level instead of fitting all
     * markers.
     */
    private boolean mShowFirst = true;

    /**
     * Assigned in initUI, so findMapView returns null before that.
     */
    private MapView mMapView;

    private View mItemView;

    private LinearLayout mItemPriceView;

    private TextView mItemPrice, mItemAddress, mItemName;

    /**
     * The Serializable list from the intent; it may be null, which initMapData treats as nothing
     * to show.
     */
    private ArrayList<MapLocationObject> mLocations;

    private InnerMarkerOverlayAdapter mMarkerAdapter;

    private MarkerOverlay mMarkerOverlay;

    /**
     * Location whose details the panel shows; it stays null until showDetail succeeds, so panel
     * taps before then do nothing.
     */
    private MapLocationObject selectedLocation;

    /**
     * The list is passed as a Serializable extra, so its elements must be serializable too; a null
     * or empty title shows the default title.
     */
    public static void startActivity(Activity activity, String titile, boolean showFirst,
                                     ArrayList<MapLocationObject> locations) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[] { activity, titile, new Byte(showFirst ? (byte) 1 : (byte) 0), locations },
                null, changeQuickRedirect, true, 30088, new Class[] { Activity.class, String.class, Boolean.TYPE,
                        ArrayList.class }, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, WebappMapActivity.class);
        intent.putExtra(EXTRA_TITLE, titile);
        intent.putExtra(EXTRA_SHOW_FIRST, showFirst);
        intent.putExtra(EXTRA_LOCATIONS, locations);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // If the proxy handles creation, both super.onCreate and map setup are skipped, but the
        // create-end marker is still recorded.
        if (PatchProxy.proxy(new Object[] { savedInstanceState }, this, changeQuickRedirect, false, 30089,
                new Class[] { Bundle.class }, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and depends on mLocations and the views that initUI has set.
        initMapData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public MapView findMapView() {
        return mMapView;
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30090, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The layout must be set before initUI looks up its views.
        setContentView(R.layout.webapp_activity_map);
        initUI();
    }

    private void initUI() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30091, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        Intent intent = getIntent();
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "地图";
        }
        // A missing flag defaults to true.
        mShowFirst = intent.getBooleanExtra(EXTRA_SHOW_FIRST, true);
        // Unchecked cast; a missing extra yields null.
        mLocations = (ArrayList<MapLocationObject>) intent.getSerializableExtra(EXTRA_LOCATIONS);
        setActionBarTitle(mTitle);
        mMapView = (MapView) findViewById(R.id.mapview);
        mItemPriceView = (LinearLayout) findViewById(R.id.ll_price);
        // The price text is looked up inside the price row, which showDetail hides when a location
        // has no price.
        mItemPrice = (TextView) mItemPriceView.findViewById(R.id.tv_item_price);
        mItemAddress = (TextView) findViewById(R.id.tv_item_address);
        mItemName = (TextView) findViewById(R.id.tv_item_name);
        // Tapping the detail panel opens the selected location's jumpUrl as an outer route.
        mItemView = findViewById(R.id.movie_item_layout);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 30096,
                        new Class[] { View.class }, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (selectedLocation != null) {
                    URLBridge.createOuterRouter(selectedLocation.jumpUrl).routeFromContext(mActivity);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initMapData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30092, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // A missing or empty list leaves the map without markers, and no detail is filled in.
        if (mLocations == null || mLocations.isEmpty()) {
            return;
        }
        mMarkerAdapter = new InnerMarkerOverlayAdapter();
        ArrayList<MarkerInfo> infos = new ArrayList<>();
        // Builds one MarkerInfo per location in list order, so marker index i is location i;
        // showDetail and the select listener rely on this.
        for (MapLocationObject location : mLocations) {
            String lat = location.lat;
            String lon = location.lon;
            // When either primary coordinate is empty, both are taken from googleLat and
            // googleLon, so a pair is never mixed; parseDouble is given 0.0 as its default.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                lat = location.googleLat;
                lon = location.googleLon;
            }
            infos.add(new MarkerInfo(StringConversionUtil.parseDouble(lat, 0.0),
                    StringConversionUtil.parseDouble(lon, 0.0), location.itemName));
        }
        mMarkerAdapter.setItems(infos);
        // The overlay reads positions and icons from the adapter, and the listener sends
        // selections back into showDetail.
        mMarkerOverlay = new MarkerOverlay(mMapManager, mMarkerAdapter);
        mMarkerOverlay.setSelectListener(new InnerOnMarkerSelectListener());
        mMarkerOverlay.addMarkers();
        // At start the first location is focused and its details are shown.
        mMarkerOverlay.focusMarker(0, false);
        showDetail(0);

        // Zoom choice: show-first uses level 15; otherwise the level is 12, unless there are two
        // or more locations, in which case the view fits all markers. Example: showFirst false
        // with 3 locations fits the markers, while showFirst false with 1 location zooms to 12.
        float level = 12;
        if (mShowFirst) {
            level = 15;
        }
        if (!mShowFirst && mLocations.size() > 1) {
            mMarkerOverlay.zoomToFitMarkers();
        } else {
            MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(level);
            mMapManager.setMapStatus(update);
        }
    }

    private void showDetail(int selected) {
        if (PatchProxy.proxy(new Object[] { selected }, this, changeQuickRedirect, false, 30093, new Class[] { int.class },
                Void.TYPE).isSupported) {
            return;
        }
        // An index outside the list, such as -1 or size, is ignored and the previous detail stays
        // in place.
        if (selected < 0 || selected >= mLocations.size()) {
            return;
        }
        MapLocationObject mapLocation = mLocations.get(selected);
        // A null entry likewise leaves the panel unchanged.
        if (mapLocation == null) {
            return;
        }
        selectedLocation = mapLocation;
        mItemView.setVisibility(View.VISIBLE);

        mItemName.setText(mapLocation.itemName);
        // Only the sIcon value "seat" puts the seat icon after the name; any other value clears
        // the drawables, so the panel does not keep the icon from a previous selection.
        if ("seat".equals(mapLocation.sIcon)) {
            mItemName.setCompoundDrawables(null, null, getSeatDrawable(), null);
        } else {
            mItemName.setCompoundDrawables(null, null, null, null);
        }
        mItemAddress.setText(mapLocation.addrDesc);
        // The price row is hidden when the price is null or empty.
        if (!TextUtils.isEmpty(mapLocation.price)) {
            mItemPriceView.setVisibility(View.VISIBLE);
            mItemPrice.setText(mapLocation.price);
        } else {
            mItemPriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Cached seat icon; it is created on first use with its bounds set, because
     * setCompoundDrawables draws nothing without bounds.
     */
    private Drawable seatDrawable;

    private Drawable getSeatDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30094,
                new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        if (seatDrawable == null) {
            seatDrawable = getResources().getDrawable(R.drawable.icon_seat_movie);
            seatDrawable.setBounds(0, 0, seatDrawable.getMinimumWidth(), seatDrawable.getMinimumHeight());
        }
        return seatDrawable;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30095, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // Records the back tracking event after the superclass has handled the key.
        super.onBackPressed();
        Track.getInstance(mActivity).trackActivity(mActivity, "k1012", "dtfanhui");
    }

    /**
     * Gives the overlay one MarkerInfo per location; initMapData sets the items once before the
     * markers are added.
     */
    public class InnerMarkerOverlayAdapter implements MarkerOverlayAdapter {
        private ArrayList<MarkerInfo> items;

        /**
         * Each icon is created lazily on first request and then reused for every marker.
         */
        private BitmapDescriptor normalIcon, selectedIcon;

        private InnerMarkerOverlayAdapter() {
        }

        public void setItems(ArrayList<MarkerInfo> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30097,
                    new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // Returns 0 before setItems is called.
            return items == null ? 0 : items.size();
        }

        @Override
        public MarkerInfo getItem(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { index }, this, changeQuickRedirect, false, 30098,
                    new Class[] { Integer.TYPE }, MarkerInfo.class);
            if (result.isSupported) {
                return (MarkerInfo) result.result;
            }
            // Gives null when there are no items; an index outside the list throws from
            // ArrayList.get.
            return items == null ? null : items.get(index);
        }

        @Override
        public MarkerOptions getMarkerOptions(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { index }, this, changeQuickRedirect, false, 30099,
                    new Class[] { Integer.TYPE }, MarkerOptions.class);
            if (result.isSupported) {
                return (MarkerOptions) result.result;
            }
            MarkerInfo info = getItem(index);
            if (info == null) {
                return null;
            }
            // Uses the parsed coordinates, so a coordinate that fell back to 0.0 places the marker
            // at that value.
            LatLng position = new LatLng(info.lat, info.lon);
            if (normalIcon == null) {
                normalIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_movie);
            }
            return new MarkerOptions().position(position).icon(normalIcon).perspective(false);
        }

        @Override
        public BitmapDescriptor getMarkerSelectedRes(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[] { index }, this, changeQuickRedirect, false, 30100,
                    new Class[] { Integer.TYPE }, BitmapDescriptor.class);
            if (result.isSupported) {
                return (BitmapDescriptor) result.result;
            }
            // Every index gets the same selected-icon object.
            if (selectedIcon == null) {
                selectedIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_selected_movie);
            }
            return selectedIcon;
        }
    }

    /**
     * Handles marker selection by showing the matching location in the detail panel.
     */
    public class InnerOnMarkerSelectListener implements MarkerOverlay.OnMarkerSelectListener {
        private InnerOnMarkerSelectListener() {
        }

        @Override
        public void onMarkerSelect(int selectedIndex, Marker marker) {
            if (PatchProxy.proxy(new Object[] { new Integer(selectedIndex), marker }, this, changeQuickRedirect, false,
                    30101, new Class[] { int.class, Marker.class }, Void.TYPE).isSupported) {
                return;
            }
            // Ignores selections made before initMapData creates the adapter, and indexes that
            // have no item.
            if (mMarkerAdapter == null) {
                return;
            }
            MarkerInfo item = mMarkerAdapter.getItem(selectedIndex);
            if (item == null) {
                return;
            }
            MarkerOverlay overlay = mMarkerOverlay;
            // selectedIndex also works as an index into mLocations, because the markers were built
            // in list order.
            showDetail(selectedIndex);
        }
    }

    /**
     * Brackets the superclass call with instrumentation markers, as the other lifecycle overrides
     * do; onStop records only the stop.
     */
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
