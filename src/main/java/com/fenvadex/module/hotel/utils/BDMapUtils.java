/*
 * Builds marker options for the com.baidu.mapapi map SDK from Android views and keeps the bitmap
 * descriptors it creates so they can be released together. Each factory renders a view into a
 * BitmapDescriptor with BitmapDescriptorFactory.fromView. Most factories also record that
 * descriptor in the shared static bitmapDescriptors list and tag the marker with a Bundle that
 * holds KEY_OVERLAY_TYPE set to one of the TYPE_ constants. recycleBitmaps later frees every
 * recorded descriptor and empties the list. getZoomLevel maps a distance to a zoom level using
 * fixed bands.
 */
package com.fenvadex.module.hotel.utils;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图工具类
 */

public class BDMapUtils {
    /**
     * Values stored under KEY_OVERLAY_TYPE in a marker's extra info, so code that reads the marker
     * can tell which factory built it.
     */
    public static final int TYPE_TOP_MARKER = 1;
    public static final int TYPE_INDEXED_MARKER = 2;
    public static final int TYPE_VIEW = 3;
    public static final int TYPE_TITLED_VIEW = 4;

    public static final String KEY_OVERLAY_TYPE = "OverlayType";
    /**
     * createIndexedMarker uses the caller's index as the z-index, so a top marker's z-index
     * exceeds that of any indexed marker whose index is below 10000.
     */
    public static final int Z_INDEX_TOP = 10000;
    /**
     * Static and shared by all callers. It grows with each recorded descriptor until
     * recycleBitmaps empties it.
     */
    public static final List<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static OverlayOptions createTitledOverlay(String title, LatLng latLng, View view) {
        // When PatchProxy reports the call as supported, its result is returned instead of a new
        // marker; each method here except getZoomLevel starts with this guard.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, latLng, view}, null, changeQuickRedirect, true, 15901, new Class[]{String.class, LatLng.class, View.class}, OverlayOptions.class);
        if (proxyResult.isSupported) {
            return (OverlayOptions) proxyResult.result;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        bitmapDescriptors.add(descriptor);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OVERLAY_TYPE, TYPE_TITLED_VIEW);
        return new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(descriptor)
                .extraInfo(bundle);
    }

    /**
     * Unlike the other factories, it neither records its descriptor nor attaches type extra info,
     * so recycleBitmaps never frees this bitmap and the marker has no KEY_OVERLAY_TYPE.
     */
    public static final OverlayOptions createSimpleMarker(LatLng latLng, View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{latLng, view}, null, changeQuickRedirect, true, 15902, new Class[]{LatLng.class, View.class}, OverlayOptions.class);
        if (proxyResult.isSupported) {
            return (OverlayOptions) proxyResult.result;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        return new MarkerOptions()
                .position(latLng)
                .icon(descriptor);
    }

    public static MarkerOptions createTopMarker(LatLng latLng, View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{latLng, view}, null, changeQuickRedirect, true, 15900, new Class[]{LatLng.class, View.class}, MarkerOptions.class);
        if (proxyResult.isSupported) {
            return (MarkerOptions) proxyResult.result;
        }
        // The only factory that checks its position: a null latLng yields null instead of options,
        // so callers must handle a null result.
        if (latLng == null) {
            return null;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        bitmapDescriptors.add(descriptor);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OVERLAY_TYPE, TYPE_TOP_MARKER);
        // Sets the z-index to Z_INDEX_TOP so this marker ranks above indexed markers that have
        // smaller indexes.
        return new MarkerOptions()
                .position(latLng)
                .icon(descriptor)
                .zIndex(Z_INDEX_TOP)
                .extraInfo(bundle);
    }

    public static OverlayOptions createViewMarker(LatLng position, View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, view}, null, changeQuickRedirect, true, 15899, new Class[]{LatLng.class, View.class}, OverlayOptions.class);
        if (proxyResult.isSupported) {
            return (OverlayOptions) proxyResult.result;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        bitmapDescriptors.add(descriptor);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OVERLAY_TYPE, TYPE_VIEW);
        return new MarkerOptions()
                .position(position)
                .icon(descriptor)
                .extraInfo(bundle);
    }

    /**
     * The index doubles as the z-index, so a marker built with index 3 gets zIndex 3 and ranks
     * above one built with index 2.
     */
    public static MarkerOptions createIndexedMarker(LatLng position, View view, int index) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, view, new Integer(index)}, null, changeQuickRedirect, true, 15897, new Class[]{LatLng.class, View.class, Integer.TYPE}, MarkerOptions.class);
        if (proxyResult.isSupported) {
            return (MarkerOptions) proxyResult.result;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        bitmapDescriptors.add(descriptor);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_OVERLAY_TYPE, TYPE_INDEXED_MARKER);
        return new MarkerOptions()
                .position(position)
                .icon(descriptor)
                .zIndex(index)
                .extraInfo(bundle);
    }

    /**
     * Returns a bare descriptor for callers that build their own marker; it is still recorded so
     * recycleBitmaps frees it.
     */
    public static BitmapDescriptor createViewDescriptor(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 15898, new Class[]{View.class}, BitmapDescriptor.class);
        if (proxyResult.isSupported) {
            return (BitmapDescriptor) proxyResult.result;
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
        bitmapDescriptors.add(descriptor);
        return descriptor;
    }

    /**
     * Recycles each recorded non-null descriptor, then clears the list, so this method never
     * recycles a descriptor twice and descriptors created later start a new batch.
     */
    public static void recycleBitmaps() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (BitmapDescriptor descriptor :
                bitmapDescriptors) {
            if (descriptor != null) {
                descriptor.recycle();
            }
        }
        bitmapDescriptors.clear();
    }

    /**
     * Picks a zoom level by band, and each upper bound is inclusive: 500 or less gives 16, 1500
     * gives 14, 20000 gives 11, and anything over 25000 gives 9. Negative distances fall into the
     * first band, while NaN fails every comparison and gives 9.
     */
    public static int getZoomLevel(double distance) {
        if (distance <= 500) {
            return 16;
        } else if (distance > 500 && distance <= 1000) {
            return 15;
        } else if (distance > 1000 && distance <= 2000) {
            return 14;
        } else if (distance > 2000 && distance <= 5000) {
            return 13;
        } else if (distance > 5000 && distance <= 10000) {
            return 12;
        } else if (distance > 10000 && distance <= 20000) {
            return 11;
        } else if (distance > 20000 && distance <= 25000) {
            return 10;
        } else {
            return 9;
        }
    }

}
