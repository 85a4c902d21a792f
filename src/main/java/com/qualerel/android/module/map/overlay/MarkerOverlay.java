/*
 * Draws one Baidu map marker per adapter position and keeps a single selected marker. The selected
 * marker's icon is swapped for the adapter's selected icon, then restored when another marker
 * takes the selection. addMarkers must run before any marker can be focused, selected or clicked,
 * and it rebuilds the markers list so each index equals the adapter position. Map clicks,
 * focusMarker and selectMarkerAt all pass through highlightMarker, which updates the icon, raises
 * the marker and notifies the select listener; clicks then also notify the item click listener.
 */
package com.qualerel.android.module.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;
import com.qualerel.android.module.map.overlay.adapter.MarkerOverlayAdapter;

import java.util.ArrayList;

/**
 * 添加多个标记的图层，类似google map里的marker
 */
public class MarkerOverlay {
    private BaiduMap baiduMap;
    private MarkerOverlayAdapter adapter;
    private OnMarkerSelectListener selectListener;
    private OnMarkerItemClickListener itemClickListener;

    /**
     * Both lists are filled together in addMarkers and hold one entry per adapter position,
     * including null entries where the adapter returned no options.
     */
    private ArrayList<MarkerOptions> markerOptionsList;
    private ArrayList<Marker> markers;

    /**
     * originalIcon is non-null only when the adapter supplied a replacement icon for
     * selectedMarker, and it holds the icon to put back when the selection moves.
     */
    private Marker selectedMarker;
    private BitmapDescriptor originalIcon;

    public MarkerOverlay(BaiduMap baiduMap, MarkerOverlayAdapter adapter) {
        this.baiduMap = baiduMap;
        this.adapter = adapter;
        // The fields are still null during construction, so both lists are always created here.
        if (markerOptionsList == null) {
            markerOptionsList = new ArrayList<MarkerOptions>();
        }
        if (markers == null) {
            markers = new ArrayList<Marker>();
        }
        // Registers with the map so marker clicks reach this overlay's handler.
        this.baiduMap.setOnMarkerClickListener(new InnerOnMarkerClickListener());
    }

    /**
     * 在地图上添加标记，实际添加前会移除已有标记
     */
    public void addMarkers() {
        if (baiduMap == null || adapter == null)
            return;
        // Clearing first makes repeated calls replace the markers instead of adding duplicates.
        clearMarkers();
        int n = adapter.getCount();
        // Null options are kept as null entries, so an index in markers equals the adapter
        // position. The index in markers is what listeners and getMarkerSelectedRes
        // receive.
        for (int i = 0; i < n; i++) {
            MarkerOptions markerOptions = adapter.getMarkerOptions(i);
            markerOptionsList.add(markerOptions);
            markers.add(markerOptions != null ? (Marker) baiduMap.addOverlay(markerOptions) : null);
        }
    }

    /**
     * 移除所有标记
     */
    public void clearMarkers() {
        if (baiduMap == null)
            return;
        // Null entries stand for positions without options and have nothing on the map to remove.
        for (Overlay marker : markers) {
            if (marker != null) {
                marker.remove();
            }
        }
        markerOptionsList.clear();
        markers.clear();
    }

    /**
     * 显示所有标注物
     */
    public void zoomToFitMarkers() {
        if (baiduMap == null)
            return;
        if (markers.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : markers) {
                // The instanceof test also skips null entries; with no markers at all the method
                // leaves the map as it is.
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }

    /**
     * 聚焦标注物，地图中心移动到标注物并改变标注物图标
     */
    public void focusMarker(int position, boolean animate) {
        // Positions past the end, or whose entry is null, are ignored without changing the
        // selection or the camera.
        if (position >= markers.size()) {
            return;
        }

        Marker marker = markers.get(position);
        if (marker == null) {
            return;
        }

        highlightMarker(position, marker);

        // Moves the map centre to the marker without setting a zoom.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        if (animate) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        } else {
            baiduMap.setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * 选中某个标记
     */
    public void selectMarkerAt(int position) {
        if (position >= markers.size()) {
            return;
        }

        Marker marker = markers.get(position);
        if (marker == null) {
            return;
        }

        highlightMarker(position, marker);
    }

    public void setAdapter(MarkerOverlayAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * 设置标注物点击监听器
     */
    public void setItemClickListener(OnMarkerItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectListener(OnMarkerSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void highlightMarker(int position, Marker marker) {
        // Selecting the current marker again changes nothing and does not notify the select
        // listener a second time.
        if (selectedMarker == marker)
            return;

        //恢复上次点击的标注物的原始状况
        if (selectedMarker != null && originalIcon != null) {
            selectedMarker.setIcon(originalIcon);
        }

        selectedMarker = marker;
        originalIcon = null;

        if (adapter != null) {
            BitmapDescriptor icon = adapter.getMarkerSelectedRes(position);
            if (icon != null) {
                // The current icon is saved before replacement so the next highlight can restore
                // it; when the adapter returns null the marker keeps its icon and nothing is
                // saved.
                originalIcon = selectedMarker.getIcon();
                selectedMarker.setIcon(icon);
            }
        }

        // Raises the selected marker above overlapping markers.
        selectedMarker.setToTop();

        if (selectListener != null) {
            selectListener.onMarkerSelect(position, marker);
        }
    }

    public class InnerOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {

        private InnerOnMarkerClickListener() {
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Markers not created by this overlay are not in the list, so the click is reported as
            // not handled.
            int position = markers.indexOf(marker);
            if (position < 0) {
                return false;
            }
            highlightMarker(position, marker);
            if(itemClickListener != null){
                itemClickListener.onMarkerClick(position, marker);
            }
            return true;
        }
    }

    public interface OnMarkerItemClickListener {
        void onMarkerClick(int position, Marker marker);
    }

    public interface OnMarkerSelectListener {
        void onMarkerSelect(int position, Marker marker);
    }

}
